/*
 * Option rows: a switch row, a quantity stepper row and a segmented tab strip. None keeps state.
 * Each shows the values it is given and reports taps through callbacks, so the caller must update
 * checked, value or activeIndex for the screen to change. A null callback or enabled = false turns
 * the controls off. busy marks a pending change with BusyMark's small spinner, placed differently
 * in each row.
 */
package com.norravan.superapp.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.tokens.TypographyTokens

@Composable
private fun OptionTitle(title: String, price: String?, modifier: Modifier) {
    // Callers pass weight(1f), so the title column fills the space left of the controls.
    Column(modifier = modifier) {
        Text(text = title, color = SuperAppTheme.colors.textPrimary, style = TypographyTokens.regular14.toTextStyle())
        if (price != null) {
            Text(text = price, color = SuperAppTheme.colors.textSecondary, style = TypographyTokens.regular12.toTextStyle())
        }
    }
}

@Composable
private fun BusyMark() {
    CircularProgressIndicator(
        modifier = Modifier.size(20.dp),
        color = SuperAppTheme.colors.buttonPrimaryContainer,
        strokeWidth = 2.dp,
    )
}

/**
 * An on/off option. A tap calls [onCheckedChange] (the caller flips the value); with no handler,
 * or not [enabled], the switch is inert. [busy] shows progress in its place.
 */
@Composable
fun LkToggleRow(
    title: String,
    checked: Boolean,
    price: String?,
    enabled: Boolean,
    busy: Boolean,
    onCheckedChange: (() -> Unit)?,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OptionTitle(title, price, Modifier.weight(1f))
        // While busy, the Switch is not composed at all, so it cannot be tapped until busy clears.
        if (busy) {
            BusyMark()
        } else {
            // The Switch's Boolean argument is ignored: the handler only signals a tap, and the
            // caller decides the new value. With a null handler the Switch also gets a null
            // onCheckedChange and enabled is forced to false.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange?.let { toggle -> { _: Boolean -> toggle() } },
                enabled = enabled && onCheckedChange != null,
                colors = SwitchDefaults.colors(checkedTrackColor = SuperAppTheme.colors.buttonPrimaryContainer),
            )
        }
    }
}

/**
 * A quantity option: minus and plus step [value] by one, never below zero, through [onChange];
 * with no handler, or not [enabled], both are off. [busy] shows progress beside the value.
 */
@Composable
fun LkStepperRow(
    title: String,
    value: Int,
    price: String?,
    enabled: Boolean,
    busy: Boolean,
    onChange: ((Int) -> Unit)?,
) {
    // Here busy also disables both buttons. In LkToggleRow, by contrast, busy removes the control.
    // For example, enabled true, a handler present and busy false give active true.
    val active = enabled && onChange != null && !busy
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        OptionTitle(title, price, Modifier.weight(1f))
        // The spinner sits before the buttons without replacing them.
        if (busy) BusyMark()
        // Minus also needs value > 0, so at 0 it is disabled and never reports -1; from 3 it
        // reports 2. Plus has no upper limit here.
        StepButton(text = "−", enabled = active && value > 0) { onChange?.invoke(value - 1) }
        // A 24dp minimum width stops short values from pulling the two buttons closer together.
        Text(
            text = value.toString(),
            modifier = Modifier.widthIn(min = 24.dp),
            color = SuperAppTheme.colors.textPrimary,
            style = TypographyTokens.medium16.toTextStyle(),
            textAlign = TextAlign.Center,
        )
        StepButton(text = "+", enabled = active) { onChange?.invoke(value + 1) }
    }
}

@Composable
private fun StepButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    // Zero content padding lets the glyph fit inside the 36dp square button.
    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.size(36.dp),
        contentPadding = PaddingValues(0.dp),
    ) {
        Text(text = text, style = TypographyTokens.medium16.toTextStyle())
    }
}

/** Tabs in a row; [activeIndex] is highlighted (-1 highlights none) and a tap reports its index. */
@Composable
fun LkSegmentedTabs(labels: List<String>, activeIndex: Int, onSelect: (Int) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(SuperAppTheme.colors.backgroundSecondary)
            .padding(2.dp),
    ) {
        // Each tab gets an equal share of the width through weight. Because highlighting compares
        // indexes, activeIndex -1 or any out-of-range value highlights nothing; three labels with
        // activeIndex 1 highlight only the middle tab.
        labels.forEachIndexed { index, label ->
            val active = index == activeIndex
            // clickable follows clip, so the ripple is rounded. A tap reports its index even when
            // that tab is already active.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (active) SuperAppTheme.colors.buttonPrimaryContainer else Color.Transparent)
                    .clickable(role = Role.Tab) { onSelect(index) }
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // maxLines = 1 keeps every tab one line high.
                Text(
                    text = label,
                    color = if (active) SuperAppTheme.colors.buttonPrimaryContent else SuperAppTheme.colors.textPrimary,
                    style = TypographyTokens.regular14.toTextStyle(),
                    maxLines = 1,
                )
            }
        }
    }
}
