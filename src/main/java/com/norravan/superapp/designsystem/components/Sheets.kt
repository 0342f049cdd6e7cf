/*
 * Builds the pieces of a modal bottom sheet for picking one value from a list: a themed sheet
 * container, a centred title and radio-style rows. NumberPickerSheet puts them together in order:
 * KitBottomSheet hosts a column, KitSheetHeader goes at the top, and a LazyColumn below it holds
 * one KitSheetRow per item. No selection state is kept here. Each item carries its own selected
 * flag and value, and a tap only passes that value to onSelect, so the caller must rebuild the
 * items and hide the sheet.
 */
package com.norravan.superapp.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.tokens.TypographyTokens

/**
 * ModalBottomSheet is an experimental Material 3 API, which is why the opt-in is needed. A user
 * dismissal by swipe, scrim tap or back is reported through onDismissRequest, and the caller
 * decides whether the sheet stays in the composition. The content lambda runs in ColumnScope, so
 * its children stack vertically.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KitBottomSheet(onDismissRequest: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        containerColor = SuperAppTheme.colors.basicBackgroundPrimary,
        content = content,
    )
}

@Composable
fun KitSheetHeader(title: String) {
    // The text fills the sheet width so that TextAlign.Center centres it across the whole sheet,
    // not just across the text's own width.
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        color = SuperAppTheme.colors.textPrimary,
        style = TypographyTokens.semibold20.toTextStyle(),
        textAlign = TextAlign.Center,
    )
}

/** A choice row; the selected one is marked with an accent dot. [divider] draws a rule above it. */
@Composable
fun KitSheetRow(label: String, selected: Boolean, onClick: () -> Unit, divider: Boolean) {
    // The rule is drawn before the Row and outside its padding, so it spans the full width.
    // NumberPickerSheet sets divider only for index 0, which gives one rule between the header and
    // the list.
    if (divider) {
        HorizontalDivider(color = SuperAppTheme.colors.basicBorderPrimary)
    }
    // clickable comes before padding, so the whole padded row can be tapped. Role.RadioButton lets
    // accessibility services announce the row as one choice among several.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.RadioButton, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all the width the dot does not use, which keeps the dot at
        // the trailing edge.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = if (selected) SuperAppTheme.colors.buttonTextAccent else SuperAppTheme.colors.textPrimary,
            style = TypographyTokens.regular16.toTextStyle(),
        )
        if (selected) {
            // An 8dp circle in the same accent colour as the selected label. Unselected rows draw
            // nothing here.
            Box(modifier = Modifier.size(8.dp).background(SuperAppTheme.colors.buttonTextAccent, CircleShape))
        }
    }
}

@Immutable
data class NumberPickerItem<T>(val label: String, val selected: Boolean, val value: T)

/** A bottom sheet listing [items]; a tap reports the item's value and leaves closing to the caller. */
@Composable
fun <T> NumberPickerSheet(
    title: String,
    items: List<NumberPickerItem<T>>,
    onSelect: (T) -> Unit,
    onDismissRequest: () -> Unit,
) {
    KitBottomSheet(onDismissRequest = onDismissRequest) {
        KitSheetHeader(title = title)
        // Only the visible rows are composed, and a long list scrolls inside the sheet under the
        // fixed header.
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // No key is given, so rows are matched by position. With a header and items a, b, c,
            // only a (index 0) gets the divider.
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
