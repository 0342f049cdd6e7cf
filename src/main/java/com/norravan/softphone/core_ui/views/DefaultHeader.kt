/*
 * Draws a screen's top bar as a 56 dp box whose three slots overlap, each aligned on its own: the
 * back button at the start, the title in the centre, the trailing content at the end. The title
 * keeps 48 dp clear on both sides, which is the 8 dp inset plus the 40 dp back button. That way it
 * does not run under the back button.
 */
package com.norravan.softphone.core_ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core_ui.theme.Theme

/**
 * The screen title bar: a back button while [canBack], the centred [title] and an optional
 * [trailingContent] slot. The dark theme adds a rule under the bar.
 */
@Composable
fun DefaultHeader(
    title: String,
    canBack: Boolean,
    onBack: () -> Boolean,
    isDarkTheme: Boolean,
    trailingContent: (@Composable BoxScope.() -> Unit)?,
) {
    // A column, so the optional divider sits below the 56 dp bar rather than inside it.
    Column(modifier = Modifier.fillMaxWidth().background(Theme.colors.primaryBackgroundColor)) {
        Box(modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 8.dp)) {
            if (canBack) {
                // A circular 40 dp tap target. Clipping before clickable keeps the press feedback
                // inside the circle. The semantics give screen readers a label for the arrow.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .size(40.dp)
                        .clip(CircleShape)
                        .clickable { onBack() }
                        .semantics { contentDescription = "Назад" },
                    contentAlignment = Alignment.Center,
                ) {
                    // An arrow character rather than an icon, in primaryIconColor.
                    Text(text = "←", color = Theme.colors.primaryIconColor, style = Theme.typography.medium20)
                }
            }
            // A single line, ellipsized when too long. The 48 dp padding applies even when canBack
            // is false, so the title stays centred on the bar either way.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 48.dp),
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.medium16,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A null trailingContent leaves the end of the bar empty.
            if (trailingContent != null) {
                Box(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    contentAlignment = Alignment.Center,
                    content = trailingContent,
                )
            }
        }
        // Follows the isDarkTheme parameter, not LocalIsDarkTheme, so the divider shows whatever
        // mode the caller passes.
        if (isDarkTheme) {
            HorizontalDivider(color = Theme.colors.borderColorPrimary)
        }
    }
}
