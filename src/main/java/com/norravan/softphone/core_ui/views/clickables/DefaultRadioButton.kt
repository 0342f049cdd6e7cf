/*
 * A themed radio button: the selected state is drawn in the focus accent, the unselected state in
 * the secondary border colour.
 */
package com.norravan.softphone.core_ui.views.clickables

import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import com.norravan.softphone.core_ui.theme.Theme

/**
 * Holds no state of its own, so the caller must update isSelected in onClick for the selection to
 * change.
 */
@Composable
fun DefaultRadioButton(isSelected: Boolean, onClick: () -> Unit) {
    RadioButton(
        selected = isSelected,
        onClick = onClick,
        colors = RadioButtonDefaults.colors(
            selectedColor = Theme.colors.focusAccentColor,
            unselectedColor = Theme.colors.borderColorSecondary,
        ),
    )
}
