package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core_ui.constants.Defaults
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.DefaultSpacer
import com.norravan.softphone.core_ui.views.SpacerSizes

/**
 * Roaming screen: the empty state, the content type and country selection,
 * the selection bottom sheet and the sorted prices table.
 */
@Composable
fun RoamingContentPrincipalStyle(
    state: MainUiState,
    holder: LKMobileStateHolder
) {
    val scope = rememberCoroutineScope()
    // The sheet opens straight to full height, with no half-expanded stop.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var activeSheet by remember { mutableStateOf<LkRoamingBottomSheetType?>(null) }
    // Content type and sorting live only in remember, so they survive recomposition but reset when
    // this screen leaves composition or the configuration changes.
    var contentType by remember { mutableStateOf(LkRoamingContentType.INCOMING) }
    var sortingState by remember { mutableStateOf(LkSortingState()) }

    val countries = state.countries
    // Returning early keeps first() and last() below from throwing on an empty list and skips the
    // effect and the sheet.
    if (countries.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Theme.colors.primaryBackgroundColor)
                .padding(Defaults.primaryScreenHorizontalPadding),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Нет данных по странам роуминга",
                color = Theme.colors.secondaryTextColor,
                style = Theme.typography.regular14
            )
        }
        return
    }

    // With no stored choice the origin defaults to the first country and the destination to the
    // last; for a one-item list both are the same id.
    val incomingFromId = state.roamingFromCountryId ?: countries.first().id
    val incomingToId = state.roamingToCountryId ?: countries.last().id
    // A stored id missing from the current list falls back to the first or last country instead of
    // failing.
    val incomingCountry = countries.firstOrNull { it.id == incomingFromId }
        ?: countries.first()
    val outgoingCountry = countries.firstOrNull { it.id == incomingToId }
        ?: countries.last()

    // Pushes the resolved pair, including the first/last defaults, to the holder; runs again only
    // when either id changes.
    LaunchedEffect(incomingFromId, incomingToId) {
        // Equal ids, as with a single country, are never sent.
        if (incomingFromId != incomingToId) {
            holder.selectRoamingPair(incomingFromId, incomingToId)
        }
    }

    if (activeSheet != null) {
        ModalBottomSheet(
            onDismissRequest = { activeSheet = null },
            sheetState = bottomSheetState,
            shape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            containerColor = Theme.colors.primaryBackgroundColor,
            scrimColor = Theme.colors.backDropColor
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(vertical = 12.dp, horizontal = 16.dp)
            ) {
                // activeSheet is a delegated var and cannot be smart-cast, so the null case still
                // needs the else branch.
                when (activeSheet) {
                    LkRoamingBottomSheetType.CONTENT_TYPE -> items(LkRoamingContentType.entries) { type ->
                        Text(
                            text = lkContentTypeTitle(type),
                            color = Theme.colors.mainTextColor,
                            style = Theme.typography.regular14,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    contentType = type
                                    // Every selection also closes the sheet, which removes
                                    // ModalBottomSheet from composition.
                                    activeSheet = null
                                }
                                .padding(vertical = 12.dp)
                        )
                    }

                    LkRoamingBottomSheetType.FROM_COUNTRY -> items(countries) { country ->
                        Text(
                            text = country.labelRu,
                            color = Theme.colors.mainTextColor,
                            style = Theme.typography.regular14,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Picking the country that is already the destination would
                                    // make both ends equal, so the destination moves to the first
                                    // other country; with a single country it stays the same.
                                    holder.selectRoamingPair(
                                        country.id,
                                        if (country.id == outgoingCountry.id) {
                                            countries.firstOrNull { it.id != country.id }?.id
                                                ?: outgoingCountry.id
                                        } else {
                                            outgoingCountry.id
                                        }
                                    )
                                    activeSheet = null
                                }
                                .padding(vertical = 12.dp)
                        )
                    }

                    LkRoamingBottomSheetType.TO_COUNTRY -> items(countries) { country ->
                        if (country.id != incomingCountry.id) {
                            Text(
                                text = country.labelRu,
                                color = Theme.colors.mainTextColor,
                                style = Theme.typography.regular14,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        holder.selectRoamingPair(
                                            incomingCountry.id,
                                            country.id
                                        )
                                        activeSheet = null
                                    }
                                    .padding(vertical = 12.dp)
                            )
                        }
                    }

                    else -> Unit
                }
            }
            DefaultSpacer()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Theme.colors.primaryBackgroundColor)
            .padding(
                horizontal = Defaults.primaryScreenHorizontalPadding,
                vertical = Defaults.primaryScreenVerticalPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LkRoamingSelectButton(
            text = lkContentTypeTitle(contentType),
            onClick = { activeSheet = LkRoamingBottomSheetType.CONTENT_TYPE }
        )
        DefaultSpacer(spacerHeight = SpacerSizes.SECONDARY)
        LkRoamingSelectButton(
            text = incomingCountry.labelRu,
            suffix = if (contentType == LkRoamingContentType.OUTGOING) "из" else null,
            onClick = { activeSheet = LkRoamingBottomSheetType.FROM_COUNTRY }
        )
        DefaultSpacer(spacerHeight = SpacerSizes.SECONDARY)
        // The destination picker is shown only for outgoing content; other types use the origin
        // alone.
        if (contentType == LkRoamingContentType.OUTGOING) {
            LkRoamingSelectButton(
                text = outgoingCountry.labelRu,
                suffix = "в",
                onClick = { activeSheet = LkRoamingBottomSheetType.TO_COUNTRY }
            )
            DefaultSpacer(spacerHeight = SpacerSizes.SECONDARY)
        }

        // Sorting reruns only when the prices, the content type or the sorting state change, not
        // on every recomposition.
        val sortedPrices = remember(state.roamingPrices, contentType, sortingState) {
            lkSortedPrices(state.roamingPrices, contentType, sortingState)
        }
        LkRoamingPricesTable(
            selectedRoamingPrices = sortedPrices,
            contentType = contentType,
            sortingState = sortingState
        ) { newSortType ->
            // Same column toggles the direction, another column starts ascending
            sortingState = if (newSortType == sortingState.sortType) {
                sortingState.copy(
                    direction = if (sortingState.direction == LkSortDirection.UP) {
                        LkSortDirection.DOWN
                    } else {
                        LkSortDirection.UP
                    }
                )
            } else {
                sortingState.copy(sortType = newSortType, direction = LkSortDirection.UP)
            }
        }
    }
}
