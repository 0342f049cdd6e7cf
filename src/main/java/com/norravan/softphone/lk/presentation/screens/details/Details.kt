/*
 * Shows one number's charges over a period, built from state.details and state.detailsFilter. Two
 * selector boxes open bottom sheets, and a segment row switches between calls, SMS and internet.
 * Every selection goes to the LKMobileStateHolder through selectDetailsPhone,
 * selectDetailsDateRange or selectDetailsSegment; the screen itself only remembers which sheet is
 * open. detailRows turns the chosen segment's records into uniform DetailRow values, and these
 * feed both DetailsTotals and the list of DetailRowItem. detailsPeriods builds the period choices
 * from today's date in the system time zone: the current billing range first, then whole earlier
 * months.
 */
package com.norravan.softphone.lk.presentation.screens.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.core.model.lk.DetailsSnapshot
import com.norravan.softphone.core.model.lk.currentLkBillingRange
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.presentation.LKMobileStateHolder
import com.norravan.softphone.lk.presentation.MainUiState
import com.norravan.softphone.lk.presentation.components.LegacyBottomSheet
import com.norravan.softphone.lk.presentation.components.SegmentSwitchButton
import com.norravan.softphone.lk.presentation.components.SegmentSwitchButtonClick
import com.norravan.softphone.lk.presentation.components.SheetRadioRow
import com.norravan.softphone.lk.presentation.components.priceText
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkFormatting
import com.norravan.softphone.lk.presentation.superapp.charges.ChargesCallDirection
import com.norravan.softphone.lk.presentation.superapp.charges.callDirection
import com.norravan.superapp.designsystem.DsIcon
import com.norravan.superapp.designsystem.components.KitSelectorBox
import com.norravan.superapp.designsystem.resources.Res as DsRes
import com.norravan.superapp.designsystem.resources.ic_ds_bigtop_updates_16
import com.norravan.superapp.designsystem.resources.ic_ds_call_16
import com.norravan.superapp.designsystem.resources.ic_ds_chat_16
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_charges_empty
import torbeto.lk.generated.resources.lk_charges_pick_number
import torbeto.lk.generated.resources.lk_charges_pick_period
import torbeto.lk.generated.resources.lk_charges_sms_segments
import torbeto.lk.generated.resources.lk_charges_total_cost
import torbeto.lk.generated.resources.lk_charges_total_count
import torbeto.lk.generated.resources.lk_charges_total_traffic
import torbeto.lk.generated.resources.lk_charges_traffic_mb
import torbeto.lk.generated.resources.lk_details_period_value
import torbeto.lk.generated.resources.lk_month_year
import torbeto.lk.generated.resources.lk_months_nominative
import torbeto.lk.generated.resources.lk_spending_calls
import torbeto.lk.generated.resources.lk_spending_internet
import torbeto.lk.generated.resources.lk_spending_sms

/** How many months back the period sheet offers, the current one included. */
private const val DETAILS_PERIOD_MONTHS = 6

/**
 * The charges of one number over a period: the number and period pickers, the calls / SMS /
 * internet segments, the rows of the chosen segment and their totals.
 */
@Composable
fun Details(state: MainUiState, holder: LKMobileStateHolder) {
    // This is local UI state, not part of MainUiState. Null means no sheet is open, and both
    // picking a row and dismissing set it back to null.
    var activeSheet by remember { mutableStateOf<DetailsBottomSheetType?>(null) }
    val filter = state.detailsFilter
    // Without a snapshot, the phone sheet lists nothing and prices are formatted with an empty
    // currency string.
    val numbers = state.snapshot?.serviceNumbers.orEmpty()
    val currency = state.snapshot?.currentAccount?.currency.orEmpty()
    // Rebuilt on every recomposition from the details and the selected segment. It is a composable
    // call because some row texts come from string resources.
    val rows = detailRows(state.details, filter.selectedSegment)

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // When the selected phone is among the snapshot's numbers, its formatted label is
            // shown; otherwise filter.selectedPhone is passed through as it is.
            KitSelectorBox(
                label = numbers.firstOrNull { it.phone == filter.selectedPhone }
                    ?.let { SuperAppLkFormatting.numberLabel(it.phone, it.displayName) }
                    ?: filter.selectedPhone,
                onClick = { activeSheet = DetailsBottomSheetType.PHONE },
                placeholder = stringResource(Res.string.lk_charges_pick_number),
            )
            KitSelectorBox(
                label = periodText(filter.dateRange),
                onClick = { activeSheet = DetailsBottomSheetType.DATE },
                placeholder = stringResource(Res.string.lk_charges_pick_period),
            )
            Row(modifier = Modifier.fillMaxWidth()) {
                // One equal-width button is created per DetailsSegment entry. The when is
                // exhaustive, so a new segment needs a title here before this compiles.
                DetailsSegment.entries.forEach { segment ->
                    SegmentSwitchButton(
                        title = stringResource(
                            when (segment) {
                                DetailsSegment.CALLS -> Res.string.lk_spending_calls
                                DetailsSegment.SMS -> Res.string.lk_spending_sms
                                DetailsSegment.INTERNET -> Res.string.lk_spending_internet
                            },
                        ),
                        selected = filter.selectedSegment == segment,
                        onClick = SegmentSwitchButtonClick { holder.selectDetailsSegment(segment) },
                        modifier = Modifier.weight(1f),
                    )
                }
            }
            // With no rows, the empty text is held back while loading so it does not flash before
            // data arrives; in that case nothing else is drawn below the segments.
            if (rows.isEmpty()) {
                if (!state.isLoading) {
                    Text(
                        text = stringResource(Res.string.lk_charges_empty),
                        color = Theme.colors.secondaryTextColor,
                        style = Theme.typography.regular14,
                    )
                }
            } else {
                // The totals are computed from the same rows that are listed, so they always cover
                // exactly the chosen segment.
                DetailsTotals(rows, filter.selectedSegment, currency)
                // weight(1f) gives the list the height left under the pickers and totals, so it
                // scrolls on its own.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    items(rows) { row ->
                        DetailRowItem(row, currency)
                        HorizontalDivider(color = Theme.colors.borderColorPrimary)
                    }
                }
            }
        }
        // The sheets are composed inside the Box after the Column, so they are drawn over the
        // content.
        when (activeSheet) {
            DetailsBottomSheetType.PHONE -> LegacyBottomSheet(
                title = stringResource(Res.string.lk_charges_pick_number),
                onDismiss = { activeSheet = null },
            ) {
                // Picking a number closes the sheet first, then passes the phone to the holder.
                numbers.forEach { number ->
                    SheetRadioRow(
                        label = SuperAppLkFormatting.numberLabel(number.phone, number.displayName),
                        selected = number.phone == filter.selectedPhone,
                        onClick = {
                            activeSheet = null
                            holder.selectDetailsPhone(number.phone)
                        },
                    )
                }
            }
            DetailsBottomSheetType.DATE -> LegacyBottomSheet(
                title = stringResource(Res.string.lk_charges_pick_period),
                onDismiss = { activeSheet = null },
            ) {
                // Month names come from a zero-based resource array, so month number 1 reads index
                // 0.
                val months = stringArrayResource(Res.array.lk_months_nominative)
                // Each row is labelled with the month and year of range.from. For the current
                // billing range, that is the month it starts in.
                detailsPeriods().forEach { range ->
                    val from = LocalDate.parse(range.from)
                    // getOrElse shows the bare month number if the array has no entry for that
                    // month. Selection compares whole DateRange values, so the filter's range must
                    // equal one of these exactly to appear selected.
                    SheetRadioRow(
                        label = stringResource(
                            Res.string.lk_month_year,
                            months.getOrElse(from.month.number - 1) { from.month.number.toString() },
                            from.year,
                        ),
                        selected = range == filter.dateRange,
                        onClick = {
                            activeSheet = null
                            holder.selectDetailsDateRange(range)
                        },
                        trailing = periodText(range),
                    )
                }
            }
            // No sheet is open, so nothing is drawn over the content.
            null -> Unit
        }
    }
}

/** One row of any segment: its icon, the main line, the line under it and its cost. */
private class DetailRow(
    val icon: DetailIconType,
    val title: String,
    val subtitle: String,
    val cost: Double,
    val trafficMb: Double = 0.0,
)

/**
 * Null details, meaning nothing is loaded yet, give an empty list. The screen then shows the empty
 * text once loading ends.
 */
@Composable
private fun detailRows(details: DetailsSnapshot?, segment: DetailsSegment): List<DetailRow> {
    if (details == null) return emptyList()
    return when (segment) {
        DetailsSegment.CALLS -> details.calls.map { call ->
            val icon = callIcon(call.direction)
            // The title is the other party: the from number for incoming calls, and the to number
            // for every other direction.
            DetailRow(
                icon = icon,
                title = SuperAppLkFormatting.phone(if (icon == DetailIconType.CALL_IN) call.from else call.to),
                subtitle = "${call.dateTime} · ${call.billedTime}",
                cost = call.cost,
            )
        }
        // The segment count is added to the subtitle only when count is above 1. A count of 3
        // gives the time followed by the three-segments text, while 1 or 0 leaves the bare time.
        DetailsSegment.SMS -> details.sms.map { sms ->
            DetailRow(
                icon = DetailIconType.SMS,
                title = SuperAppLkFormatting.phone(sms.to),
                subtitle = if (sms.count > 1) {
                    "${sms.dateTime} · ${stringResource(Res.string.lk_charges_sms_segments, sms.count)}"
                } else {
                    sms.dateTime
                },
                cost = sms.cost,
            )
        }
        // Internet rows use the traffic as their title and also carry quantityMb in trafficMb.
        // This is the only segment that sets it, so only internet rows add to the traffic total.
        DetailsSegment.INTERNET -> details.internet.map { session ->
            DetailRow(
                icon = DetailIconType.INTERNET,
                title = stringResource(Res.string.lk_charges_traffic_mb, SuperAppLkFormatting.plainDecimal(session.quantityMb)),
                subtitle = session.dateTime,
                cost = session.cost,
                trafficMb = session.quantityMb,
            )
        }
    }
}

/** A direction that is neither incoming nor internal counts as outgoing. */
private fun callIcon(direction: String): DetailIconType = when (callDirection(direction)) {
    ChargesCallDirection.INTERNAL -> DetailIconType.CALL_INT
    ChargesCallDirection.IN -> DetailIconType.CALL_IN
    // UNKNOWN is grouped with OUT, so an unrecognised direction gets the outgoing icon and, in
    // detailRows, the callee as its title.
    ChargesCallDirection.OUT, ChargesCallDirection.UNKNOWN -> DetailIconType.CALL_OUT
}

/**
 * Draws one list line: a tinted 20 dp icon, the title over the subtitle in the middle, and the
 * formatted price at the end.
 */
@Composable
private fun DetailRowItem(row: DetailRow, currency: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each icon type maps to a drawable and a fixed tint. The three call kinds share one
        // drawable and differ only in colour.
        val (drawable, tint) = when (row.icon) {
            DetailIconType.CALL_IN -> DsRes.drawable.ic_ds_call_16 to Color(0xFF27AE60)
            DetailIconType.CALL_OUT -> DsRes.drawable.ic_ds_call_16 to Color(0xFF2A7BA7)
            DetailIconType.CALL_INT -> DsRes.drawable.ic_ds_call_16 to Color(0xFF828282)
            DetailIconType.SMS -> DsRes.drawable.ic_ds_chat_16 to Color(0xFFF2994A)
            DetailIconType.INTERNET -> DsRes.drawable.ic_ds_bigtop_updates_16 to Color(0xFF2D9CDB)
        }
        DsIcon(drawable, null, Modifier.size(20.dp), tint)
        // The middle column takes the leftover width, which keeps the price pinned to the right
        // edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = row.title, color = Theme.colors.primaryTextColor, style = Theme.typography.regular14)
            Text(text = row.subtitle, color = Theme.colors.secondaryTextColor, style = Theme.typography.regular12)
        }
        // priceText formats the row's cost with the account currency passed down from Details.
        Text(text = priceText(row.cost, currency), color = Theme.colors.primaryTextColor, style = Theme.typography.medium14)
    }
}

/**
 * Sums cost over all rows and counts them. For internet it also sums trafficMb, so sessions of 1.5
 * and 2.25 MB show 3.75. Other segments leave trafficMb at 0.0, and their traffic total is not
 * shown at all.
 */
@Composable
private fun DetailsTotals(rows: List<DetailRow>, segment: DetailsSegment, currency: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        DetailsTotal(stringResource(Res.string.lk_charges_total_cost), priceText(rows.sumOf { it.cost }, currency))
        DetailsTotal(stringResource(Res.string.lk_charges_total_count), rows.size.toString())
        if (segment == DetailsSegment.INTERNET) {
            DetailsTotal(
                stringResource(Res.string.lk_charges_total_traffic),
                SuperAppLkFormatting.plainDecimal(rows.sumOf { it.trafficMb }),
            )
        }
    }
}

/**
 * Draws a small caption over a larger value; used for each of the totals.
 */
@Composable
private fun DetailsTotal(title: String, value: String) {
    Column {
        Text(text = title, color = Theme.colors.secondaryTextColor, style = Theme.typography.regular12)
        Text(text = value, color = Theme.colors.primaryTextColor, style = Theme.typography.medium16)
    }
}

/**
 * Formats both ends of the range with SuperAppLkFormatting.date. The result serves as the period
 * selector's label and as the trailing text of each sheet row.
 */
@Composable
private fun periodText(range: DateRange): String = stringResource(
    Res.string.lk_details_period_value,
    SuperAppLkFormatting.date(range.from),
    SuperAppLkFormatting.date(range.to),
)

/** The current billing period, then each earlier month whole, newest first. */
@OptIn(ExperimentalTime::class)
private fun detailsPeriods(): List<DateRange> {
    // Today is read in the system default time zone, so the offered months change at local
    // midnight.
    val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
    // The first day of the current month is the anchor from which earlier months are counted back.
    val firstOfMonth = LocalDate(today.year, today.month, 1)
    // Entry 0 is currentLkBillingRange(today) rather than a calendar month. back then runs from 1
    // to 5, so DETAILS_PERIOD_MONTHS of 6 gives six entries in all.
    return listOf(currentLkBillingRange(today)) + (1 until DETAILS_PERIOD_MONTHS).map { back ->
        val first = firstOfMonth.minus(back, DateTimeUnit.MONTH)
        // The last day is the next month's first day minus one day, so month lengths and leap
        // years come out right; a leap-year February ends on the 29th. LocalDate.toString writes
        // both ends as ISO yyyy-MM-dd text.
        DateRange(first.toString(), first.plus(1, DateTimeUnit.MONTH).minus(1, DateTimeUnit.DAY).toString())
    }
}
