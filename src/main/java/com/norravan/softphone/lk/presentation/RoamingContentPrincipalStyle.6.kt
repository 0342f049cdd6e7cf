package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core_ui.theme.Theme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.roamingSheetContent(
    activeSheet: MutableState<LkRoamingBottomSheetType?>,
    contentType: MutableState<LkRoamingContentType>,
    countries: List<RoamingCountry>,
    fromCountry: RoamingCountry?,
    toCountry: RoamingCountry?,
    holder: LKMobileStateHolder,
    scope: CoroutineScope,
    bottomSheetState: SheetState,
) {
    // A null active sheet means no sheet is open, so nothing is drawn.
    when (activeSheet.value) {
        LkRoamingBottomSheetType.ContentType -> {
            LkContentTypeSheet(
                selected = contentType.value,
                onSelect = { selected ->
                    contentType.value = selected
                    scope.launch {
                        // hide() suspends until the sheet has animated away, so the sheet is
                        // cleared only afterwards and its content stays on screen while it closes.
                        bottomSheetState.hide()
                        activeSheet.value = null
                    }
                },
            )
        }

        LkRoamingBottomSheetType.FromCountry -> {
            LkCountryListSheet(
                title = "Страна, в которой находимся",
                countries = countries,
                selectedCountry = fromCountry,
                onSelect = { selected ->
                    holder.setRoamingFromCountry(selected.id)
                    scope.launch {
                        bottomSheetState.hide()
                        activeSheet.value = null
                    }
                },
            )
        }

        LkRoamingBottomSheetType.ToCountry -> {
            LkCountryListSheet(
                title = "Страна, в которую звоним",
                countries = countries,
                selectedCountry = toCountry,
                onSelect = { selected ->
                    holder.setRoamingToCountry(selected.id)
                    scope.launch {
                        bottomSheetState.hide()
                        activeSheet.value = null
                    }
                },
            )
        }

        null -> Unit
    }
}

@Composable
private fun RowScope.RoamingSelectButtonContent(
    suffix: String?,
    text: String,
) {
    // Weight 1f gives the label all the width left over, which pushes the chevron to the end of
    // the row.
    Row(
        modifier = Modifier
            .weight(1f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A null or blank suffix shows the text alone; otherwise text "A" with suffix "B" becomes
        // "A (B)".
        val value = suffix
            ?.takeIf { it.isNotBlank() }
            ?.let { "$text ($it)" }
            ?: text

        Text(
            text = value,
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.regular16,
        )
    }

    // Rotating the downward chevron by -90 degrees makes it point right.
    Text(
        text = "⌄",
        modifier = Modifier.rotate(-90f),
        color = Theme.colors.primaryIconColor,
    )
}

// Selecting the current sort type flips its direction; a different type starts ascending.
private fun onSortTypeSelected(
    selectedSortType: LkSortType,
    sortingState: MutableState<LkSortingState>,
) {
    // copy keeps every other field of the current state and changes only the direction.
    val sortType = sortingState.value.takeIf {
        it.sortType == selectedSortType
    }?.run {
        copy(sortDirection = if (sortDirection == LkSortDirection.ASC) LkSortDirection.DESC else LkSortDirection.ASC)
    } ?: LkSortingState(selectedSortType, LkSortDirection.ASC)

    sortingState.value = sortType
}
