package com.norravan.softphone.lk.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.appBarDivider
import com.norravan.superapp.designsystem.gradientTopBarBrush
import com.norravan.superapp.designsystem.mockDp
import com.norravan.superapp.designsystem.mockStyle
import com.norravan.superapp.designsystem.tokens.TypographyTokens
import com.norravan.superapp.services.LkHeaderAction
import com.norravan.superapp.services.LkSubScreenHeader

/**
 * Desktop interaction affordances shared by LK surfaces:
 * - hover tooltips on actions (desktop only);
 * - Enter-to-submit on single-line fields;
 * - an F5 / Ctrl+R / Cmd+R refresh shortcut (desktop only).
 *
 * The tooltip and refresh helpers fall back to the plain behaviour when
 * [isLkDesktop] is false.
 */

private const val HEADER_ROW_DP = 64
/**
 * The same width is used for both slots. Changing it on one side only would pull the title off
 * centre.
 */
private const val HEADER_SLOT_DP = 48
private const val HEADER_ROW_INSET_DP = 12
private const val HEADER_RULE_DP = 1

/**
 * The LK app-bar frame. With a non-null [onBack] it delegates to
 * [LkSubScreenHeader]. Otherwise it draws a full-width gradient band
 * (`gradientTopBarBrush`) holding a 64dp content row, with the title centred
 * between two 48dp slots (the right one hosts [trailing]), above a thin rule
 * coloured `appBarDivider ?: colors.basicBorderSecondary`.
 */
@Composable
fun LkSectionHeader(
    title: String,
    onBack: (() -> Unit)?,
    modifier: Modifier = Modifier,
    trailing: (@Composable () -> Unit)? = null,
) {
    if (onBack != null) {
        LkSubScreenHeader(
            title = title,
            onBack = onBack,
            modifier = modifier,
            trailing = trailing,
        )
        // Returning here keeps the gradient band and rule from also being drawn under the
        // sub-screen header.
        return
    }
    val isDark = SuperAppTheme.isDark
    val background = SuperAppTheme.colors.background
    // Keyed on theme darkness and background, so the brush is rebuilt only when either changes,
    // not on every recomposition.
    val brush = remember(isDark, background) {
        gradientTopBarBrush(isDark, background)
    }
    Column(modifier = modifier.fillMaxWidth().background(brush)) {
        // The status-bar inset pads the top so the 64dp row below clears the
        // status bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(HEADER_ROW_DP.dp)
                .padding(horizontal = HEADER_ROW_INSET_DP.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Empty left slot: reserves width for centring symmetry, but
            // nothing renders in it.
            Box(modifier = Modifier.width(HEADER_SLOT_DP.dp))
            // Takes the width left between the two 48dp slots and the 12dp insets. For example,
            // 360dp minus 24 minus 96 leaves 240dp, and longer titles ellipsize on one line.
            Text(
                text = title,
                style = TypographyTokens.ds18Medium.mockStyle,
                color = SuperAppTheme.colors.basicTextPrimary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f).semantics { heading() },
            )
            // Symmetric trailing slot — with no trailing content it still
            // reserves 48dp so the title stays centred.
            Box(
                modifier = Modifier.width(HEADER_SLOT_DP.dp),
                contentAlignment = Alignment.Center,
            ) {
                trailing?.invoke()
            }
        }
        // Divider rule: appBarDivider, else basicBorderSecondary.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(HEADER_RULE_DP.mockDp)
                .background(
                    SuperAppTheme.appBarDivider
                        ?: SuperAppTheme.colors.basicBorderSecondary,
                ),
        )
    }
}

/**
 * An [LkHeaderAction] that explains itself on hover. On desktop the action
 * gains a plain tooltip bearing [label]; elsewhere it renders
 * [LkHeaderAction] untouched.
 *
 * Callers needing a custom slot can use [LkDesktopTooltip] around their own
 * composable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LkTooltipAction(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (!isLkDesktop()) {
        LkHeaderAction(icon, label, onClick, modifier)
        return
    }
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = { PlainTooltip { Text(label) } },
        state = rememberTooltipState(),
        modifier = modifier,
    ) {
        // The caller's modifier is applied to the TooltipBox, not to the action, so it is not
        // applied twice.
        LkHeaderAction(icon, label, onClick)
    }
}

/**
 * Hover tooltip wrapper for arbitrary composables — desktop-only; degrades to
 * the bare [content] in a [Box] elsewhere. Use [LkTooltipAction] for plain
 * icon actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LkDesktopTooltip(
    label: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    if (!isLkDesktop()) {
        // The Box carries the caller's modifier, so layout matches the desktop path, where the
        // modifier sits on the TooltipBox.
        Box(modifier = modifier) { content() }
        return
    }
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = { PlainTooltip { Text(label) } },
        state = rememberTooltipState(),
        modifier = modifier,
    ) {
        content()
    }
}

/**
 * Calls [onSubmit] on Enter / NumPad Enter key-down while [enabled].
 * Returns the modifier chained with the key handler.
 */
fun Modifier.submitOnEnter(enabled: Boolean, onSubmit: () -> Unit): Modifier =
    onPreviewKeyEvent { event ->
        val isEnter = event.key == Key.Enter || event.key == Key.NumPadEnter
        // Fires only on key-down, so one press calls onSubmit once even though the matching key-up
        // is consumed too.
        if (isEnter && event.type == KeyEventType.KeyDown && enabled) {
            onSubmit()
        }
        // Consume Enter events (down and up) while enabled.
        isEnter && enabled
    }

/**
 * F5 / Ctrl+R / Cmd+R triggers [onRefresh] on desktop. Returns the modifier
 * unchanged when [onRefresh] is null or not on desktop.
 */
fun Modifier.desktopRefreshShortcut(onRefresh: (() -> Unit)?): Modifier {
    // The check runs when the modifier is built, so with no callback or off desktop no key handler
    // is attached at all.
    if (onRefresh == null || !isLkDesktop()) return this
    // Preview handlers run before the focused child, so Ctrl+R or F5 inside a focused text field
    // triggers a refresh instead of reaching the field.
    return onPreviewKeyEvent { event ->
        val reload = event.type == KeyEventType.KeyDown && (
            event.key == Key.F5 ||
                (event.key == Key.R && (event.isCtrlPressed || event.isMetaPressed))
            )
        if (reload) onRefresh()
        // Only matching key-downs are consumed. Key-ups and every other key propagate normally.
        // Ctrl or Meta is accepted so the same shortcut works as Cmd+R on macOS.
        reload
    }
}
