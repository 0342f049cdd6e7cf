/*
 * Shared composables for the Apps & Services screens that pick their presentation from the window
 * layout read through LocalWindowLayout. SuperAppCenteredBody caps and centres content on
 * non-Compact layouts. SuperAppAdaptiveSheet shows the same column content either in a kit bottom
 * sheet on Compact or in a size-capped Dialog on other layouts, and SuperAppNumberPicker reuses
 * that dialog path when the layout is not Compact. The error and spinner blocks are stateless
 * placeholders for loading slots. Nothing here holds state; the layout is re-read from the
 * composition local on each composition.
 */
package com.norravan.softphone.lk.presentation.superapp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.adaptive.WindowLayout
import com.norravan.superapp.designsystem.adaptive.LocalWindowLayout
import com.norravan.superapp.designsystem.components.KitBottomSheet
import com.norravan.superapp.designsystem.components.KitSheetHeader
import com.norravan.superapp.designsystem.components.KitSheetRow
import com.norravan.superapp.designsystem.components.NumberPickerItem
import com.norravan.superapp.designsystem.components.NumberPickerSheet
import com.norravan.superapp.designsystem.components.SecondaryButton
import com.norravan.superapp.designsystem.components.Spinner
import com.norravan.superapp.designsystem.tokens.TypographyTokens
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.main_load_error
import torbeto.lk.generated.resources.main_retry
import org.jetbrains.compose.resources.stringResource

// Shared blocks for Apps & Services. On compact a "sheet" is a bottom sheet; on tablet/desktop
// the SAME content is a width/height-constrained modal.

/** Constrained centred content width caps. */
internal const val SUPERAPP_MEDIUM_MAX_WIDTH_DP = 760
internal const val SUPERAPP_EXPANDED_MAX_WIDTH_DP = 1280

/**
 * The dialog caps are used only by the non-Compact branch of SuperAppAdaptiveSheet, so a modal is
 * at most 480 by 640 dp, whatever the window size.
 */
private const val DIALOG_MAX_WIDTH_DP = 480
private const val DIALOG_MAX_HEIGHT_DP = 640

/** Error caption with an optional retry action (tile/section error slot). */
@Composable
fun SuperAppErrorBlock(detail: String?, onRetry: (() -> Unit)?, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(
            text = stringResource(Res.string.main_load_error),
            style = TypographyTokens.medium16.toTextStyle(),
            color = SuperAppTheme.colors.textPrimary,
        )
        // isNullOrBlank skips null, empty and whitespace-only details, so then only the generic
        // load-error caption is shown.
        if (!detail.isNullOrBlank()) {
            Text(
                text = detail,
                modifier = Modifier.padding(top = 4.dp),
                style = TypographyTokens.regular14.toTextStyle(),
                color = SuperAppTheme.colors.textSecondary,
            )
        }
        // A null onRetry renders the caption with no button at all.
        if (onRetry != null) {
            SecondaryButton(
                text = stringResource(Res.string.main_retry),
                onClick = onRetry,
                modifier = Modifier.padding(top = 8.dp),
            )
        }
    }
}

/** Block spinner for section loading placeholders. */
@Composable
fun SuperAppBlockSpinner(modifier: Modifier = Modifier) {
    // Arrangement.Center only has an effect if the caller gives the column a height larger than
    // the spinner plus its 24 dp padding.
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Spinner()
    }
}

/**
 * Phone-content container: constrains + centres the given content on tablet/desktop, fills the
 * width on Compact.
 */
@Composable
fun SuperAppCenteredBody(
    modifier: Modifier = Modifier,
    maxWidth: Dp = SUPERAPP_MEDIUM_MAX_WIDTH_DP.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    val windowLayout = LocalWindowLayout.current
    // Every layout other than Compact is treated as tablet/desktop and gets the width cap.
    val capped = windowLayout != WindowLayout.Compact
    // The outer box fills the space and top-centres its child, so a capped inner box sits in the
    // middle. For example, a 1000 dp wide window with the default 760 dp cap leaves 120 dp on each
    // side.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Box(
            modifier = if (capped) Modifier.widthIn(max = maxWidth).fillMaxSize() else Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
            content = content,
        )
    }
}

/**
 * Adaptive sheet: a bottom sheet on compact, a centred constrained modal on tablet/desktop.
 */
@Composable
fun SuperAppAdaptiveSheet(
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    if (LocalWindowLayout.current == WindowLayout.Compact) {
        KitBottomSheet(onDismissRequest = onDismiss, content = content)
    } else {
        Dialog(onDismissRequest = onDismiss) {
            // The clip comes before the background so the painted surface gets rounded corners.
            // Padding comes after it so the 16 dp band is painted too.
            Column(
                modifier = Modifier
                    .widthIn(max = DIALOG_MAX_WIDTH_DP.dp)
                    .heightIn(max = DIALOG_MAX_HEIGHT_DP.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(SuperAppTheme.colors.basicBackgroundPrimary)
                    .padding(vertical = 16.dp),
                content = content,
            )
        }
    }
}

/**
 * Adaptive number picker: bottom sheet on compact (via the kit sheet), centred constrained dialog
 * on tablet/desktop.
 */
@Composable
fun <T> SuperAppNumberPicker(
    title: String,
    items: List<NumberPickerItem<T>>,
    onSelect: (T) -> Unit,
    onDismiss: () -> Unit,
) {
    // On Compact the kit NumberPickerSheet does all the work, including its own row layout.
    if (LocalWindowLayout.current == WindowLayout.Compact) {
        NumberPickerSheet(
            title = title,
            items = items,
            onSelect = onSelect,
            onDismissRequest = onDismiss,
        )
    } else {
        // This branch only runs when the layout is not Compact, so SuperAppAdaptiveSheet always
        // takes its Dialog path here.
        SuperAppAdaptiveSheet(onDismiss = onDismiss) {
            KitSheetHeader(title = title)
            // The lazy list scrolls, so long item lists stay within the dialog's 640 dp height
            // cap.
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Only the first row gets divider = true. A click only reports item.value through
                // onSelect, and closing the dialog is left to onDismiss.
                itemsIndexed(items) { index, item ->
                    KitSheetRow(
                        label = item.label,
                        selected = item.selected,
                        onClick = { onSelect(item.value) },
                        divider = index == 0,
                    )
                }
            }
        }
    }
}
