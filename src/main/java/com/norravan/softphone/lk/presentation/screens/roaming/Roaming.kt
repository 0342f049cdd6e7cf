/*
 * Builds the roaming price screen in Compose. RoamingContent resolves the from and to countries
 * from MainUiState, asks LKMobileStateHolder for that pair's prices, and shows an incoming table,
 * an outgoing table and a modal sheet for help or country choice. The prices in
 * state.roamingPrices are split by operatorType between the two sections, and each section is
 * wrapped in a bordered card whose rows use weighted columns. Every price cell goes through
 * RoamingDualPriceColumn, which formats values with roamingValueText and colours the second
 * profile with roamingSecondProfileColor. The only screen-local state is which sheet is open;
 * country choices go back to the holder.
 */
package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core.model.lk.RoamingPrice
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.DefaultBottomSheetContent
import com.norravan.softphone.lk.presentation.LKMobileStateHolder
import com.norravan.softphone.lk.presentation.MainUiState
import com.norravan.softphone.lk.presentation.components.VectorPathIcon
import com.norravan.softphone.lk.presentation.components.formatMoney

/**
 * Draws the help icon from a single vector path in a 24 by 24 viewport, scaled to the requested
 * size so any Dp keeps the proportions. RoamingContent uses it as the toggle for the help sheet.
 */
@Composable
internal fun QuestionMarkIcon(tint: Color, size: Dp) {
    VectorPathIcon(
        paths = listOf(
            "M12 24c6.627 0 12-5.373 12-12S18.627 0 12 0 0 5.373 0 12s5.373 12 12 12Zm-.82-10.905c-.137.377-.21.89-.222 1.542h1.518c0-.832.2-1.469.599-1.912l.894-.886c.886-.93 1.329-1.873 1.329-2.83 0-.968-.29-1.728-.87-2.28-.574-.558-1.378-.837-2.412-.837-.995 0-1.804.274-2.428.82-.618.542-.932 1.256-.943 2.142h1.518c0-.498.17-.895.508-1.19.34-.295.788-.443 1.345-.443.575 0 1.012.164 1.313.492.3.323.451.771.451 1.346 0 .596-.23 1.154-.689 1.673l-1.075 1.107c-.42.46-.7.878-.836 1.255Zm-.066 3.527a.885.885 0 0 0-.221.615c0 .246.073.451.221.615.153.159.377.238.673.238.295 0 .52-.08.672-.238a.867.867 0 0 0 .23-.615.867.867 0 0 0-.23-.615c-.153-.17-.377-.254-.672-.254-.296 0-.52.084-.673.254Z"
        ),
        tint = tint,
        viewportWidth = 24f,
        viewportHeight = 24f,
        modifier = Modifier.size(size)
    )
}

// A row with a tappable dropdown button showing the selected country name
// (Russian label, falling back to English when blank), and a label beside it.
@Composable
fun CountryDropdownRow(
    selected: RoamingCountry,
    label: String,
    onClick: () -> Unit
) {
    // The button style and the label style have the same 12sp size and 14sp line height, but they
    // are separate values, so either can be changed without touching the other.
    val buttonTextStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    val labelTextStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button always takes 45 percent of the row's width, whatever the text length.
        // Background is applied before clickable and padding, so both the fill and the tappable
        // area include the padding.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.45f)
                .background(Color(0xFF2A7BA7), RoundedCornerShape(4.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 10.dp, vertical = 6.dp)
        ) {
            // SpaceBetween keeps the country name at the start and the arrow at the end of the
            // button, however long the name is.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Uses the same fallback as the picker list: labelRu unless it is blank, then
                // labelEn.
                Text(
                    text = selected.labelRu.ifBlank { selected.labelEn },
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    style = buttonTextStyle
                )
                DropdownArrowIcon(Color.White, 12.dp)
            }
        }
        // weight(1f) gives the label only the width the button leaves, so a long label wraps
        // instead of pushing the button off screen.
        Text(
            text = label,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            color = Color(0xFF000000),
            style = labelTextStyle
        )
    }
}

/**
 * Draws the dropdown arrow from one path in an 11 by 10 viewport. Unlike the other icons it
 * accepts a modifier, and the given size is appended to the caller's chain.
 */
@Composable
internal fun DropdownArrowIcon(tint: Color, size: Dp, modifier: Modifier = Modifier) {
    VectorPathIcon(
        paths = listOf("M9.25 3.125 5.5 6.875l-3.75-3.75h7.5Z"),
        tint = tint,
        viewportWidth = 11f,
        viewportHeight = 10f,
        modifier = modifier.size(size)
    )
}

/**
 * Draws the selection tick that CountryPickerSheetContent places beside the chosen country, from
 * one path in a 24 by 24 viewport scaled to size.
 */
@Composable
internal fun CheckMarkIcon(tint: Color, size: Dp) {
    VectorPathIcon(
        paths = listOf(
            "M20.158 5c-.363.01-.707.16-.961.42-.362.361-2.884 2.953-5.472 5.61a2836.66 2836.66 0 0 1-4.588 4.703L4.25 12.008a1.4 1.4 0 1 0-1.695 2.229l5.873 4.475a1.398 1.398 0 0 0 1.835-.123c.362-.362 2.885-2.954 5.472-5.61 2.587-2.658 5.239-5.38 5.436-5.577A1.398 1.398 0 0 0 20.158 5Z"
        ),
        tint = tint,
        viewportWidth = 24f,
        viewportHeight = 24f,
        modifier = Modifier.size(size)
    )
}

// Onboarding sheet body: roaming notices, the attention list and the knowledge base link.
@Composable
fun RoamingOnboardingSheetContent() {
    // The handler is read here, during composition, because a CompositionLocal cannot be read
    // inside the click lambda below.
    val uriHandler = LocalUriHandler.current
    // Each entry becomes its own Text, shown in list order with 12dp between entries.
    val paragraphs = listOf(
        "Абоненту в международном роуминге доступны роуминговые профили (подписки): MCN S1, MCN S2.",
        "Профиль выбирается в SIM-меню самостоятельно, исходя из цены и покрытия оператором-партнером.",
        "MCN RUS - основной профиль для России (на территории России должен быть включен всегда).",
        "MCN S1 - действует только за пределами России.",
        "MCN S2 - действует только за пределами России.",
    )
    val warningText = listOf(
        "Перед поездкой заранее, не менее чем за 7 рабочих дней, проверьте что подписки загружены на SIM-карту.",
        "После возвращения в Россию обязательно переключите ранее выбранную MCN S1 или MCN S2 на MCN RUS.",
        "Иначе тарификация в России будет производиться по роуминговым тарифам."
    )
    // The fixed 420dp height with verticalScroll keeps the sheet's size steady while the text
    // scrolls inside it. Padding comes after verticalScroll, so it belongs to the scrolling
    // content and scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(420.dp)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 32.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        paragraphs.forEach { text ->

            Text(
                text = text,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The heading for the warning block is set apart by colour and weight, not by its own
        // typography style.
        Text(
            text = "ВНИМАНИЕ!",
            color = Color(0xFF2A7BA7),
            fontWeight = FontWeight.Medium
        )
        warningText.forEach { text ->
            Text(
                text = text,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The lead-in sentence and the link are separate Texts, so only the link line below
        // responds to taps.
        Text(
            text = "Подробнее об особенностях роуминга читайте в статье в",
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            text = "Базе знаний",
            modifier = Modifier.clickable {
                // runCatching drops any exception thrown by openUri, for example when no app can
                // open the link, so a failed launch leaves the sheet unchanged instead of
                // crashing.
                runCatching { uriHandler.openUri("https://community.example") }
            },
            style = MaterialTheme.typography.bodySmall,
            color = Color(0xFF2A7BA7),
            textDecoration = TextDecoration.Underline
        )
    }
}

// Draws a scrollable list of countries, marks the selected one and reports picks.
@Composable
fun CountryPickerSheetContent(
    countries: List<RoamingCountry>,
    selectedId: Int,
    onSelect: (Int) -> Unit
) {
    // The height is fixed at 320dp: longer lists scroll inside it, and an empty list leaves a
    // blank area of that height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(320.dp)
            .verticalScroll(rememberScrollState())
            .padding(vertical = 2.dp)
    ) {
        // isSelected compares ids. If selectedId matches no country, nothing is highlighted; if
        // two countries shared an id, both would be marked.
        countries.forEachIndexed { index, country ->
            val isSelected = country.id == selectedId
            // The whole 50dp row is the tap target. A tap reports the country's id even when that
            // country is already selected, and the caller decides what follows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clickable { onSelect(country.id) }
                    .padding(horizontal = 32.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Falls back from labelRu to labelEn the same way as the dropdown button, using
                // isNotBlank instead of ifBlank.
                Text(
                    text = if (country.labelRu.isNotBlank()) country.labelRu else country.labelEn,
                    color = if (isSelected) Color(0xFF2A7BA7) else Color(0xFF000000),
                )
                if (isSelected) {
                    // Only the selected row gets the tick, drawn in the same colour as its text.
                    CheckMarkIcon(Color(0xFF2A7BA7), 20.dp)
                }
            }
            // Dividers are drawn only between rows, so the last row has none and a one-item list
            // has no divider at all.
            if (index != countries.lastIndex) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                        .height(1.dp)
                        .background(Color(0xFFEEEEEE))
                )
            }
        }
    }
}

// The incoming and outgoing roaming price tables, each drawn as a bordered card.

@Composable
fun RoamingIncomingTable(prices: List<RoamingPrice>) {
    // Both public table functions build the same styles, white card colour, 4dp shape and grey
    // border. Each then passes the styles and the Card's ColumnScope to its content function.
    val headerStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    val cellStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    val cardColors = CardDefaults.cardColors(
        containerColor = Color.White
    )
    val cardShape = RoundedCornerShape(4.dp)

    val borderColor = Color(0xFFD9D9D9)

    Card(
        colors = cardColors,
        shape = cardShape,
        border = BorderStroke(1.dp, borderColor)
    ) {
        // this is the ColumnScope receiver of the Card content lambda, passed on explicitly to the
        // private content function.
        roamingIncomingTableContent(prices, headerStyle, cellStyle, this)
    }
}

@Composable
fun RoamingOutgoingTable(prices: List<RoamingPrice>) {
    val headerStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    val cellStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    val cardColors = CardDefaults.cardColors(
        containerColor = Color.White
    )
    val cardShape = RoundedCornerShape(4.dp)

    val borderColor = Color(0xFFD9D9D9)

    Card(
        colors = cardColors,
        shape = cardShape,
        border = BorderStroke(1.dp, borderColor)
    ) {
        roamingOutgoingTableContent(prices, headerStyle, cellStyle, this)
    }
}

/**
 * Forwards to the private three-argument RoamingIncomingTable. The style arguments select that
 * overload instead of the public one-argument table, so this call is not recursive.
 */
@Composable
private fun roamingIncomingTableContent(
    prices: List<RoamingPrice>,
    headerStyle: TextStyle,
    cellStyle: TextStyle,
    columnScope: ColumnScope
) {
    // The Card's ColumnScope becomes the receiver so the table content runs inside the card's
    // column.
    with(columnScope) {
        RoamingIncomingTable(
            prices = prices,
            headerStyle = headerStyle,
            cellStyle = cellStyle
        )
    }
}

@Composable
private fun roamingOutgoingTableContent(
    prices: List<RoamingPrice>,
    headerStyle: TextStyle,
    cellStyle: TextStyle,
    columnScope: ColumnScope
) {
    // with is required here because RoamingOutgoingTableCardContent is an extension on ColumnScope
    // and can only be called with that receiver.
    with(columnScope) {
        RoamingOutgoingTableCardContent(
            prices = prices,
            headerStyle = headerStyle,
            cellStyle = cellStyle
        )
    }
}

// Two stacked prices, one per SIM profile, optionally tagged "S1" / "S2".
@Composable
fun RoamingDualPriceColumn(
    primary: Double,
    secondary: Double?,
    modifier: Modifier = Modifier,
    withProfileLabels: Boolean = false
) {
    // The profile tag style is smaller so that S1 and S2 fit in a corner of the price cell without
    // crowding the number.
    val dualPriceTextStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    val profileTagStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 8.sp,
        lineHeight = 10.sp
    )
    // primary can never be null, but a primary of 0.0 is still shown as a dash by
    // roamingValueText.
    val primaryText = roamingValueText(primary)
    val secondaryText = roamingValueText(secondary)
    // Example: a primary of 10.0 with a secondary of 12.0 gives red, and with a secondary of 8.0
    // gives green.
    val secondaryColor = roamingSecondProfileColor(primary = primary, secondary = secondary)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each price sits in a Box so the profile tag can be laid over its bottom end without
        // moving the centred price text.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = primaryText,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF000000),
                textAlign = TextAlign.Center,
                style = dualPriceTextStyle
            )

            // When labels are off only the two numbers are shown. The outgoing SMS column and the
            // incoming internet column turn them on.
            if (withProfileLabels) {
                // The S1 tag has 4dp of bottom padding that the S2 tag lacks, so the two tags sit
                // at different heights within their boxes.
                Text(
                    text = "S1",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp, bottom = 4.dp),
                    color = Color(0xFF828282),
                    style = profileTagStyle
                )
            }
        }

        // The 4dp top padding separates the two prices. The second line is always drawn, as a dash
        // when secondary is null or zero.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
        ) {
            Text(
                text = secondaryText,
                modifier = Modifier.fillMaxWidth(),
                color = secondaryColor,
                textAlign = TextAlign.Center,
                style = dualPriceTextStyle
            )

            if (withProfileLabels) {
                Text(
                    text = "S2",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp),
                    color = Color(0xFF828282),
                    style = profileTagStyle
                )
            }
        }
    }
}

// Empty and zero values are shown as a dash.
fun roamingValueText(value: Double?): String =
    value.takeIf { it != null && it != 0.0 }?.let(::formatMoney) ?: "-"

// Red when the second profile is more expensive, green when it is cheaper,
// black when there is nothing to compare.
fun roamingSecondProfileColor(primary: Double, secondary: Double?): Color =
    when {
        // A zero on either side counts as missing data, so no comparison is made. Example: a
        // primary of 0.0 with a secondary of 5.0 stays black, even though the first cell shows a
        // dash.
        secondary == null || secondary == 0.0 || primary == 0.0 -> Color(0xFF000000)
        // Equal prices fall through to the else branch: a primary of 10.0 with a secondary of 10.0
        // gives green, not black.
        secondary > primary -> Color(0xFFEB5757)
        else -> Color(0xFF219653)
    }

// Card content of the outgoing price table: the header row, a "-" placeholder when
// there are no prices, and one striped row per price.
@Composable
private fun ColumnScope.RoamingOutgoingTableCardContent(
    prices: List<RoamingPrice>,
    headerStyle: TextStyle,
    cellStyle: TextStyle
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header weights 1, 2 and 1 match the data rows: the network name, a weight-2 block
        // holding three call-price columns, and then the SMS column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFE1E2E3))
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Операторы",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 15.dp),
                style = headerStyle
            )
            // The weight-2 header column holds a title and a sub-row of three equally weighted
            // labels. These line up with the three RoamingDualPriceColumn cells in each data row.
            Column(
                modifier = Modifier.weight(2f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Исходящие (моб), ₽/мин",
                    modifier = Modifier.padding(bottom = 4.dp),
                    textAlign = TextAlign.Center,
                    style = headerStyle
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFD0D0D0), RoundedCornerShape(4.dp))
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Моб.",
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                        style = cellStyle
                    )
                    Text(
                        text = "Фикс.",
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                        style = cellStyle
                    )
                    Text(
                        text = "Прем.",
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                        style = cellStyle
                    )
                }
            }
            Text(
                text = "СМС исх,\n ₽/шт",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = headerStyle
            )
        }
        // For an empty list a single dash stands in for the rows, and the forEachIndexed below
        // draws nothing.
        if (prices.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(text = "-", style = cellStyle)
            }
        }
        // Odd indices get a translucent grey background and even ones white, so rows 0, 1 and 2
        // are white, grey and white. The 15dp start padding lines the network name up with the
        // header's first column.
        prices.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (index % 2 == 1) Color(0xB3F2F2F2) else Color.White)
                    .padding(start = 15.dp, top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = item.network,
                    modifier = Modifier.weight(1f),
                    style = cellStyle
                )
                // The three call prices share the weight-2 block equally. Each cell pairs the main
                // value with its second-profile value.
                Row(
                    modifier = Modifier.weight(2f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    RoamingDualPriceColumn(
                        item.outgoingMobile,
                        item.outgoingMobileProfile2,
                        Modifier.weight(1f)
                    )
                    RoamingDualPriceColumn(
                        item.outgoingFixed,
                        item.outgoingFixedProfile2,
                        Modifier.weight(1f)
                    )
                    RoamingDualPriceColumn(
                        item.outgoingPremium,
                        item.outgoingPremiumProfile2,
                        Modifier.weight(1f)
                    )
                }
                // In this table only the SMS cell shows the S1 and S2 tags.
                RoamingDualPriceColumn(
                    item.outgoingSms,
                    item.outgoingSmsProfile2,
                    Modifier.weight(1f),
                    withProfileLabels = true
                )
            }
        }
    }
}

// ========== РОУМИНГ (стоимости) ==========
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoamingContent(state: MainUiState, holder: LKMobileStateHolder) {
    // With no countries the screen shows only a message and returns before any state is remembered
    // or any prices are requested. This also means first() and last() below never run on an empty
    // list.
    if (state.countries.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text("Список стран пуст", color = Color(0xFF4F4F4F))
        }
        return
    }
    // Holds which sheet is open (help, from or to), or null for none. It is the only local state,
    // and it resets when this composable leaves composition.
    var activeRoamingSheet by remember { mutableStateOf<RoamingBottomSheetType?>(null) }

    // By default the first country is the current location and the last is the destination. With a
    // one-country list both defaults are the same id, so no pair is requested.
    val defaultFrom = state.countries.first().id
    val defaultTo = state.countries.last().id
    val fromId = state.roamingFromCountryId ?: defaultFrom
    val toId = state.roamingToCountryId ?: defaultTo

    // If a stored id matches no country, the display falls back to the first or last entry. fromId
    // and toId themselves keep the stored values, and those are what the effect below sends.
    val fromCountry = state.countries.firstOrNull { it.id == fromId } ?: state.countries.first()
    val toCountry = state.countries.firstOrNull { it.id == toId } ?: state.countries.last()

    // Keyed on both ids, the effect runs again whenever either id changes, and equal ids skip the
    // request. Example: from 3 and to 5 calls selectRoamingPair(3, 5), while 5 and 5 calls
    // nothing.
    LaunchedEffect(fromId, toId) {
        if (fromId != toId) holder.selectRoamingPair(fromId, toId)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF2A7BA7))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 24dp box is the tap target. A tap closes the help sheet if it is already
                // open; otherwise it opens help in place of any other sheet.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            activeRoamingSheet = if (activeRoamingSheet == RoamingBottomSheetType.HELP) null else RoamingBottomSheetType.HELP
                        }
                ) {
                    QuestionMarkIcon(Color.White, 24.dp)
                }
            }
            // The scrolling column holds both selectors and both tables, while the top bar above
            // stays fixed.
            Column(
                    modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 16.dp)
            ) {
                // Tapping the from selector opens the FROM sheet. The incoming table below it
                // reads the shared price list, not a list tied to this country.
                CountryDropdownRow(
                    selected = fromCountry,
                    label = "страна, в которой находимся",
                    onClick = { activeRoamingSheet = RoamingBottomSheetType.FROM }
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Receives the whole price list; RoamingIncomingSection filters it and draws
                // nothing if no entry matches.
                RoamingIncomingSection(state.roamingPrices)
                Spacer(modifier = Modifier.height(24.dp))
                // Tapping the to selector opens the TO sheet, whose picker marks toCountry as
                // selected.
                CountryDropdownRow(
                    selected = toCountry,
                    label = "страна, в которую звоним",
                    onClick = { activeRoamingSheet = RoamingBottomSheetType.TO }
                )
                Spacer(modifier = Modifier.height(12.dp))
                RoamingOutgoingSection(state.roamingPrices)
                // The no-data note needs both an empty price list and two different ids. With the
                // same country on both sides no request is made, so no data is reported missing.
                if (state.roamingPrices.isEmpty() && fromId != toId) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = "Нет данных за выбранный маршрут",
                        color = Color(0xFF4F4F4F),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            }

            // The sheet is composed only while a type is set. Because sheetState is created inside
            // this branch, each opening starts from fresh state, and skipPartiallyExpanded makes
            // the sheet open fully.
            if (activeRoamingSheet != null) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                // Dismissing the sheet clears the type, which removes it from composition on the
                // next recomposition.
                ModalBottomSheet(
                    onDismissRequest = { activeRoamingSheet = null },
                    sheetState = sheetState,
                    shape = shape,
                    containerColor = Theme.colors.primaryBackgroundColor,
                    scrimColor = Theme.colors.backDropColor,
                    dragHandle = null
                ) {
                    // activeRoamingSheet is a delegated property, so Kotlin cannot smart-cast it
                    // to non-null. The null branch keeps the when exhaustive.
                    when (activeRoamingSheet) {
                        RoamingBottomSheetType.HELP -> {
                            DefaultBottomSheetContent(
                                title = "Что такое роуминговые профили",
                            ) {
                                RoamingOnboardingSheetContent()
                            }
                        }

                        RoamingBottomSheetType.FROM -> {
                            DefaultBottomSheetContent(
                                title = "Страна, в которой находимся",
                            ) {
                                // The callback is remembered per holder; it passes the chosen id
                                // to the holder and closes the sheet. The screen shows the new
                                // country only once state.roamingFromCountryId changes, and that
                                // change also restarts the effect above.
                                val onSelectCountry = remember(holder) { { countryId: Int -> holder.setRoamingFromCountry(countryId); activeRoamingSheet = null } }
                                CountryPickerSheetContent(
                                    countries = state.countries,
                                    selectedId = fromCountry.id,
                                    onSelect = onSelectCountry,
                                )
                            }
                        }

                        RoamingBottomSheetType.TO -> {
                            DefaultBottomSheetContent(
                                title = "Страна, в которую звоним",
                            ) {
                                // Works like the from picker, but writes the destination through
                                // setRoamingToCountry and marks toCountry.id as selected.
                                val onSelectCountry = remember(holder) { { countryId: Int -> holder.setRoamingToCountry(countryId); activeRoamingSheet = null } }
                                CountryPickerSheetContent(
                                    countries = state.countries,
                                    selectedId = toCountry.id,
                                    onSelect = onSelectCountry,
                                )
                            }
                        }

                        null -> Unit
                    }
                }
            }
    }
}

@Composable
private fun RoamingIncomingSection(prices: List<RoamingPrice>) {
    // Keeps the prices whose lowercased operatorType contains "visiting". A null type becomes an
    // empty string and never matches.
    val visiting = prices.filter {
        val t = it.operatorType?.lowercase() ?: ""
        t.contains("visiting")
    }
    // When no price matches, the section draws nothing at all, title included.
    if (visiting.isNotEmpty()) {
        Text(
            text = "Входящие звонки",
            style = MaterialTheme.typography.bodySmall,
            color = Color(0xFF7A7A7F),
            modifier = Modifier.padding(bottom = 4.dp)
        )
        RoamingIncomingTable(visiting)
    }
}

@Composable
private fun RoamingOutgoingSection(prices: List<RoamingPrice>) {
    // Keeps the types containing "provider" or "home", ignoring case. The two filters are
    // independent: a type containing both "home" and "visiting" would appear in both tables, and
    // one matching neither appears in none.
    val home = prices.filter {
        val t = it.operatorType?.lowercase() ?: ""
        t.contains("provider") || t.contains("home")
    }
    if (home.isNotEmpty()) {
        Text(
            text = "Исходящие звонки",
            style = MaterialTheme.typography.bodySmall,
            color = Color(0xFF7A7A7F),
            modifier = Modifier.padding(bottom = 4.dp)
        )
        RoamingOutgoingTable(home)
    }
}

// Card content of the incoming roaming price table: a header row, then one striped row per price.
@Composable
private fun RoamingIncomingTable(
    prices: List<RoamingPrice>,
    headerStyle: TextStyle,
    cellStyle: TextStyle
) {
    // The header weights 1, 2 and 1 match the data rows: the network name, incoming call prices,
    // and internet prices.
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFE1E2E3))
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "Операторы",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 15.dp),
                style = headerStyle
            )
            Text(
                text = "Входящие (моб),\n ₽/мин",
                modifier = Modifier.weight(2f),
                textAlign = TextAlign.Center,
                style = headerStyle
            )
            Text(
                text = "Интернет,\n ₽/Мб",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = headerStyle
            )
        }

        // For an empty list a single dash is drawn as a placeholder, and the loop below adds no
        // rows.
        if (prices.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(text = "-", style = cellStyle)
            }
        }

        // Striping matches the outgoing table: odd indices are translucent grey and even indices
        // white, both starting 15dp in to match the header.
        prices.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (index % 2 == 1) Color(0xB3F2F2F2) else Color.White)
                    .padding(start = 15.dp, top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = item.network,
                    modifier = Modifier.weight(1f),
                    style = cellStyle
                )
                // Incoming call prices take the wide weight-2 column and show no S1 or S2 tags.
                RoamingDualPriceColumn(
                    primary = item.incomingMobile,
                    secondary = item.incomingMobileProfile2,
                    modifier = Modifier.weight(2f),
                    withProfileLabels = false
                )
                // The internet cell gets 6dp of start padding and the S1 and S2 tags, neither of
                // which the incoming call cell has.
                RoamingDualPriceColumn(
                    primary = item.internetMb,
                    secondary = item.internetMbProfile2,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 6.dp),
                    withProfileLabels = true
                )
            }
        }
    }
}
