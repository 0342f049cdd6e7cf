/*
 * Renders the roaming prices screen in Jetpack Compose. With an empty country list in MainUiState
 * it shows only a centred message; otherwise it shows selector buttons for the content type and
 * the countries, a modal bottom sheet for picking them, and a sortable price table. Country
 * choices are passed to LKMobileStateHolder and read back from state.roamingFromCountryId and
 * state.roamingToCountryId, while the open sheet, the content type and the sort order are local
 * Compose state. A tap on a header cell produces a new LkSortingState, lkSortedPrices orders the
 * rows by it, and LkRoamingPricesTable draws them with LkRoamingHeaderRow and striped
 * LkRoamingDataRow rows that share the same column weights. The file also holds sheet bodies with
 * radio buttons and a debounced country search, a sticky-header list builder and a sort toggle,
 * all of which work on MutableState holders passed in by the caller.
 */
package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core.model.lk.RoamingPrice
import com.norravan.softphone.core_ui.constants.ButtonSizes
import com.norravan.softphone.core_ui.constants.Defaults
import com.norravan.softphone.core_ui.extensions.noRippleClickable
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.DefaultBottomSheetContent
import com.norravan.softphone.core_ui.views.DefaultSpacer
import com.norravan.softphone.core_ui.views.DefaultTextInput
import com.norravan.softphone.core_ui.views.SpacerSizes
import com.norravan.softphone.core_ui.views.clickables.DefaultOutlineButton
import com.norravan.softphone.core_ui.views.clickables.DefaultRadioButton
import com.norravan.softphone.lk.presentation.superapp.roaming.matching
import kotlin.math.round
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

/**
 * Roaming screen: the empty state, the content type and country selection,
 * the selection bottom sheet and the sorted prices table.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoamingContentPrincipalStyle(
    state: MainUiState,
    holder: LKMobileStateHolder
) {
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded = true makes the sheet open straight to its full height instead of
    // stopping at a half-expanded state.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Null means no sheet is shown; a non-null value both opens the ModalBottomSheet below and
    // chooses which list it holds.
    var activeSheet by remember { mutableStateOf<LkRoamingBottomSheetType?>(null) }
    // These are screen-local choices: each time this composable enters composition they start as
    // INCOMING and the default LkSortingState, while the country pair is kept outside, in state
    // and holder.
    var contentType by remember { mutableStateOf(LkRoamingContentType.INCOMING) }
    var sortingState by remember { mutableStateOf(LkSortingState()) }

    val countries = state.countries
    // With no countries only the message is drawn and the function returns, so the effect, sheet
    // and table below never run; the countries.first() and countries.last() calls further down
    // rely on this guard for a non-empty list.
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

    // Missing ids fall back to the ends of the list: with countries [A, B, C] and both ids null
    // the pair is from A to C; with a single country both ids are the same.
    val fromCountryId = state.roamingFromCountryId ?: countries.first().id
    val toCountryId = state.roamingToCountryId ?: countries.last().id
    // An id that is not in the current list falls back the same way, so incomingCountry and
    // outgoingCountry always resolve to a country. The ids used by the effect below are not
    // corrected by this lookup.
    val incomingCountry = countries.firstOrNull { it.id == fromCountryId }
        ?: countries.first()
    val outgoingCountry = countries.firstOrNull { it.id == toCountryId }
        ?: countries.last()

    // Runs on first composition and again whenever either id changes, pushing the resolved pair to
    // holder; this is how the first/last defaults reach holder when state carries no ids. A pair
    // of equal ids, as with one country, is never sent.
    LaunchedEffect(fromCountryId, toCountryId) {
        if (fromCountryId != toCountryId) {
            holder.selectRoamingPair(fromCountryId, toCountryId)
        }
    }

    // The sheet exists only while activeSheet is set. Closing by swipe or scrim calls
    // onDismissRequest, and picking a row clears activeSheet directly, which removes the sheet
    // from composition at once.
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
                // The subject is nullable, so the else branch covers null as well as keeping the
                // when exhaustive.
                when (activeSheet) {
                    LkRoamingBottomSheetType.CONTENT_TYPE -> items(LkRoamingContentType.entries) { type ->
                        Text(
                            text = lkContentTypeTitle(type),
                            color = Theme.colors.mainTextColor,
                            style = Theme.typography.regular14,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Only local state changes here; the header and rows switch
                                    // their columns on the next recomposition.
                                    contentType = type
                                    activeSheet = null
                                }
                                .padding(vertical = 12.dp)
                        )
                    }

                    // Every country is offered as the from country, including the current to
                    // country. The pick goes to holder as a whole pair, so the to side is
                    // re-chosen in the same call when the two would clash.
                    LkRoamingBottomSheetType.FROM_COUNTRY -> items(countries) { country ->
                        Text(
                            text = country.labelRu,
                            color = Theme.colors.mainTextColor,
                            style = Theme.typography.regular14,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    holder.selectRoamingPair(
                                        country.id,
                                        if (country.id == outgoingCountry.id) {
                                            // Choosing the current to country as from moves the to
                                            // side to the first other country in list order: with
                                            // [A, B, C] and to = C, picking C sends (C, A). With
                                            // only one country there is no other, and the pair
                                            // sent is (C, C).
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

                    // The current from country is left out of the to list, so a country picked
                    // here always differs from the from side; its item still exists but draws
                    // nothing.
                    LkRoamingBottomSheetType.TO_COUNTRY -> items(countries) { country ->
                        if (country.id != incomingCountry.id) {
                            Text(
                                text = country.labelRu,
                                color = Theme.colors.mainTextColor,
                                style = Theme.typography.regular14,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // The from side is resent unchanged together with the new
                                        // to country.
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

    // Controls stack from the top in a padded column, and the price table comes last.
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
        // Opens the content type sheet; the button label is the title of the current contentType.
        LkRoamingSelectButton(
            text = lkContentTypeTitle(contentType),
            onClick = { activeSheet = LkRoamingBottomSheetType.CONTENT_TYPE }
        )
        DefaultSpacer(spacerHeight = SpacerSizes.SECONDARY)
        // The from country button is always shown; only in OUTGOING mode does it get the "из"
        // suffix, which RoamingSelectButtonContent draws as "label (из)".
        LkRoamingSelectButton(
            text = incomingCountry.labelRu,
            suffix = if (contentType == LkRoamingContentType.OUTGOING) "из" else null,
            onClick = { activeSheet = LkRoamingBottomSheetType.FROM_COUNTRY }
        )
        DefaultSpacer(spacerHeight = SpacerSizes.SECONDARY)
        // The to country matters only for outgoing calls, so its button, with the "в" suffix, and
        // its spacer appear only in OUTGOING mode.
        if (contentType == LkRoamingContentType.OUTGOING) {
            LkRoamingSelectButton(
                text = outgoingCountry.labelRu,
                suffix = "в",
                onClick = { activeSheet = LkRoamingBottomSheetType.TO_COUNTRY }
            )
            DefaultSpacer(spacerHeight = SpacerSizes.SECONDARY)
        }

        // Sorting is redone only when the price list, the content type or the sort state changes;
        // other recompositions reuse the remembered list. Keys are compared by equals, so a new
        // but equal list does not trigger a resort.
        val sortedPrices = remember(state.roamingPrices, contentType, sortingState) {
            lkSortedPrices(state.roamingPrices, contentType, sortingState)
        }
        LkRoamingPricesTable(
            prices = sortedPrices,
            contentType = contentType,
            sortingState = sortingState
        ) { newSortType ->
            // Same column toggles the direction, another column starts ascending
            sortingState = if (newSortType == sortingState.sortType) {
                // With MOBILE ascending, tapping Моб. again gives MOBILE descending and a third
                // tap gives ascending again; tapping Фикс. instead gives FIX ascending whatever
                // the previous direction.
                sortingState.copy(
                    sortDirection = if (sortingState.sortDirection == LkSortDirection.ASC) {
                        LkSortDirection.DESC
                    } else {
                        LkSortDirection.ASC
                    }
                )
            } else {
                sortingState.copy(sortType = newSortType, sortDirection = LkSortDirection.ASC)
            }
        }
    }
}

/**
 * Full-width outline button, always enabled, whose body is built by RoamingSelectButtonContent
 * from text and the optional suffix.
 */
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
            RoamingSelectButtonContent(suffix, text)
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
    // This list fixes the order of rows in the sheet independently of the declaration order of
    // LkRoamingContentType.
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
            types.forEach { type ->
                val select = remember(onSelect, type) { { onSelect(type) } }
                // The whole row and its radio button both call onSelect with this type; each
                // lambda is remembered per onSelect and type, so the same instance is reused
                // across recompositions.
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
                                // Marked when this type equals selected; the sheet keeps no
                                // selection of its own, so the mark moves only after the caller
                                // passes a new selected value.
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
                        // A divider follows every row, the last one included.
                        HorizontalDivider(color = Theme.colors.borderColorPrimary)
                    }
                }
            }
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
    // The query is remembered without a key, so typed text survives a change of countries, while
    // the filtered list below is reset to the full list whenever countries changes.
    val queryState = remember { mutableStateOf("") }
    val filteredState = remember(countries) { mutableStateOf(countries) }

    // snapshotFlow emits the current query and each later change; debounce waits for 250 ms of
    // quiet, distinctUntilChanged drops a repeat of the last value, and mapLatest cancels
    // filtering of an older query when a newer one arrives. The effect restarts with each new
    // countries list, so even the initial query waits 250 ms before filteredState is replaced by
    // countries.matching of it.
    LaunchedEffect(countries) {
        snapshotFlow { queryState.value }
            .debounce(250L)
            .distinctUntilChanged()
            .mapLatest { query -> countries.matching(query) }
            .collectLatest { filteredState.value = it }
    }

    // The search field and the list are built by CountryListSheetContent, which reads and writes
    // the same two state holders that the effect above uses.
    DefaultBottomSheetContent(
        title = title,
        modifier = Modifier.fillMaxHeight(),
        bodyContent = {
            CountryListSheetContent(
                queryState,
                filteredState,
                onSelect,
                selectedCountry,
            )
        },
    )
}

/**
 * Column weights are 1 for the operator, 0.5 for the profile and 0.5 for each price cell, as in
 * LkRoamingDataRow, so headers line up with values. Three price cells in OUTGOING mode give a
 * total weight of 3; one price cell otherwise gives 2.
 */
@Composable
private fun LkRoamingHeaderRow(
    contentType: LkRoamingContentType,
    sortingState: LkSortingState,
    onChangeSorting: (LkSortType) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(Theme.colors.tablePrimaryBackgroundColor)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            modifier = Modifier.weight(1f),
            text = "Оператор",
            style = Theme.typography.regular12,
            color = Theme.colors.primaryTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Text(
            modifier = Modifier.weight(0.5f),
            text = "Профиль",
            style = Theme.typography.regular12,
            color = Theme.colors.primaryTextColor,
            textAlign = TextAlign.Center
        )

        // OUTGOING shows three sortable price columns; every other type shows a single Цена column
        // whose sort type matches the content type.
        when (contentType) {
            LkRoamingContentType.OUTGOING -> {
                LkSortHeaderCell(
                    modifier = Modifier.weight(0.5f),
                    title = "Моб.",
                    sortType = LkSortType.MOBILE,
                    sortingState = sortingState,
                    onChangeSorting = onChangeSorting
                )
                LkSortHeaderCell(
                    modifier = Modifier.weight(0.5f),
                    title = "Фикс.",
                    sortType = LkSortType.FIX,
                    sortingState = sortingState,
                    onChangeSorting = onChangeSorting
                )
                LkSortHeaderCell(
                    modifier = Modifier.weight(0.5f),
                    title = "Прем.",
                    sortType = LkSortType.PREMIUM,
                    sortingState = sortingState,
                    onChangeSorting = onChangeSorting
                )
            }

            else -> {
                val type = when (contentType) {
                    LkRoamingContentType.INTERNET -> LkSortType.INTERNET
                    LkRoamingContentType.SMS -> LkSortType.SMS
                    LkRoamingContentType.INCOMING -> LkSortType.INCOMING
                    // This branch cannot be reached because OUTGOING is handled above, but the
                    // when is used as a value and must cover every entry of the enum.
                    LkRoamingContentType.OUTGOING -> LkSortType.MOBILE
                }
                LkSortHeaderCell(
                    modifier = Modifier.weight(0.5f),
                    title = "Цена",
                    sortType = type,
                    sortingState = sortingState,
                    onChangeSorting = onChangeSorting
                )
            }
        }
    }
}

/**
 * Draws the whole table as one LazyColumn: a header item, then one striped row per price, in the
 * order given.
 */
@Composable
private fun LkRoamingPricesTable(
    prices: List<RoamingPrice>,
    contentType: LkRoamingContentType,
    sortingState: LkSortingState,
    onChangeSorting: (LkSortType) -> Unit
) {
    // clip comes before background so the fill takes the rounded shape, and the border with the
    // same 16 dp shape is drawn over it.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Theme.colors.tablePrimaryBackgroundColor)
            .border(
                BorderStroke(1.dp, Theme.colors.borderColorPrimary),
                RoundedCornerShape(16.dp)
            )
    ) {
        // The header is a plain item, so it scrolls away with the rows.
        item {
            LkRoamingHeaderRow(
                contentType = contentType,
                sortingState = sortingState,
                onChangeSorting = onChangeSorting
            )
        }

        // An empty list shows only the header.
        itemsIndexed(prices) { index, row ->
            RoamingPriceItem(row, index, contentType)
        }
    }
}

// It draws a clickable row with the title and, when this cell is the active sort, a direction arrow.
@Composable
private fun LkSortHeaderCell(
    modifier: Modifier,
    title: String,
    sortType: LkSortType,
    sortingState: LkSortingState,
    onChangeSorting: (LkSortType) -> Unit,
) {
    // Only the sort type is reported on tap; the caller decides the direction, so repeated taps on
    // one cell can toggle between ascending and descending.
    Row(
        modifier = modifier.noRippleClickable {
            onChangeSorting(sortType)
        },
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.regular12
        )
        // The arrow appears only on the cell whose sortType matches. If the current sort type has
        // no cell in this header, no arrow shows at all.
        if (sortingState.sortType == sortType) {
            DefaultSpacer(isVertical = false, size = SpacerSizes.TERTIARY)
            Text(
                text = if (sortingState.sortDirection == LkSortDirection.ASC) "↑" else "↓",
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.regular12
            )
        }
    }
}

/**
 * One table row: operator name, profile label, and either three outgoing prices or one price
 * chosen by contentType, with weights matching LkRoamingHeaderRow. The background comes from the
 * caller so rows can be striped.
 */
@Composable
private fun LkRoamingDataRow(
    price: RoamingPrice,
    contentType: LkRoamingContentType,
    background: Color,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(background)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = price.network,
            modifier = Modifier.weight(1f),
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.regular12,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The profile cell shows S12 when incomingMobileProfile2 is present and S6 otherwise; no
        // other field takes part.
        Text(
            text = if (price.incomingMobileProfile2 != null) "S12" else "S6",
            modifier = Modifier.weight(0.5f),
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.regular12,
            textAlign = TextAlign.Center,
        )
        // OUTGOING shows mobile, fixed and premium prices in the same order as the Моб., Фикс. and
        // Прем. header cells.
        if (contentType == LkRoamingContentType.OUTGOING) {
            Text(
                text = lkPriceText(price.outgoingMobile),
                modifier = Modifier.weight(0.5f),
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.regular12,
                textAlign = TextAlign.End,
            )
            Text(
                text = lkPriceText(price.outgoingFixed),
                modifier = Modifier.weight(0.5f),
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.regular12,
                textAlign = TextAlign.End,
            )
            Text(
                text = lkPriceText(price.outgoingPremium),
                modifier = Modifier.weight(0.5f),
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.regular12,
                textAlign = TextAlign.End,
            )
        } else {
            // The other content types each pick the single field that the header's Цена column
            // sorts by; OUTGOING is listed only so that this value-producing when is exhaustive.
            val value = when (contentType) {
                LkRoamingContentType.INTERNET -> price.internetMb
                LkRoamingContentType.SMS -> price.outgoingSms
                LkRoamingContentType.INCOMING -> price.incomingMobile
                LkRoamingContentType.OUTGOING -> price.outgoingMobile
            }
            Text(
                text = lkPriceText(value),
                modifier = Modifier.weight(0.5f),
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.regular12,
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * Formats a price: null becomes "-", a whole number is shown without a decimal part, and anything
 * else is rounded to two decimals with kotlin.math.round, which rounds halves to the even
 * neighbour. So 5.0 gives "5", 1.2345 gives "1.23" and 0.125 gives "0.12". Double.toString drops
 * trailing zeros, so 1.1 stays "1.1".
 */
private fun lkPriceText(value: Double?): String = if (value == null) {
    "-"
} else if (value % 1.0 == 0.0) {
    // Double.toInt truncates toward zero and clamps to the Int range, so whole values beyond
    // Int.MAX_VALUE print as that limit.
    value.toInt().toString()
} else {
    (round(value * 100) / 100).toString()
}

/**
 * Returns a new list ordered by the column named in sortingState, ascending or descending;
 * sortedBy leaves the input list as it is.
 */
private fun lkSortedPrices(
    prices: List<RoamingPrice>,
    contentType: LkRoamingContentType,
    sortingState: LkSortingState,
): List<RoamingPrice> {
    // Internet, SMS, incoming and outgoing mobile are read directly as Double, while fixed and
    // premium are nullable and replaced by 0.0.
    val selector: (RoamingPrice) -> Double = when (sortingState.sortType) {
        LkSortType.INTERNET -> { price -> price.internetMb }
        LkSortType.SMS -> { price -> price.outgoingSms }
        LkSortType.INCOMING -> { price -> price.incomingMobile }
        LkSortType.MOBILE -> { price -> price.outgoingMobile }
        // A missing fixed or premium price sorts as 0.0: values [3, null, 1] come out null, 1, 3
        // ascending and 3, 1, null descending, even though that row shows "-".
        LkSortType.FIX -> { price -> price.outgoingFixed ?: 0.0 }
        LkSortType.PREMIUM -> { price -> price.outgoingPremium ?: 0.0 }
    }
    // Every branch yields prices unchanged, so contentType has no effect on which rows are sorted.
    val base = when (contentType) {
        LkRoamingContentType.INTERNET -> prices
        LkRoamingContentType.SMS -> prices
        LkRoamingContentType.INCOMING -> prices
        LkRoamingContentType.OUTGOING -> prices
    }
    // sortedBy is stable, so rows with equal values keep their input order when ascending;
    // descending reverses the whole sorted list, so such ties appear in reverse input order.
    return base
        .sortedBy(selector)
        .let { if (sortingState.sortDirection == LkSortDirection.ASC) it else it.reversed() }
}

/**
 * Titles for the selector button and sheet rows; the when is exhaustive, so any new
 * LkRoamingContentType entry needs a title here.
 */
private fun lkContentTypeTitle(type: LkRoamingContentType): String = when (type) {
    LkRoamingContentType.INTERNET -> "Интернет"
    LkRoamingContentType.SMS -> "СМС"
    LkRoamingContentType.INCOMING -> "Входящие"
    LkRoamingContentType.OUTGOING -> "Исходящие"
}

/**
 * Chooses the sheet body and works directly on MutableState holders. Each pick applies its value
 * at once, then a coroutine in scope hides bottomSheetState and only after that clears
 * activeSheet.
 */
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
    // This when lists null explicitly, so no else branch is needed.
    when (activeSheet.value) {
        LkRoamingBottomSheetType.CONTENT_TYPE -> {
            LkContentTypeSheet(
                selected = contentType.value,
                onSelect = { selected ->
                    contentType.value = selected
                    scope.launch {
                        // hide() suspends until the hide animation ends; clearing activeSheet
                        // first would take the sheet out of composition before it could animate
                        // away.
                        bottomSheetState.hide()
                        activeSheet.value = null
                    }
                },
            )
        }

        // Each country sheet sets only its own side through holder, with setRoamingFromCountry
        // here and setRoamingToCountry below, and marks the country the caller passed for that
        // side.
        LkRoamingBottomSheetType.FROM_COUNTRY -> {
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

        // Same flow as the from sheet, with toCountry marked and its id sent to
        // holder.setRoamingToCountry.
        LkRoamingBottomSheetType.TO_COUNTRY -> {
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

/**
 * Draws inside the button's row: the label takes all the space left over through weight(1f), and
 * the chevron sits at the end.
 */
@Composable
private fun RowScope.RoamingSelectButtonContent(
    suffix: String?,
    text: String,
) {
    Row(
        modifier = Modifier
            .weight(1f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A blank suffix counts as absent: text X with suffix "в" becomes "X (в)", while a suffix
        // of "", " " or null leaves just "X".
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

    // The down-pointing chevron is turned by -90 degrees, counter-clockwise, so it points right.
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
    // takeIf keeps the current state only when its sortType matches, and run flips its direction;
    // a null from takeIf falls through to the elvis, which builds a fresh ascending state for the
    // new type.
    sortingState.value = sortingState.value.takeIf {
        it.sortType == selectedSortType
    }?.run {
        copy(sortDirection = if (sortDirection == LkSortDirection.ASC) LkSortDirection.DESC else LkSortDirection.ASC)
    } ?: LkSortingState(selectedSortType, LkSortDirection.ASC)
}

// Bottom sheet body: a search field above the filtered country list.
@Composable
private fun CountryListSheetContent(
    query: MutableState<String>,
    filtered: MutableState<List<RoamingCountry>>,
    onSelect: (RoamingCountry) -> Unit,
    selectedCountry: RoamingCountry?,
) {
    // The search field sits in its own padded Column; the list follows as a separate LazyColumn
    // whose rows add their own horizontal padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Defaults.primaryScreenHorizontalPadding)
    ) {
        DefaultSpacer(
            size = SpacerSizes.SECONDARY,
        )

        // The change handler is remembered without keys and writes through the query holder, so it
        // stays correct as long as the caller keeps passing the same MutableState; the Boolean
        // argument is ignored.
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


    // Shows filtered.value, which the debounced effect in LkCountryListSheet replaces, so typing
    // updates the list only after the delay.
    LazyColumn {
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
    // The header stays pinned at the top while rows scroll beneath it, unlike the plain header
    // item in LkRoamingPricesTable.
    stickyHeader {
        LkRoamingHeaderRow(contentType, sortingState, onChangeSorting)
    }
    // Indexes start at 0 here too, so the first row gets primaryBackgroundColor.
    itemsIndexed(prices) { index, item ->
        RoamingPriceItem(item, index, contentType, )
    }
}

// One price row, striped by its index so neighbouring rows stay apart.
@Composable
private fun RoamingPriceItem(item: RoamingPrice, index: Int, contentType: LkRoamingContentType) {
    // Even indexes get primaryBackgroundColor and odd ones tablePrimaryBackgroundColor; the header
    // uses tablePrimaryBackgroundColor, so row 0 always differs from it.
    LkRoamingDataRow(
        price = item,
        contentType = contentType,
        background = if (index % 2 == 0) Theme.colors.primaryBackgroundColor else Theme.colors.tablePrimaryBackgroundColor,
    )
}

// A country of the sheet list: its radio, its Russian name (else the English one) and a divider.
@Composable
private fun CountryListItem(
    country: RoamingCountry,
    index: Int,
    onSelect: (RoamingCountry) -> Unit,
    selectedCountry: RoamingCountry?,
) {
    // The divider is drawn above every item but the first, so n countries get n - 1 dividers.
    if (index > 0) {
        HorizontalDivider(color = Theme.colors.borderColorPrimary)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelect(country) }
            .padding(horizontal = Defaults.primaryScreenHorizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The radio is on only for the country whose id equals that of selectedCountry, and with
        // selectedCountry null none is on; the row and the radio both call onSelect.
        DefaultRadioButton(isSelected = country.id == selectedCountry?.id, onClick = { onSelect(country) })
        DefaultSpacer(isVertical = false)
        // trim removes the leading space when the flag text is empty and the trailing one when
        // both names are blank.
        Text(
            text = "${country.flag} ${country.labelRu.ifBlank { country.labelEn }}".trim(),
            style = Theme.typography.regular14,
            color = Theme.colors.primaryTextColor,
        )
    }
}
