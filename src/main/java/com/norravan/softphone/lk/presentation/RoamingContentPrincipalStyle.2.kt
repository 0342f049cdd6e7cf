package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core_ui.views.DefaultBottomSheetContent
import com.norravan.softphone.core_ui.views.clickables.DefaultOutlineButton
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

@Composable
private fun LkRoamingSelectButton(
    text: String,
    suffix: String? = null,
    onClick: () -> Unit,
) {
    DefaultOutlineButton(
        modifier = Modifier.fillMaxWidth(),
        enabled = true,
        onClick = onClick,
        content = {
            lkRoamingSelectButtonContent(suffix, text, this)
        },
    )
}

/**
 * Шторка выбора типа трафика.
 */
@Composable
private fun LkContentTypeSheet(
    selected: LkRoamingContentType,
    onSelect: (LkRoamingContentType) -> Unit,
) {
    val types = listOf(
        LkRoamingContentType.INTERNET,
        LkRoamingContentType.SMS,
        LkRoamingContentType.INCOMING,
        LkRoamingContentType.OUTGOING,
    )
    DefaultBottomSheetContent(
        showTopSeparator = true,
        title = "Тип трафика",
        bodyContent = {
            lkContentTypeSheetContent(types, onSelect, selected, this)
        },
    )
}

/**
 * Список стран; фильтрация по введённой строке.
 */
@Composable
private fun LkCountryListSheet(
    title: String,
    countries: List<RoamingCountry>,
    selectedCountry: RoamingCountry?,
    onSelect: (RoamingCountry) -> Unit,
) {
    val queryState = remember { mutableStateOf("") }
    // Keyed on countries, so a new list resets the shown items to the full list until the
    // restarted filter emits. The query state is not keyed and keeps its text.
    val filteredState = remember(countries) { mutableStateOf(countries) }

    // Keyed on countries, so a new list cancels the running pipeline and starts one that filters
    // the new list.
    LaunchedEffect(countries) {
        // Filtering runs only after the query has been still for 250 ms. A repeated query is
        // skipped, and a newer one cancels filtering still in progress.
        snapshotFlow { lkCountryListSheetQuery(queryState) }
            .debounce(250L)
            .distinctUntilChanged()
            .mapLatest(countryFilter(countries))
            .collectLatest(filteredCollector(filteredState))
    }

    DefaultBottomSheetContent(
        title = title,
        modifier = Modifier.fillMaxHeight(),
        bodyContent = {
            lkCountryListSheetContent(
                filteredState,
                onSelect,
                selectedCountry,
                queryState,
                this,
            )
        },
    )
}
