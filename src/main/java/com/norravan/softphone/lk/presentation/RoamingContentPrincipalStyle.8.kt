package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core_ui.constants.Defaults
import com.norravan.softphone.core_ui.views.DefaultSpacer
import com.norravan.softphone.core_ui.views.DefaultTextInput
import com.norravan.softphone.core_ui.views.SpacerSizes

// Bottom sheet body: a search field above the filtered country list.
@Composable
private fun CountryListSheetContent(
    query: MutableState<String>,
    filtered: MutableState<List<RoamingCountry>>,
    onSelect: (RoamingCountry) -> Unit,
    selectedCountry: RoamingCountry?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Defaults.primaryScreenHorizontalPadding)
    ) {
        DefaultSpacer(
            size = SpacerSizes.SECONDARY,
        )

        DefaultTextInput(
            text = query.value,
            label = "Поиск",
            onTextChanged = remember { { value: String, _: Boolean -> query.value = value } },
            singleLine = true,
            showClearButton = true,
        )

        DefaultSpacer(
            size = SpacerSizes.SECONDARY,
        )
    }


    // This list sits outside the Column, so it does not get the screen's horizontal padding.
    LazyColumn {
        // Reading filtered.value here makes the list recompose whenever a new filtered list is
        // set.
        itemsIndexed(filtered.value) { index, country ->
            CountryListItem(
                country = country,
                index = index,
                onSelect = onSelect,
                selectedCountry = selectedCountry
            )
        }
    }
}

// Price table rows with a sticky header that controls sorting.
private fun LazyListScope.roamingPricesItems(
    prices: List<RoamingPrice>,
    contentType: LkRoamingContentType,
    sortingState: LkSortingState,
    onChangeSorting: (LkSortType) -> Unit,
) {
    // The header stays pinned while the price rows scroll beneath it.
    stickyHeader {
        LkRoamingHeaderRow(contentType, sortingState, onChangeSorting)
    }
    itemsIndexed(prices) { index, item ->
        RoamingPriceItem(item, index, contentType, )
    }
}
