/*
 * Renders the charges detail screen from a ChargesScreenState: filters for number, period, segment
 * and all-or-paid, then a totals card and one row per record. Which picker is open and the paid
 * filter are kept here in saveable state. Number, period and segment choices go out through
 * ChargesActions and come back as a new uiState. Each kind of detail row is turned into a shared
 * RecordLine that RecordRow lays out, so calls, SMS and traffic use one layout. The pickers are
 * drawn after the column in the same Box, so they sit over the list.
 */
package com.norravan.softphone.lk.presentation.superapp.charges

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.lk.presentation.superapp.SuperAppBlockSpinner
import com.norravan.softphone.lk.presentation.superapp.SuperAppCenteredBody
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkFormatting
import com.norravan.softphone.lk.presentation.superapp.SuperAppNumberPicker
import com.norravan.softphone.lk.presentation.superapp.home.chargesTitle
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.components.DashboardCard
import com.norravan.superapp.designsystem.components.KitSelectorBox
import com.norravan.superapp.designsystem.components.LkSegmentedTabs
import com.norravan.superapp.designsystem.components.NumberPickerItem
import com.norravan.superapp.designsystem.icons.LkIcons
import com.norravan.superapp.designsystem.icons.SoftphoneIcons
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.tokens.TypographyTokens
import com.norravan.superapp.services.LkSubScreenHeader
import kotlinx.datetime.LocalDate
import kotlinx.datetime.number
import org.jetbrains.compose.resources.stringResource
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_charges_all
import torbeto.lk.generated.resources.lk_charges_call_in
import torbeto.lk.generated.resources.lk_charges_call_internal
import torbeto.lk.generated.resources.lk_charges_call_out
import torbeto.lk.generated.resources.lk_charges_call_unknown
import torbeto.lk.generated.resources.lk_charges_empty
import torbeto.lk.generated.resources.lk_charges_number_title
import torbeto.lk.generated.resources.lk_charges_paid
import torbeto.lk.generated.resources.lk_charges_pick_number
import torbeto.lk.generated.resources.lk_charges_pick_period
import torbeto.lk.generated.resources.lk_charges_sms_segments
import torbeto.lk.generated.resources.lk_charges_total_cost
import torbeto.lk.generated.resources.lk_charges_total_count
import torbeto.lk.generated.resources.lk_charges_total_traffic
import torbeto.lk.generated.resources.lk_charges_traffic_mb
import torbeto.lk.generated.resources.lk_spending_calls
import torbeto.lk.generated.resources.lk_spending_internet
import torbeto.lk.generated.resources.lk_spending_sms
import torbeto.lk.generated.resources.lk_tab_details

/**
 * Детализация: номер, период, сегмент (звонки, SMS, интернет), все или только платные,
 * итоги и строки операций.
 */
@Composable
internal fun SuperAppChargesScreen(
    uiState: ChargesScreenState,
    today: LocalDate,
    actions: ChargesActions,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the open pickers and the paid filter across recreation. They live
    // only in this composable, so the view model never learns which one is set.
    var showPeriodPicker by rememberSaveable { mutableStateOf(false) }
    var showNumberPicker by rememberSaveable { mutableStateOf(false) }
    var onlyPaid by rememberSaveable { mutableStateOf(false) }
    // The paid filter only picks which of the state's two prepared lists to show. Rows and totals
    // are never filtered here, so the paid and all variants must both be filled upstream.
    val rows = if (onlyPaid) uiState.rowsPaid else uiState.rowsAll
    val totals = if (onlyPaid) uiState.totalsPaid else uiState.totalsAll
    Box(modifier.fillMaxSize().background(SuperAppTheme.colors.background)) {
        Column(Modifier.fillMaxSize()) {
            LkSubScreenHeader(title = stringResource(Res.string.lk_tab_details), onBack = actions.onBack)
            // weight(1f) lets the body take the height left under the header, so the LazyColumn
            // scrolls inside it and doesn't push the header away.
            SuperAppCenteredBody(Modifier.weight(1f)) {
                LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    item(key = "filters") {
                        Filters(
                            uiState = uiState,
                            today = today,
                            onlyPaid = onlyPaid,
                            onOnlyPaidChange = { onlyPaid = it },
                            onOpenNumbers = { showNumberPicker = true },
                            onOpenPeriod = { showPeriodPicker = true },
                            onSelectSegment = actions.onSelectSegment,
                        )
                    }
                    // The totals card is skipped entirely when the chosen variant has no lines. No
                    // empty card is shown.
                    if (totals.isNotEmpty()) item(key = "totals") { TotalsCard(totals) }
                    when {
                        // Existing rows win over the loading flag, so a reload keeps the old rows
                        // visible instead of the spinner. The spinner shows only when there is
                        // nothing yet, and the empty text only when not loading.
                        rows.isNotEmpty() -> items(rows) { RecordRow(it.toRecordLine()) }
                        uiState.isLoading -> item(key = "loading") { SuperAppBlockSpinner() }
                        else -> item(key = "empty") {
                            Text(
                                text = stringResource(Res.string.lk_charges_empty),
                                modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                                color = SuperAppTheme.colors.textSecondary,
                                style = TypographyTokens.regular14.toTextStyle(),
                            )
                        }
                    }
                }
            }
        }
        // The picker is hidden before the action runs, so a selection closes it even if the action
        // recomposes the screen with new numbers. Each item is marked selected when its number
        // equals uiState.selectedNumber.
        if (showNumberPicker) {
            SuperAppNumberPicker(
                title = stringResource(Res.string.lk_charges_number_title),
                items = uiState.numbers.map { NumberPickerItem(it.numberLabel, it.number == uiState.selectedNumber, it.number) },
                onSelect = { number ->
                    showNumberPicker = false
                    actions.onSelectNumber(number)
                },
                onDismiss = { showNumberPicker = false },
            )
        }
        // A null period means the picker opens on a one-day range of today. A chosen range closes
        // the picker, then goes to onSelectRange.
        if (showPeriodPicker) {
            // An unreadable period opens the picker on today.
            SuperAppChargesDatePicker(
                period = uiState.period ?: PeriodUi(today, today, isWholeMonth = false),
                today = today,
                onSelectRange = { from, to ->
                    showPeriodPicker = false
                    actions.onSelectRange(from, to)
                },
                onDismiss = { showPeriodPicker = false },
            )
        }
    }
}

/**
 * Lays out the selectors and the two tab bars. All changes are reported through the callbacks, and
 * it holds no state of its own.
 */
@Composable
private fun Filters(
    uiState: ChargesScreenState,
    today: LocalDate,
    onlyPaid: Boolean,
    onOnlyPaidChange: (Boolean) -> Unit,
    onOpenNumbers: () -> Unit,
    onOpenPeriod: () -> Unit,
    onSelectSegment: (DetailsSegment) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // With no numbers the number selector isn't shown at all, so there is nothing to open the
        // picker from.
        if (uiState.numbers.isNotEmpty()) {
            // If selectedNumber matches none of the listed numbers, the label falls back to the
            // selected number formatted as a phone.
            val selected = uiState.numbers.firstOrNull { it.number == uiState.selectedNumber }
            KitSelectorBox(
                label = selected?.numberLabel ?: SuperAppLkFormatting.phone(uiState.selectedNumber),
                onClick = onOpenNumbers,
                placeholder = stringResource(Res.string.lk_charges_pick_number),
            )
        }
        // With no period the label is the empty string, and the selector gets the pick-period
        // placeholder text.
        KitSelectorBox(
            label = uiState.period?.label(today).orEmpty(),
            onClick = onOpenPeriod,
            placeholder = stringResource(Res.string.lk_charges_pick_period),
        )
        // Tabs are built in DetailsSegment.entries order, and the active index is the segment's
        // ordinal. A tapped index maps back through entries[it], so the tab order and the enum
        // order must stay the same.
        LkSegmentedTabs(
            labels = DetailsSegment.entries.map { it.label() },
            activeIndex = uiState.segment.ordinal,
            onSelect = { onSelectSegment(DetailsSegment.entries[it]) },
        )
        // Index 0 is "all" and index 1 is "paid". Both activeIndex and onSelect depend on that
        // order.
        LkSegmentedTabs(
            labels = listOf(stringResource(Res.string.lk_charges_all), stringResource(Res.string.lk_charges_paid)),
            activeIndex = if (onlyPaid) 1 else 0,
            onSelect = { onOnlyPaidChange(it == 1) },
        )
    }
}

/** A whole month reads as its name, one day as its date, other ranges as "from – to". */
@Composable
private fun PeriodUi.label(today: LocalDate): String = when {
    // A whole month is named by chargesTitle from the start date's year and month number, with
    // today's year also passed in. fromText and toText are not used for it.
    isWholeMonth -> chargesTitle(from.year, from.month.number, today.year)
    // A range that starts and ends on the same day shows a single date instead of "x – x".
    from == to -> fromText
    else -> "$fromText – $toText"
}

/**
 * The when covers every segment with no else branch, so a new DetailsSegment entry fails to
 * compile until it gets a label.
 */
@Composable
private fun DetailsSegment.label(): String = stringResource(
    when (this) {
        DetailsSegment.CALLS -> Res.string.lk_spending_calls
        DetailsSegment.SMS -> Res.string.lk_spending_sms
        DetailsSegment.INTERNET -> Res.string.lk_spending_internet
    },
)

@Composable
private fun TotalsCard(totals: List<TotalLineUi>) {
    // One row per total line, in the order the list gives, each padded 4dp vertically inside the
    // card.
    DashboardCard(Modifier.fillMaxWidth(), 16) {
        totals.forEach { line ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                // The label takes the free width through weight(1f), which pushes the value to the
                // right edge.
                Text(
                    text = stringResource(
                        when (line.kind) {
                            TotalLineKind.COST -> Res.string.lk_charges_total_cost
                            TotalLineKind.COUNT -> Res.string.lk_charges_total_count
                            TotalLineKind.TRAFFIC -> Res.string.lk_charges_total_traffic
                        },
                    ),
                    modifier = Modifier.weight(1f),
                    color = SuperAppTheme.colors.textSecondary,
                    style = TypographyTokens.regular14.toTextStyle(),
                )
                Text(line.value, color = SuperAppTheme.colors.textPrimary, style = TypographyTokens.medium16.toTextStyle())
            }
        }
    }
}

/**
 * Maps each row type to one RecordLine. The when covers CallRowUi, SmsRowUi and InternetRowUi, so
 * a new row type needs a branch here.
 */
@Composable
private fun DetailingRowUi.toRecordLine(): RecordLine = when (this) {
    is CallRowUi -> {
        val directionLabel = stringResource(
            when (direction) {
                ChargesCallDirection.IN -> Res.string.lk_charges_call_in
                ChargesCallDirection.OUT -> Res.string.lk_charges_call_out
                ChargesCallDirection.INTERNAL -> Res.string.lk_charges_call_internal
                ChargesCallDirection.UNKNOWN -> Res.string.lk_charges_call_unknown
            },
        )
        // Positional order is icon, iconLabel, title, subtitle, note, cost, meta. The direction
        // label serves as both the icon's description and the note, the counterpart is the title,
        // and billedTime goes under the cost.
        RecordLine(SoftphoneIcons.Call, directionLabel, counterpart, time, directionLabel, cost, billedTime)
    }
    is SmsRowUi -> RecordLine(
        icon = SoftphoneIcons.Chat,
        iconLabel = stringResource(Res.string.lk_spending_sms),
        title = "$source → $destination",
        subtitle = time,
        note = segments?.let { stringResource(Res.string.lk_charges_sms_segments, it) },
        cost = cost,
        meta = null,
    )
    is InternetRowUi -> RecordLine(
        icon = LkIcons.wifi,
        iconLabel = stringResource(Res.string.lk_spending_internet),
        title = stringResource(Res.string.lk_charges_traffic_mb, quantity),
        subtitle = day,
        note = null,
        cost = cost,
        meta = null,
    )
}

/**
 * Lays out a RecordLine: icon, a middle text column, and a right column with the cost.
 */
@Composable
private fun RecordRow(line: RecordLine) {
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(SuperAppTheme.colors.basicBackgroundPrimary)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon's content description is iconLabel, the direction or kind of the record.
        Icon(line.icon, contentDescription = line.iconLabel, Modifier.size(20.dp), tint = SuperAppTheme.colors.iconPrimary)
        // The middle column takes the free width, so long titles wrap before reaching the cost
        // column. The note line is drawn only when present, so SMS without segments and traffic
        // rows show two lines.
        Column(Modifier.weight(1f)) {
            Text(line.title, color = SuperAppTheme.colors.textPrimary, style = TypographyTokens.regular14.toTextStyle())
            Text(line.subtitle, color = SuperAppTheme.colors.textSecondary, style = TypographyTokens.regular12.toTextStyle())
            line.note?.let {
                Text(it, color = SuperAppTheme.colors.textSecondary, style = TypographyTokens.regular12.toTextStyle())
            }
        }
        // Cost and optional meta are right-aligned. Only call rows set meta, to their billed time.
        Column(horizontalAlignment = Alignment.End) {
            Text(line.cost, color = SuperAppTheme.colors.textPrimary, style = TypographyTokens.medium16.toTextStyle())
            line.meta?.let {
                Text(it, color = SuperAppTheme.colors.textSecondary, style = TypographyTokens.regular12.toTextStyle())
            }
        }
    }
}
