/*
 * Renders a help screen as a vertical column of two tappable entries, each showing a title, a link
 * label and a description. Help reads localized strings from generated resources and builds each
 * entry's click action from the platform URI handler. HelpItem only lays out the three texts and
 * forwards the tap. One entry opens a mail composer through a mailto URI with a preset subject,
 * and the other opens a web page.
 */
package com.norravan.softphone.lk.presentation.screens.help

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core_ui.theme.Theme
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_help_dev_desc
import torbeto.lk.generated.resources.lk_help_dev_team
import torbeto.lk.generated.resources.lk_help_support
import torbeto.lk.generated.resources.lk_help_support_desc
import org.jetbrains.compose.resources.stringResource

@Composable
fun Help() {
    // The handler is read once per composition and shared by both click lambdas; openUri runs only
    // when an entry is tapped.
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The displayed link is a bare address, while the click opens a mailto URI with a subject
        // query, so the shown text and the opened target differ.
        HelpItem(
            title = stringResource(Res.string.lk_help_dev_team),
            link = "mobile_dev@vendor.example",
            description = stringResource(Res.string.lk_help_dev_desc),
            onClick = { uriHandler.openUri("mailto:mobile_dev@vendor.example?subject=LKMobile") }
        )
        HelpItem(
            title = stringResource(Res.string.lk_help_support),
            link = "community.vendor.example",
            description = stringResource(Res.string.lk_help_support_desc),
            onClick = { uriHandler.openUri("https://community.vendor.example") }
        )
    }
}

@Composable
private fun HelpItem(
    title: String,
    link: String,
    description: String,
    onClick: () -> Unit
) {
    // Because clickable comes before padding, the vertical padding sits inside the tap area and
    // the full row width responds.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Text(
            text = title,
            color = Theme.colors.primaryTextColor,
            fontWeight = FontWeight.Medium,
            style = Theme.typography.medium16
        )
        // Underline and accent color only mark the text as a link; it has no click handler of its
        // own, so taps go to the enclosing Column.
        Text(
            text = link,
            color = Theme.colors.focusAccentColor,
            textDecoration = TextDecoration.Underline,
            style = Theme.typography.regular14
        )
        Text(
            text = description,
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.regular14
        )
    }
}
