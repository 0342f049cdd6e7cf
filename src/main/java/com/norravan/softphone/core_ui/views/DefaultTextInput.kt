/*
 * Wraps Material's OutlinedTextField with theme colours and an optional clear button. It reports
 * every edit through one callback that tells typing apart from clearing. The field shows only
 * text, so the caller must store the value it receives and pass it back, or the edit is not shown.
 */
package com.norravan.softphone.core_ui.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.norravan.softphone.core_ui.theme.Theme

/**
 * A labelled text field. [onTextChanged] gets the new text and whether the clear button (shown
 * with [showClearButton] while there is text) emptied it.
 */
@Composable
fun DefaultTextInput(
    text: String,
    label: String,
    onTextChanged: (String, Boolean) -> Unit,
    singleLine: Boolean,
    showClearButton: Boolean,
) {
    // Typing always reports false as the second argument.
    OutlinedTextField(
        value = text,
        onValueChange = { onTextChanged(it, false) },
        modifier = Modifier.fillMaxWidth(),
        textStyle = Theme.typography.regular16,
        label = { Text(text = label) },
        trailingIcon = if (showClearButton && text.isNotEmpty()) {
            {
                // Shown only when showClearButton is set and the text is non-empty. A tap reports
                // ("", true). Once the caller applies that, the text is empty and the button
                // disappears.
                IconButton(
                    onClick = { onTextChanged("", true) },
                    modifier = Modifier.semantics { contentDescription = "Очистить" },
                ) {
                    // A cross character; its screen-reader label is set on the button above.
                    Text(text = "✕", color = Theme.colors.primaryIconColor)
                }
            }
        } else {
            // With null, the field has no trailing icon at all.
            null
        },
        singleLine = singleLine,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Theme.colors.primaryTextColor,
            unfocusedTextColor = Theme.colors.primaryTextColor,
            focusedBorderColor = Theme.colors.focusAccentColor,
            unfocusedBorderColor = Theme.colors.borderColorSecondary,
            focusedLabelColor = Theme.colors.focusAccentColor,
            unfocusedLabelColor = Theme.colors.secondaryTextColor,
        ),
    )
}
