package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norravan.softphone.core_ui.constants.ButtonSizes
import com.norravan.softphone.core_ui.constants.Defaults
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.DefaultSpacer
import com.norravan.softphone.core_ui.views.clickables.DefaultRadioButton

// Bottom sheet content with one selectable row per content type.
@Composable
private fun LkContentTypeSheet(
    types: List<LkRoamingContentType>,
    selected: LkRoamingContentType,
    onSelect: (LkRoamingContentType) -> Unit
) {
    DefaultBottomSheetContent {
        // An empty list leaves the sheet with no rows. A type listed twice gives two rows that
        // both show as selected.
        types.forEach { type ->
            val select = remember(onSelect, type) { { onSelect(type) } }
            // The whole row is clickable, not just the radio button. The row and the button both
            // call onSelect with the same type. The remembered lambda is rebuilt only when
            // onSelect or type changes.
            Box(modifier = Modifier.fillMaxWidth().clickable(onClick = select)) {
                Column {
                    Box(
                        modifier = Modifier.height(ButtonSizes.PRIMARY.height),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .padding(horizontal = Defaults.primaryScreenHorizontalPadding),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The button is marked selected by equality with selected, so at most
                            // one distinct type appears checked.
                            DefaultRadioButton(
                                isSelected = selected == type,
                                onClick = remember(onSelect, type) { { onSelect(type) } }
                            )
                            DefaultSpacer(isVertical = false)

                            Text(
                                text = lkContentTypeTitle(type),
                                style = Theme.typography.regular14,
                                color = Theme.colors.primaryTextColor
                            )
                        }
                    }
                    // A divider follows every row, including the last.
                    HorizontalDivider(color = Theme.colors.borderColorPrimary)
                }
            }
        }
    }
}
