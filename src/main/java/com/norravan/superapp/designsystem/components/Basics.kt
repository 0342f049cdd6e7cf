/*
 * Small stateless building blocks of the design system: a drawn chevron, a rule, a spinner, links,
 * buttons, rows, a text field, an empty state and a dialog. Each takes its colours from
 * SuperAppTheme.colors and its text styles from TypographyTokens through toTextStyle, so they must
 * be composed inside SuperAppTheme to follow the dark palette. Every interaction is reported to a
 * callback, and the caller owns the values shown. Chevron is drawn inside ListCell and
 * KitSelectorBox and, rotated, by other components.
 */
package com.norravan.superapp.designsystem.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.tokens.TypographyTokens

/** A chevron pointing right (rotate it for other directions). */
@Composable
fun Chevron(color: Color, modifier: Modifier, size: Dp) {
    Canvas(modifier = modifier.size(size)) {
        // Inside the DrawScope, this.size is the canvas size in pixels, not the Dp parameter,
        // which the lambda's receiver shadows.
        val w = this.size.width
        val h = this.size.height
        // The points are fractions of the canvas, so the shape scales with it. On a 16px square
        // the stroke runs from (5.6, 2.4) to (11.2, 8) and back to (5.6, 13.6), forming a tip that
        // points right.
        val path = Path().apply {
            moveTo(w * 0.35f, h * 0.15f)
            lineTo(w * 0.7f, h * 0.5f)
            lineTo(w * 0.35f, h * 0.85f)
        }
        // The stroke width is 14% of the width (2.24px on 16px), and round caps and joins soften
        // the ends and the tip.
        drawPath(path, color, style = Stroke(width = w * 0.14f, cap = StrokeCap.Round, join = StrokeJoin.Round))
    }
}

/** A one-pixel rule across the width. */
@Composable
fun KitRule(modifier: Modifier) {
    // Filled with the palette's basicBorderPrimary, the same colour the cards use for their
    // borders.
    Box(modifier = modifier.fillMaxWidth().height(1.dp).background(SuperAppTheme.colors.basicBorderPrimary))
}

@Composable
fun Spinner() {
    // It takes no modifier, so its size is fixed at 32dp with a 3dp stroke.
    CircularProgressIndicator(
        modifier = Modifier.size(32.dp),
        color = SuperAppTheme.colors.buttonPrimaryContainer,
        strokeWidth = 3.dp,
    )
}

@Composable
fun KitTextLink(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clickable with Role.Button makes accessibility services announce the text as a button. There
    // is no disabled state.
    Text(
        text = text,
        modifier = modifier.clickable(role = Role.Button, onClick = onClick),
        color = SuperAppTheme.colors.buttonTextAccent,
        style = TypographyTokens.regular14.toTextStyle(),
    )
}

@Composable
fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    OutlinedButton(onClick = onClick, modifier = modifier) {
        // The label sets its colour explicitly, overriding the content colour that OutlinedButton
        // would otherwise provide.
        Text(
            text = text,
            color = SuperAppTheme.colors.buttonTextAccent,
            style = TypographyTokens.regular14.toTextStyle(),
        )
    }
}

/** A tappable row with a title and, with [showChevron], a chevron at the end. */
@Composable
fun ListCell(title: String, showChevron: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row, not just the text, is the touch
    // target and ripple area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the chevron leaves, pushing the chevron to the
        // end.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = SuperAppTheme.colors.textPrimary,
            style = TypographyTokens.regular16.toTextStyle(),
        )
        if (showChevron) {
            Chevron(color = SuperAppTheme.colors.iconPrimary, modifier = Modifier, size = 16.dp)
        }
    }
}

/** A bordered box showing [label], or [placeholder] while the label is blank; a tap opens a picker. */
@Composable
fun KitSelectorBox(label: String, onClick: () -> Unit, placeholder: String) {
    val shape = RoundedCornerShape(8.dp)
    // Order matters here. Clip and background come before border so the fill stays inside the
    // rounded corners, and clickable comes before padding so the whole box responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(SuperAppTheme.colors.basicBackgroundPrimary)
            .border(1.dp, SuperAppTheme.colors.basicBorderPrimary, shape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // isBlank treats a whitespace-only label as empty, so a label of two spaces shows the
        // placeholder in the secondary text colour.
        val empty = label.isBlank()
        Text(
            text = if (empty) placeholder else label,
            modifier = Modifier.weight(1f),
            color = if (empty) SuperAppTheme.colors.basicTextSecondary else SuperAppTheme.colors.basicTextPrimary,
            style = TypographyTokens.regular16.toTextStyle(),
            maxLines = 1,
        )
        Chevron(color = SuperAppTheme.colors.iconPrimary, modifier = Modifier, size = 16.dp)
    }
}

@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String,
    singleLine: Boolean,
) {
    // Only the border colour changes with focus, switching to the primary button colour. Text and
    // placeholder colours are set the same for both states.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TypographyTokens.regular16.toTextStyle(),
        placeholder = { Text(text = placeholder) },
        singleLine = singleLine,
        shape = RoundedCornerShape(8.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = SuperAppTheme.colors.textPrimary,
            unfocusedTextColor = SuperAppTheme.colors.textPrimary,
            focusedPlaceholderColor = SuperAppTheme.colors.textSecondary,
            unfocusedPlaceholderColor = SuperAppTheme.colors.textSecondary,
            focusedBorderColor = SuperAppTheme.colors.buttonPrimaryContainer,
            unfocusedBorderColor = SuperAppTheme.colors.basicBorderPrimary,
        ),
    )
}

/** An icon, a title and an optional subtitle, centred in the space given. */
@Composable
fun EmptyState(icon: ImageVector, title: String, subtitle: String?, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is decorative: with a null content description, screen readers skip it and read
        // the title.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = SuperAppTheme.colors.textSecondary,
        )
        Text(
            text = title,
            color = SuperAppTheme.colors.textPrimary,
            style = TypographyTokens.medium16.toTextStyle(),
            textAlign = TextAlign.Center,
        )
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = SuperAppTheme.colors.textSecondary,
                style = TypographyTokens.regular14.toTextStyle(),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** A dialog with a confirm button and, given [dismissLabel], a dismiss button. */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    dismissLabel: String? = null,
) {
    // Both the dismiss button and onDismissRequest (a tap outside, or back) call onDismiss. With
    // no dismissLabel the dismissButton slot is null, so only the confirm button shows, but the
    // dialog can still be dismissed.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = confirmLabel, color = SuperAppTheme.colors.buttonTextAccent)
            }
        },
        dismissButton = dismissLabel?.let { label ->
            {
                TextButton(onClick = onDismiss) {
                    Text(text = label, color = SuperAppTheme.colors.textSecondary)
                }
            }
        },
        title = { Text(text = title, color = SuperAppTheme.colors.textPrimary) },
        text = { Text(text = message, color = SuperAppTheme.colors.textPrimary) },
        containerColor = SuperAppTheme.colors.basicBackgroundPrimary,
    )
}
