package com.norravan.softphone.lk.presentation.superapp.roaming

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core.model.lk.RoamingPrice
import com.norravan.softphone.lk.presentation.components.LkVerticalScrollbar
import com.norravan.softphone.lk.presentation.superapp.SuperAppBlockSpinner
import com.norravan.softphone.lk.presentation.superapp.SuperAppErrorBlock
import com.norravan.superapp.designsystem.components.KitSheetHeader
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.roaming_pick_type
import org.jetbrains.compose.resources.stringResource

// Roaming screen helpers: the centred body with its price list and selectors, the sheet
// content for picking a content type, and the handlers that choose countries.

@Composable
private fun BoxScope.CenteredBody(
    countries: List<RoamingCountry>,
    countriesLoading: Boolean,
    actions: RoamingActions,
    fromId: Int?,
    toId: Int?,
    prices: List<RoamingPrice>,
    pricesLoading: Boolean,
    from: RoamingCountry?,
    to: RoamingCountry?,
    typeState: MutableState<RoamingContentType>,
    sortState: MutableState<RoamingSortUi>,
    sheetState: MutableState<RoamingSheet?>,
) {
    when {
        // The spinner shows only while there are no countries yet. A reload with countries already
        // present keeps the content on screen.
        countries.isEmpty() && countriesLoading -> SuperAppBlockSpinner()
        // If the list is empty and nothing is loading, an error block with retry is shown.
        countries.isEmpty() -> SuperAppErrorBlock(
            null,
            onRetry = actions.onRetryCountries,
            modifier = Modifier.padding(horizontal = 20.dp),
        )

        else -> {
            // Reading both states during composition makes this body recompose on changes, so the
            // remember keys below see new values.
            val type = readType(typeState)
            val sort = readSort(sortState)
            // Remembered so recomposition of the selectors or scrollbar doesn't rebuild the derived list.
            val prices1 = remember(fromId, toId, prices, pricesLoading, type, sort) {
                roamingPrices(fromId, toId, prices, pricesLoading, readType(typeState), readSort(sortState))
            }
            val listState = rememberLazyListState()
            // Sort and type are not keys here. Both already key prices1, so any change to them
            // rebuilds this list content through prices1.
            val tableState: LazyListScope.() -> Unit = remember(from, to, typeState, prices1) {
                {
                    // LazyColumn keys must be unique in the list, so these fixed keys must not
                    // match any key priceTable emits.
                    item(key = "selectors") {
                        Selectors(from = from?.labelRu, to = to?.labelRu, type = readType(typeState), onOpen = { s ->
                            setSheet(
                                sheetState,
                                s
                            )
                        })
                    }
                    priceTable(
                        state = prices1,
                        type = readType(typeState),
                        sort = readSort(sortState),
                        onSort = { col ->
                            setSort(
                                sortState,
                                if (readSort(sortState).column == col) {
                                    // Tapping the active column flips its direction. Tapping any
                                    // other column starts it ascending.
                                    readSort(sortState).copy(ascending = !readSort(sortState).ascending)
                                } else RoamingSortUi(col, true),
                            )
                        },
                    )
                    item(key = "tail") { Spacer(Modifier.height(24.dp)) }
                }
            }
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp),
                state = listState,
                content = tableState,

                )
            // The scrollbar shares listState with the list, so it tracks the same scroll position
            // along the Box's end edge.
            LkVerticalScrollbar(
                listState = listState,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight(),
            )
        }
    }
}

@Composable
private fun ColumnScope.AdaptiveSheetContent(
    typeState: MutableState<RoamingContentType>,
    sheetState: MutableState<RoamingSheet?>,
    sortState: MutableState<RoamingSortUi>,
) {

    KitSheetHeader(
        title = stringResource(Res.string.roaming_pick_type),
    )
    RoamingContentType.entries.forEach { type ->
        val onTypeLabel = remember(typeState, type) {
            {
                setSheet(sheetState, null)
                setType(typeState, type)
                // The sort resets to the new type's first column, ascending, so it can't point at
                // a column the new type lacks. first() throws if a type has no columns.
                setSort(sortState, RoamingSortUi(type.columns.first(), true))
            }
        }

        SheetRow(
            text = stringResource(type.titleRes()),
            selected = type == readType(typeState),
            onClick = onTypeLabel,
        )
    }
}

private fun pickFromCountry(
    actions: RoamingActions,
    sheetState: MutableState<RoamingSheet?>,
    country: RoamingCountry,
) {
    // The sheet closes before the pick is reported.
    setSheet(sheetState, null)
    actions.onPickFrom(country.id)
}

private fun pickToCountry(
    actions: RoamingActions,
    sheetState: MutableState<RoamingSheet?>,
    country: RoamingCountry,
) {
    setSheet(sheetState, null)
    actions.onPickTo(country.id)
}

@Composable
private fun LazyItemScope.StickyTableHeader(
    type: RoamingContentType,
    sort: RoamingSortUi,
    onSort: (PriceColumn) -> Unit,
    index: Int,
) {
    TableHeader(type = type, sort = sort, onSort = onSort)
}
