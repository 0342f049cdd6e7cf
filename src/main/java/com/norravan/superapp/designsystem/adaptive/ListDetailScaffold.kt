/*
 * Chooses between a two-pane and a one-pane layout from LocalWindowLayout, so ProvideWindowLayout
 * or another provider must sit above it. Without one, the Compact default gives the single pane.
 * Only Expanded gets two panes; Medium behaves like Compact.
 */
package com.norravan.superapp.designsystem.adaptive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.norravan.superapp.designsystem.SuperAppTheme

/**
 * List and detail side by side on an expanded window ([placeholder] while nothing is selected);
 * on narrower ones the detail replaces the list while [hasSelection].
 */
@Composable
fun ListDetailScaffold(
    hasSelection: Boolean,
    list: @Composable () -> Unit,
    detail: @Composable () -> Unit,
    placeholder: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    listWidth: Dp,
) {
    if (LocalWindowLayout.current == WindowLayout.Expanded) {
        Row(modifier = modifier) {
            // The list pane has the fixed listWidth. The detail pane takes all remaining width
            // through weight.
            Box(modifier = Modifier.width(listWidth).fillMaxHeight()) { list() }
            VerticalDivider(color = SuperAppTheme.colors.basicBorderPrimary)
            Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                if (hasSelection) detail() else placeholder()
            }
        }
    } else {
        // Here the caller's modifier goes on the single Box, as it went on the Row above, so it
        // always wraps the whole scaffold.
        Box(modifier = modifier) {
            if (hasSelection) detail() else list()
        }
    }
}
