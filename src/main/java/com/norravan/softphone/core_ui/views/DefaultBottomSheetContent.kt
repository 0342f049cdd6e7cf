/*
 * Lays out a bottom sheet's body as a full-width column with the theme's background.
 */
package com.norravan.softphone.core_ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core_ui.theme.Theme

/** The body of a bottom sheet: an optional top rule, an optional [title], then [bodyContent]. */
@Composable
fun DefaultBottomSheetContent(
    title: String? = null,
    showTopSeparator: Boolean = false,
    modifier: Modifier = Modifier,
    bodyContent: @Composable ColumnScope.() -> Unit,
) {
    // The caller's modifier comes first. The 16 dp bottom padding follows the background, so the
    // padded strip is filled with primaryBackgroundColor too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Theme.colors.primaryBackgroundColor)
            .padding(bottom = 16.dp),
    ) {
        // Off by default, so no rule is drawn unless asked for.
        if (showTopSeparator) {
            HorizontalDivider(color = Theme.colors.borderColorPrimary)
        }
        if (title != null) {
            // Centred, with 16 dp padding on every side. A null title removes the row, but an
            // empty string still takes up its padded space.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.medium16,
                textAlign = TextAlign.Center,
            )
        }
        // Runs in the ColumnScope, so it stacks below the title and can use weight or align.
        bodyContent()
    }
}
