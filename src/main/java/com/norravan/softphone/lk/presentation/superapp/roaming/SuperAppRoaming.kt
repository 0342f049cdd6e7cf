/*
 * Draws a roaming-rates screen: a header over a scrollable list that holds three selectors and a
 * price table, plus one modal sheet at a time for picking a country or a content type.
 * SuperAppRoamingScreen owns three pieces of local state (the open sheet, the content type and the
 * sort) and passes them as MutableState objects down to CenteredBody and the sheets, which read
 * and write them through the small read/set helpers near the end. Country choices are not stored
 * here: a pick closes the sheet and hands the id to RoamingActions, and the screen shows the
 * selection only through its fromId and toId parameters. Table rows come from roamingPrices, which
 * is recomputed when the ids, prices, loading flag, type or sort change. Cells use fixed widths
 * when the type has a single price column and shared weights otherwise.
 */
package com.norravan.softphone.lk.presentation.superapp.roaming

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core.model.lk.RoamingPrice
import com.norravan.softphone.lk.presentation.components.LkVerticalScrollbar
import com.norravan.softphone.lk.presentation.superapp.SuperAppAdaptiveSheet
import com.norravan.softphone.lk.presentation.superapp.SuperAppBlockSpinner
import com.norravan.softphone.lk.presentation.superapp.SuperAppCenteredBody
import com.norravan.softphone.lk.presentation.superapp.SuperAppErrorBlock
import com.norravan.superapp.designsystem.DsIcon
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.components.KitRule
import com.norravan.superapp.designsystem.components.KitSelectorBox
import com.norravan.superapp.designsystem.components.KitSheetHeader
import com.norravan.superapp.designsystem.components.TextField
import com.norravan.superapp.designsystem.kitBackgroundSecondary
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.tokens.TypographyTokens
import com.norravan.superapp.services.LkSubScreenHeader
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.roaming_in_country
import torbeto.lk.generated.resources.roaming_no_price
import torbeto.lk.generated.resources.roaming_no_prices
import torbeto.lk.generated.resources.roaming_out_country
import torbeto.lk.generated.resources.roaming_pick_country
import torbeto.lk.generated.resources.roaming_pick_type
import torbeto.lk.generated.resources.roaming_read_results
import torbeto.lk.generated.resources.roaming_search_country
import torbeto.lk.generated.resources.roaming_table_cost
import torbeto.lk.generated.resources.roaming_table_fix
import torbeto.lk.generated.resources.roaming_table_mobile
import torbeto.lk.generated.resources.roaming_table_operator
import torbeto.lk.generated.resources.roaming_table_premium
import torbeto.lk.generated.resources.roaming_table_subscription
import torbeto.lk.generated.resources.roaming_type_incoming
import torbeto.lk.generated.resources.roaming_type_internet
import torbeto.lk.generated.resources.roaming_type_outgoing
import torbeto.lk.generated.resources.roaming_type_sms
import torbeto.lk.generated.resources.sa_ic_roaming_sort_arrow
import torbeto.lk.generated.resources.services_roaming_title
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

private const val PAGE_INSET_DP = 20
private const val PAGE_TOP_DP = 20
private const val SELECTOR_GAP_DP = 12
private const val SELECTORS_TO_TABLE_DP = 12
private const val CAPTION_GAP_DP = 4
private const val TABLE_RADIUS_DP = 8
private const val TABLE_BORDER_DP = 1
private const val HEADER_HEIGHT_DP = 32
private const val ROW_HEIGHT_DP = 32
private const val CELL_PADDING_DP = 12
private const val OPERATOR_WIDTH_DP = 124
private const val SUBSCRIPTION_WIDTH_DP = 70
private const val SORT_ARROW_GAP_DP = 4
private const val SORT_ARROW_SIZE_DP = 8
private const val HEADING_CENTRED_INSET_DP = 4
private const val WIDE_ROW_PADDING_DP = 12
/**
 * Weights used when a type has several price columns. A row holding three price columns totals 1.0
 * + 0.7 + 3 × 0.6 = 3.5, so the operator cell gets about 29% of the padded row width and each
 * price cell about 17%.
 */
private const val OPERATOR_WEIGHT = 1.0f
private const val SUBSCRIPTION_WEIGHT = 0.7f
private const val PRICE_WEIGHT = 0.6f
/**
 * Ascending turns the sort arrow by 180 degrees, and descending leaves it at 0, so a single icon
 * serves both directions.
 */
private const val ASCENDING_ARROW_DEGREES = 180.0f
private const val SHEET_ROW_HEIGHT_DP = 48

/** The Roaming screen: header, rate body and the sheet for the current selection. */
@Composable
internal fun SuperAppRoamingScreen(
    countries: List<RoamingCountry>,
    countriesLoading: Boolean,
    fromId: Int?,
    toId: Int?,
    prices: List<RoamingPrice>,
    pricesLoading: Boolean,
    actions: RoamingActions,
    modifier: Modifier = Modifier,
) {
    // The sheet state is a nullable enum; null means closed.
    val sheetState = remember { mutableStateOf<RoamingSheet?>(null) }
    // Only the content type uses rememberSaveable, so it survives activity recreation. The sheet
    // and the sort use plain remember and start again from their defaults.
    val typeState = rememberSaveable { mutableStateOf(RoamingContentType.INTERNET) }
    val sortState = remember { mutableStateOf(RoamingSortUi()) }

    // A null id, or an id missing from the list, gives null here. The selectors then receive an
    // empty label through orEmpty.
    val from = countries.firstOrNull { it.id == fromId }
    val to = countries.firstOrNull { it.id == toId }

    Column(
        modifier
            .fillMaxSize()
            .background(SuperAppTheme.colors.background)
            .navigationBarsPadding(),
    ) {
        // Back is forwarded unchanged to the caller's action.
        LkSubScreenHeader(title = stringResource(Res.string.services_roaming_title), onBack = actions.onBack)
        // weight(1f) gives the body all the height left under the header. The Box supplies the
        // BoxScope receiver that CenteredBody needs to align its scrollbar.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            SuperAppCenteredBody {
                CenteredBody(
                    countries, countriesLoading, actions, fromId, toId, prices, pricesLoading,
                    from, to, typeState, sortState, sheetState,
                )
            }
        }
    }

    // A single exhaustive `when` handles every screen-level dialog.
    when (readSheet(sheetState)) {
        // With no sheet open, nothing extra is composed. Because each branch leaves composition
        // when the sheet closes, any state remembered inside a sheet is dropped with it.
        null -> Unit
        // The origin picker highlights fromId. A pick closes the sheet first and then forwards the
        // country id.
        RoamingSheet.IN_COUNTRY -> CountrySheet(
            title = stringResource(Res.string.roaming_in_country),
            countries = countries,
            selectedId = fromId,
            onPick = { pickFromCountry(actions, sheetState, it) },
            onDismiss = { setSheet(sheetState, null) },
        )
        // The destination picker works the same way but highlights toId and forwards the id
        // through onPickTo.
        RoamingSheet.OUT_COUNTRY -> CountrySheet(
            title = stringResource(Res.string.roaming_out_country),
            countries = countries,
            selectedId = toId,
            onPick = { pickToCountry(actions, sheetState, it) },
            onDismiss = { setSheet(sheetState, null) },
        )
        // Dismissing only clears the sheet state. The type and sort are changed only by tapping a
        // row in AdaptiveSheetContent.
        RoamingSheet.TYPE -> SuperAppAdaptiveSheet(onDismiss = { setSheet(sheetState, null) }) {
            AdaptiveSheetContent(typeState, sheetState, sortState)
        }
    }
}

// Three selectors: origin country, destination country and content type.
@Composable
private fun Selectors(
    from: String,
    to: String,
    type: RoamingContentType,
    onOpen: (RoamingSheet) -> Unit,
) {
    // Each selector opens the sheet matching its position: origin, destination, then type.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 12.dp),
        // Gap between the selector rows.
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Selector(
            label = stringResource(Res.string.roaming_in_country),
            value = from,
            onClick = { onOpen(RoamingSheet.IN_COUNTRY) },
        )
        Selector(
            label = stringResource(Res.string.roaming_out_country),
            value = to,
            onClick = { onOpen(RoamingSheet.OUT_COUNTRY) },
        )
        // The type selector always has a value, because the title comes from the current enum
        // entry through titleRes.
        Selector(
            label = stringResource(Res.string.roaming_pick_type),
            value = stringResource(type.titleRes()),
            onClick = { onOpen(RoamingSheet.TYPE) },
        )
    }
}

/**
 * The selector box gets the pick-country text as its placeholder, including the content-type box.
 */
@Composable
private fun Selector(label: String, value: String, onClick: () -> Unit) {
    // A label above a full-width selector box, 4dp apart.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = label,
            color = SuperAppTheme.colors.basicTextSecondary,
            style = TypographyTokens.ds12Regular.toTextStyle(),
        )
        KitSelectorBox(
            label = value,
            onClick = onClick,
            placeholder = stringResource(Res.string.roaming_pick_country),
        )
    }
}

/**
 * These are the fixed cell widths cellWidth uses when a type has exactly one price column.
 */
private val OPERATOR_WIDTH = OPERATOR_WIDTH_DP.dp
private val SUBSCRIPTION_WIDTH = SUBSCRIPTION_WIDTH_DP.dp

/**
 * Turns each RoamingPricesUi state into lazy-list items. Idle, Loading and Empty add a single
 * keyed item each. Loaded adds a sticky header and then one row per entry, keyed by position.
 */
private fun LazyListScope.priceTable(
    result: RoamingPricesUi,
    contentType: RoamingContentType,
    sort: RoamingSortUi,
    onSort: (PriceColumn) -> Unit,
) {
    // The `when` is exhaustive over the four states handled here, so each state adds its own
    // content and nothing else.
    when (result) {
        is RoamingPricesUi.Idle -> item(key = "hint") { StateHint(message = stringResource(Res.string.roaming_read_results)) }
        is RoamingPricesUi.Loading -> item(key = "spinner") { SuperAppBlockSpinner() }
        is RoamingPricesUi.Empty -> item(key = "empty") {
            StateHint(message = stringResource(Res.string.roaming_no_prices))
        }

        is RoamingPricesUi.Loaded -> {
            // The sort controls stay pinned above the rows.
            stickyHeader(key = "table-header") { index ->
                StickyTableHeader(contentType, sort, onSort, index)
            }
            // Index parity drives the row striping, and isLast rounds the bottom corners of the
            // final row only.
            itemsIndexed(result.rows) { index, row ->
                TableRow(
                    row = row,
                    type = contentType,
                    index = index,
                    isLast = index == result.rows.lastIndex,
                )
            }
        }
    }
}

/**
 * Width of a table cell: fixed widths for the operator and subscription
 * columns, or weights shared across the row.
 */
private fun Modifier.cellWidth(rowScope: RowScope, cell: RoamingCell, fixed: Boolean): Modifier =
    if (fixed) {
        // The fixed mode is the single-price-column layout. In a 320dp row the price cell gets 320
        // − 124 − 70 = 126dp.
        when (cell) {
            RoamingCell.OPERATOR -> width(OPERATOR_WIDTH)
            RoamingCell.SUBSCRIPTION -> width(SUBSCRIPTION_WIDTH)
            // The price keeps whatever the other two leave over.
            RoamingCell.PRICE -> rowScope.run { this@cellWidth.weight(1f) }
        }
    } else {
        // In the weighted mode every price cell gets the same weight, so all price columns are
        // equal in width.
        val weight = when (cell) {
            RoamingCell.OPERATOR -> OPERATOR_WEIGHT
            RoamingCell.SUBSCRIPTION -> SUBSCRIPTION_WEIGHT
            RoamingCell.PRICE -> PRICE_WEIGHT
        }
        rowScope.run { this@cellWidth.weight(weight) }
    }

/** The shape of a table cell that is only part of the whole. */
private fun Modifier.tableSlice(
    roundsTop: Boolean,
    roundsBottom: Boolean,
    color: Color,
    border: Color,
): Modifier {
    // The header rounds only its top corners and the last row only its bottom corners. Stacked one
    // after another, the slices form a single rounded table.
    val radius = TABLE_RADIUS_DP.dp
    val top = if (roundsTop) radius else 0.dp
    val bottom = if (roundsBottom) radius else 0.dp
    // The arguments are topStart, topEnd, bottomEnd, bottomStart, so top and bottom each get one
    // radius.
    val shape = RoundedCornerShape(top, top, bottom, bottom)
    // Clipping comes before the fill, so the background follows the rounded corners. The border is
    // then drawn on the same shape.
    return clip(shape)
        .background(color)
        .border(TABLE_BORDER_DP.dp, border, shape)
}

@Composable
private fun TableHeader(
    type: RoamingContentType,
    sort: RoamingSortUi,
    onSort: (PriceColumn) -> Unit,
) {
    // single decides both the heading text and the layout mode, and tight is the same value under
    // its layout name.
    val colors = SuperAppTheme.colors
    val columns = type.columns
    val single = columns.size == 1
    val tight = single

    // The screen-coloured background is painted before tableSlice clips anything. That fills the
    // full rectangle, so rows scrolling under the sticky header do not show through its rounded
    // corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(colors.background)
            .tableSlice(
                roundsTop = true,
                roundsBottom = false,
                colors.basicBackgroundPrimary,
                colors.basicBorderPrimary,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Single-column tables inset their cells instead of padding the whole row.
        Row(
            Modifier
                .fillMaxSize()
                .padding(horizontal = if (tight) 0.dp else 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // In tight mode the row itself has no padding, so the operator heading takes a 12dp
            // inset inside its fixed width.
            HeadingCell(
                stringResource(Res.string.roaming_table_operator),
                Alignment.CenterStart,
                if (tight) 12.dp else 0.dp,
                Modifier.cellWidth(this, RoamingCell.OPERATOR, tight),
            )
            // The subscription heading sits centred in its cell, with a 4dp inset in tight mode.
            HeadingCell(
                stringResource(Res.string.roaming_table_subscription),
                Alignment.Center,
                if (tight) 4.dp else 0.dp,
                Modifier.cellWidth(this, RoamingCell.SUBSCRIPTION, tight),
            )
            // Draws one tappable heading per price column of the type. A tap reports that column
            // to onSort, and CenteredBody decides the new sort from it.
            columns.forEach { column ->
                val active = column == sort.column
                // Each heading is clickable across its full cell height. Its text and arrow are
                // centred together with 4dp between them.
                Row(
                    Modifier
                        .cellWidth(this, RoamingCell.PRICE, tight)
                        .fillMaxHeight()
                        .clickable(role = Role.Button) { onSort(column) }
                        .padding(horizontal = if (tight) 4.dp else 0.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f, fill = false) lets a long heading shrink to leave room for the
                    // arrow without stretching a short one, so the pair stays centred.
                    HeadingText(
                        text = stringResource(column.headingRes(single)),
                        modifier = Modifier.weight(1f, fill = false),
                    )
                    // Only the sorted column shows the arrow.
                    if (active) {
                        DsIcon(
                            Res.drawable.sa_ic_roaming_sort_arrow,
                            null,
                            Modifier
                                .size(SORT_ARROW_SIZE_DP.dp)
                                .rotate(if (sort.ascending) ASCENDING_ARROW_DEGREES else 0f),
                            colors.basicTextPrimary,
                        )
                    }
                }
            }
        }
        // Placed last in the Box and aligned to its bottom edge, the rule draws over the row.
        KitRule(Modifier.align(Alignment.BottomCenter))
    }
}

/**
 * fillMaxHeight lets the alignment centre the text vertically. The inset is applied inside
 * whatever width the caller's modifier sets.
 */
@Composable
private fun HeadingCell(
    text: String,
    alignment: Alignment,
    inset: Dp,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .padding(horizontal = inset),
        contentAlignment = alignment,
    ) {
        HeadingText(text = text)
    }
}

/**
 * Headings stay on one line and are clipped rather than ellipsized.
 */
@Composable
private fun HeadingText(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        color = SuperAppTheme.colors.basicTextPrimary,
        overflow = TextOverflow.Clip,
        softWrap = false,
        maxLines = 1,
        style = TypographyTokens.ds12Regular.toTextStyle(),
    )
}

/**
 * Uses the same test as TableHeader's single, so the body and heading cells get the same widths
 * and columns line up.
 */
@Composable
private fun TableRow(
    row: RoamingRowUi,
    type: RoamingContentType,
    index: Int,
    isLast: Boolean,
) {
    // The header draws one heading per entry in type.columns. Alignment therefore relies on
    // row.cells having that same count.
    val isFixed = type.columns.size == 1
    // In fixed mode every body cell gets a 12dp inset, in place of the row padding used by the
    // weighted layout.
    val inset = if (isFixed) 12.dp else 0.dp
    // Alternate row backgrounds to stripe the table.
    val background = if (index % 2 == 0) {
        // Even indices use the primary background and odd ones the secondary, so row 0 matches the
        // header colour.
        SuperAppTheme.colors.basicBackgroundPrimary
    } else {
        SuperAppTheme.kitBackgroundSecondary
    }

    // The height matches the header's 32dp. Only the last row passes roundsBottom to close the
    // table's shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .tableSlice(
                roundsTop = false,
                roundsBottom = isLast,
                background,
                SuperAppTheme.colors.basicBorderPrimary,
            )
            .padding(horizontal = if (isFixed) 0.dp else 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BodyCell(
            text = row.network,
            align = TextAlign.Start,
            inset = inset,
            modifier = Modifier.cellWidth(this, RoamingCell.OPERATOR, isFixed),
        )
        BodyCell(
            text = row.subscription,
            align = TextAlign.Center,
            inset = inset,
            modifier = Modifier.cellWidth(this, RoamingCell.SUBSCRIPTION, isFixed),
        )
        // A null price shows the no-price string instead of an empty cell.
        row.cells.forEach { cell ->
            val value = cell ?: stringResource(Res.string.roaming_no_price)
            BodyCell(
                text = value,
                align = TextAlign.Center,
                inset = inset,
                modifier = Modifier.cellWidth(this, RoamingCell.PRICE, isFixed),
            )
        }
    }
}

/** One single-line, ellipsized table cell. */
@Composable
private fun BodyCell(
    text: String,
    align: TextAlign,
    inset: Dp,
    modifier: Modifier,
) {
    // The padding follows the width modifier, so the inset shrinks the text area instead of
    // widening the cell.
    Text(
        text = text,
        color = SuperAppTheme.colors.basicTextPrimary,
        style = TypographyTokens.ds12Regular.toTextStyle(),
        textAlign = align,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier.padding(horizontal = inset),
    )
}

/**
 * Searchable country picker shown in an adaptive sheet. The list is filtered by the search query.
 */
@Composable
private fun CountrySheet(
    title: String,
    countries: List<RoamingCountry>,
    // Id of the current selection — that row is shown as selected.
    selectedId: Int?,
    onPick: (RoamingCountry) -> Unit,
    onDismiss: () -> Unit,
) {
    // The query lives inside this sheet, so it starts empty each time the sheet opens.
    var query by remember { mutableStateOf("") }
    // The filtered list is recomputed only when the countries or the query change, not on every
    // recomposition.
    val shown = remember(countries, query) { countries.matching(query) }
    SuperAppAdaptiveSheet(onDismiss = onDismiss) {
        // Title plate (bg-secondary).
        Text(
            title,
            style = TypographyTokens.semibold20.toTextStyle(),
            color = SuperAppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(SuperAppTheme.colors.backgroundSecondary)
                .padding(vertical = 14.dp),
        )
        // The text field writes straight to the local query, which re-keys shown on the next
        // composition.
        TextField(
            value = query,
            onValueChange = { query = it },
            placeholder = "Want to find...?",
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            singleLine = true,
        )
        // weight(1f) gives the list the sheet height left below the title and the search field.
        LazyColumn(
            Modifier
                .weight(1f)
                .padding(bottom = 24.dp),
        ) {
            // Country ids serve as lazy-list keys, so they must be unique within the list. Compose
            // rejects duplicate keys. Each row shows the flag, two spaces and the label.
            items(shown, key = { it.id }) { country ->
                SheetRow(
                    text = "${country.flag}  ${country.labelRu}",
                    selected = country.id == selectedId,
                    onClick = { onPick(country) },
                )
            }
        }
    }
}

/** A centred secondary line in place of the price table. */
@Composable
private fun StateHint(message: String) {
    // This hint replaces the table for the Idle and Empty states.
    Text(
        message,
        color = SuperAppTheme.colors.textSecondary,
        style = TypographyTokens.regular14.toTextStyle(),
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 24.dp),
    )
}

/** A 48dp sheet row; the selected row is highlighted and not clickable. */
@Composable
internal fun SheetRow(text: String, selected: Boolean, onClick: () -> Unit) {
    // Clicks are disabled on the selected row, so picking the current value again does nothing and
    // the sheet stays open.
    val colors = SuperAppTheme.colors
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(SHEET_ROW_HEIGHT_DP.dp)
            .clickable(enabled = !selected, onClick = onClick)
            .padding(horizontal = 16.dp),
    ) {
        // The selected row stands out only by its accent text colour.
        Text(
            text,
            color = if (selected) colors.buttonTextAccent else colors.textPrimary,
            style = TypographyTokens.regular16.toTextStyle(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Gives the selector and sheet title for each content type. The `when` is exhaustive over the four
 * entries named here.
 */
private fun RoamingContentType.titleRes(): StringResource = when (this) {
    RoamingContentType.SMS -> Res.string.roaming_type_sms
    RoamingContentType.INTERNET -> Res.string.roaming_type_internet
    RoamingContentType.INCOMING -> Res.string.roaming_type_incoming
    RoamingContentType.OUTGOING -> Res.string.roaming_type_outgoing
}

/**
 * A single-column table always uses the cost heading, whatever the column. Otherwise
 * OUTGOING_MOBILE and OUTGOING_GEOGRAPHIC get their own headings, and any other column gets the
 * premium one.
 */
private fun PriceColumn.headingRes(single: Boolean): StringResource = when {
    single -> Res.string.roaming_table_cost
    this == PriceColumn.OUTGOING_MOBILE -> Res.string.roaming_table_mobile
    this == PriceColumn.OUTGOING_GEOGRAPHIC -> Res.string.roaming_table_fix
    else -> Res.string.roaming_table_premium
}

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
    // The spinner shows only while no countries have arrived and a load is running. No countries
    // and no load shows the retry block. Once countries exist, the list stays on screen even if
    // countriesLoading turns true again.
    when {
        countries.isEmpty() && countriesLoading -> SuperAppBlockSpinner()
        countries.isEmpty() -> SuperAppErrorBlock(
            null,
            onRetry = actions.onRetryCountries,
            modifier = Modifier.padding(horizontal = 20.dp),
        )

        else -> {
            // Reading the state values here subscribes this composable to type and sort changes,
            // so the remember keys below see new values.
            val type = readType(typeState)
            val sort = readSort(sortState)
            // Remembered so recomposition of the selectors or scrollbar doesn't rebuild the derived list.
            val pricesUi = remember(fromId, toId, prices, pricesLoading, type, sort) {
                // The state is read again inside the lambda. These reads return the same values as
                // type and sort in this composition.
                roamingPrices(fromId, toId, prices, pricesLoading, readType(typeState), readSort(sortState))
            }
            val listState = rememberLazyListState()
            // Sort and type are not keys here. Both already key pricesUi, so any change to them
            // rebuilds this list content through pricesUi.
            val tableContent: LazyListScope.() -> Unit = remember(from, to, typeState, pricesUi) {
                {
                    // The selectors are the first list item, so they scroll away with the table
                    // while the sticky header stays pinned.
                    item(key = "selectors") {
                        Selectors(from = from?.labelRu.orEmpty(), to = to?.labelRu.orEmpty(), type = readType(typeState), onOpen = { s ->
                            setSheet(
                                sheetState,
                                s
                            )
                        })
                    }
                    // Tapping the sorted column flips its direction, and tapping another column
                    // starts it ascending. For example, OUTGOING_MOBILE ascending becomes
                    // descending on the first tap. A tap on OUTGOING_GEOGRAPHIC then sorts that
                    // column ascending.
                    priceTable(
                        result = pricesUi,
                        contentType = readType(typeState),
                        sort = readSort(sortState),
                        onSort = { col ->
                            setSort(
                                sortState,
                                if (readSort(sortState).column == col) {
                                    readSort(sortState).copy(ascending = !readSort(sortState).ascending)
                                } else RoamingSortUi(col, true),
                            )
                        },
                    )
                    // This trailing spacer keeps the last table row clear of the list's bottom
                    // edge.
                    item(key = "tail") { Spacer(Modifier.height(24.dp)) }
                }
            }
            // The horizontal padding is on the list, not the Box, so the scrollbar drawn next can
            // sit at the Box's outer edge.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp),
                state = listState,
                content = tableContent,

                )
            // Drawn after the list in the same Box, so it overlays the list's right edge and
            // tracks listState.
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
    // Adds one row per enum entry, in declaration order. The current type's row is disabled by
    // SheetRow.
    RoamingContentType.entries.forEach { type ->
        val onTypeLabel = remember(typeState, type) {
            {
                // Closes the sheet, sets the type and resets the sort to the new type's first
                // column, ascending. This keeps the sort column among the new type's columns.
                // first() throws on an empty list, so every type needs at least one column.
                setSheet(sheetState, null)
                setType(typeState, type)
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

/**
 * Reading value during composition registers a dependency, so callers recompose when the sheet
 * changes.
 */
private fun readSheet(state: MutableState<RoamingSheet?>): RoamingSheet? = state.value

/**
 * Setting null closes any sheet, and a non-null value opens that sheet on the next composition.
 */
private fun setSheet(state: MutableState<RoamingSheet?>, sheet: RoamingSheet?) {
    state.value = sheet
}

private fun readType(state: MutableState<RoamingContentType>): RoamingContentType = state.value

private fun setType(state: MutableState<RoamingContentType>, type: RoamingContentType) {
    state.value = type
}

private fun readSort(state: MutableState<RoamingSortUi>): RoamingSortUi = state.value

private fun setSort(state: MutableState<RoamingSortUi>, sort: RoamingSortUi) {
    state.value = sort
}

/**
 * Closes the picker before reporting the origin id. The new selection only appears once fromId
 * comes back in as a parameter.
 */
private fun pickFromCountry(
    actions: RoamingActions,
    sheetState: MutableState<RoamingSheet?>,
    country: RoamingCountry,
) {
    setSheet(sheetState, null)
    actions.onPickFrom(country.id)
}

/**
 * The same as pickFromCountry, except that the id goes to onPickTo and comes back as toId.
 */
private fun pickToCountry(
    actions: RoamingActions,
    sheetState: MutableState<RoamingSheet?>,
    country: RoamingCountry,
) {
    setSheet(sheetState, null)
    actions.onPickTo(country.id)
}

/**
 * Adapts the sticky-header slot, which supplies an index, to TableHeader, which takes only type,
 * sort and onSort.
 */
@Composable
private fun LazyItemScope.StickyTableHeader(
    type: RoamingContentType,
    sort: RoamingSortUi,
    onSort: (PriceColumn) -> Unit,
    index: Int,
) {
    TableHeader(type = type, sort = sort, onSort = onSort)
}

// ════════════════════════════════════════════════════════════════════════════
//  COUNTRY SHEET (sheet picker)
// ════════════════════════════════════════════════════════════════════════════

/**
 * Content of the country picker sheet: a search field bound to [queryState]
 * and the list of [shown] countries with the currently [selectedId]
 * highlighted. Tapping a row calls [onPick].
 */
@Composable
private fun ColumnScope.CountrySheetContent(
    title: String,
    shown: List<RoamingCountry>,
    selectedId: Int?,
    onPick: (RoamingCountry) -> Unit,
    queryState: MutableState<String>,
) {
    // The query is held by the caller's state through delegation, so edits here write into
    // queryState.
    var query by queryState
    KitSheetHeader(title = title)
    // Unlike CountrySheet, the placeholder comes from a string resource.
    TextField(
        value = query, onValueChange = { query = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        placeholder = stringResource(Res.string.roaming_search_country),
        singleLine = true,
    )
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // Rows are keyed by country id and show only the label, without the flag.
        items(shown, key = { it.id }) { c ->
            SheetRow(text = c.labelRu, selected = c.id == selectedId, onClick = { onPick(c) })
        }
    }
}
