package com.norravan.softphone.lk.presentation.superapp.charges

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.adaptive.LocalWindowLayout
import com.norravan.superapp.designsystem.adaptive.WindowLayout
import com.norravan.superapp.designsystem.components.Chevron
import com.norravan.superapp.designsystem.components.DashboardCard
import com.norravan.superapp.designsystem.components.LkSegmentedTabs
import com.norravan.superapp.designsystem.tokens.TypographyTokens
import com.norravan.superapp.designsystem.toTextStyle
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_calendar_next_month
import torbeto.lk.generated.resources.lk_calendar_prev_month
import torbeto.lk.generated.resources.lk_calendar_weekdays_short
import torbeto.lk.generated.resources.lk_detailing_period_month
import torbeto.lk.generated.resources.lk_detailing_period_week
import torbeto.lk.generated.resources.lk_detailing_period_yesterday
import torbeto.lk.generated.resources.lk_month_year
import torbeto.lk.generated.resources.lk_months_nominative
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource

/** Days per week in the month grid (a fixed calendar constant, not a layout measure). */
private const val DAYS_IN_WEEK: Int = 7

/** Compact phone picker width, as a fraction of the available width. */
private const val CARD_WIDTH_FRACTION: Float = 0.92f

/** Maximum card width on wider layouts, in dp. */
private const val DESKTOP_CARD_MAX_WIDTH_DP: Int = 400

/** Height of one day-of-month cell, in dp. */
private const val CELL_HEIGHT_DP: Int = 36

/** Corner radius of a selected/end day marker, in dp (half the cell height). */
private const val CELL_RADIUS_DP: Int = 18

/** Month-arrow button size, in dp. */
private const val ARROW_BUTTON_DP: Int = 32

/** Month-arrow glyph size, in dp. */
private const val ARROW_GLYPH_DP: Int = 16

/** Rotation, in degrees, that turns the chevron to point to the previous month. */
private const val HALF_TURN: Float = 180f

/**
 * The period picker — a floating card that overlays the screen, with range shortcuts, a month
 * header, the weekday row and the day grid.
 */
@Composable
internal fun SuperAppChargesDatePicker(
    period: PeriodUi,
    today: LocalDate,
    onSelectRange: (from: LocalDate, to: LocalDate) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A pending range start: null means the next cell becomes the range's start again.
    var pendingFrom by remember { mutableStateOf<LocalDate?>(null) }
    // The month shown in the grid: seeded from the period's start so the selection is in view.
    var visibleMonth by remember { mutableStateOf(firstDayOfMonth(period.from)) }
    val compact = LocalWindowLayout.current == WindowLayout.Compact
    // Forward is allowed only while the visible month is before today's month, so the grid never
    // moves past the current month.
    val canGoForward = visibleMonth < firstDayOfMonth(today)
    // Keyboard: Escape closes, Left/PageUp and Right/PageDown move the visible month.
    val focusRequester = remember {
        FocusRequester()
    }
    LaunchedEffect(focusRequester) {
        // Key events only arrive while the box holds focus. A failed request is caught rather than
        // thrown out of the effect.
        runCatching { focusRequester.requestFocus() }
    }
    // canGoForward must be a key. Without it the handler keeps the value from its first
    // composition and could step past today's month. visibleMonth needs no key, because the state
    // is read when the lambda runs.
    val onKey = remember<(KeyEvent) -> Boolean>(onDismiss, canGoForward) {
        lambda@{ event ->
            if (event.type != KeyEventType.KeyDown) return@lambda false
            when (event.key) {
                Key.DirectionLeft,
                Key.PageUp -> {
                    // Backward navigation has no lower limit.
                    visibleMonth = visibleMonth.minus(1, DateTimeUnit.MONTH)
                    true
                }
                Key.DirectionRight,
                Key.PageDown -> {
                    if (canGoForward) {
                        visibleMonth = visibleMonth.plus(1, DateTimeUnit.MONTH)
                    }
                    // The key is consumed even when forward navigation is blocked.
                    true
                }
                Key.Escape -> {
                    onDismiss()
                    true
                }
                else -> false
            }
        }
    }
    // With indication = null, taps on the scrim show no ripple.
    val scrimTapSource = remember { MutableInteractionSource() }
    // focusRequester comes before focusable so that the request reaches this box's focus target.
    Box(
        modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .onKeyEvent(onKey)
            .focusable()
            // Scrim behaviour: outside taps close the popover.
            .clickable(
                interactionSource = scrimTapSource,
                indication = null,
                onClick = onDismiss,
            ),
        contentAlignment = Alignment.TopEnd,
    ) {
        // Compact (phone) takes a fraction of the width; wider layouts cap the card width.
        val cardSize = if (compact) {
            Modifier.fillMaxWidth(CARD_WIDTH_FRACTION)
        } else {
            Modifier.widthIn(max = DESKTOP_CARD_MAX_WIDTH_DP.dp)
        }
        // Inside-card taps do not bubble to the scrim — swallow them so a tap on a grid gap
        // selects nothing by accident.
        val cardTapSwallower = remember { MutableInteractionSource() }
        DashboardCard(
            modifier = Modifier.padding(8.dp).then(cardSize).clickable(
                interactionSource = cardTapSwallower,
                indication = null,
                onClick = { /* intentionally dead */ },
            ),
            8,
        ) {
            // Tab index and shortcut are linked by entry order, since the index reported by
            // LkSegmentedTabs is looked up in this same list.
            val shortcuts = RangeShortcut.entries
            val shortcutLabels = shortcuts.map { shortcut -> shortcut.label() }
            // This is -1 when the period matches no shortcut, for instance a range picked on the
            // grid.
            val activeShortcut = shortcuts.indexOfFirst { shortcut ->
                shortcut.range(today) == (period.from to period.to)
            }
            val onSelectShortcut = remember(shortcuts, today, onSelectRange) {
                { index: Int ->
                    val (from, to) = shortcuts[index].range(today)
                    onSelectRange(from, to)
                }
            }
            LkSegmentedTabs(
                labels = shortcutLabels,
                activeIndex = activeShortcut,
                onSelect = onSelectShortcut,
            )

            // The next-month chevron is only shown while a later month is still in the past.
            val onNavigatePrevious = remember { { visibleMonth = visibleMonth.minus(1, DateTimeUnit.MONTH) } }
            // There is no bound check here, because the next arrow is only rendered while
            // canGoForward holds.
            val onNavigateNext = remember { { visibleMonth = visibleMonth.plus(1, DateTimeUnit.MONTH) } }
            MonthHeader(
                month = visibleMonth,
                forwardEnabled = canGoForward,
                onPrevious = onNavigatePrevious,
                onNext = onNavigateNext,
            )
            WeekdayHeader()

            // "Pending from" highlights a single day until the end is picked.
            val markedFrom = pendingFrom ?: period.from
            // While a start is pending, both ends are the pending day, so only that cell is marked
            // and the stored period is not shown.
            val markedTo = pendingFrom ?: period.to
            val onPickDay = remember(onSelectRange) {
                { day: LocalDate ->
                    val from = pendingFrom
                    if (from == null) {
                        pendingFrom = day
                    } else {
                        // pendingFrom is cleared before the callback, so the next tap always
                        // starts a new range.
                        pendingFrom = null
                        // The second tap may fall before the first, so the ends are ordered.
                        // Picking the 20th and then the 5th reports 5..20, and picking the same
                        // day twice reports a one-day range.
                        if (day < from) onSelectRange(day, from) else onSelectRange(from, day)
                    }
                }
            }
            DaysGrid(
                month = visibleMonth,
                today = today,
                markedFrom = markedFrom,
                markedTo = markedTo,
                onPickDay = onPickDay,
            )
        }
    }
}

/** The month header: the month/year title between the previous and next chevrons. */
@Composable
private fun MonthHeader(
    month: LocalDate,
    forwardEnabled: Boolean,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        MonthArrow(
            contentDescription = stringResource(Res.string.lk_calendar_prev_month),
            onClick = onPrevious,
            mirrored = true,
        )
        val monthNames = stringArrayResource(Res.array.lk_months_nominative)
        val monthNumber = month.month.ordinal + 1
        // ordinal + 1 is the month number 1..12. If the array has fewer names, the number itself
        // is shown.
        val monthName = monthNames.getOrElse(monthNumber - 1) { monthNumber.toString() }
        Text(
            text = stringResource(Res.string.lk_month_year, monthName, month.year),
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
            style = TypographyTokens.medium16.toTextStyle(),
            color = SuperAppTheme.colors.textPrimary,
        )
        // The placeholder keeps the title's width and centre the same whether or not the next
        // arrow is shown.
        if (forwardEnabled) {
            MonthArrow(
                contentDescription = stringResource(Res.string.lk_calendar_next_month),
                onClick = onNext,
                mirrored = false,
            )
        } else {
            // An empty placeholder the size of the arrow button.
            Box(modifier = Modifier.size(ARROW_BUTTON_DP.dp))
        }
    }
}

/** A circular month-navigation chevron button; `mirrored` turns the chevron back (prev). */
@Composable
private fun MonthArrow(
    contentDescription: String,
    onClick: () -> Unit,
    mirrored: Boolean,
) {
    Box(
        modifier = Modifier
            .size(ARROW_BUTTON_DP.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .semantics {
                this.contentDescription = contentDescription
            },
        contentAlignment = Alignment.Center,
    ) {
        Chevron(
            color = SuperAppTheme.colors.iconPrimary,
            modifier = if (mirrored) Modifier.rotate(HALF_TURN) else Modifier,
            size = ARROW_GLYPH_DP.dp,
        )
    }
}

/** The localized weekday-name row. */
@Composable
private fun WeekdayHeader() {
    val weekdays = stringArrayResource(Res.array.lk_calendar_weekdays_short)
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The columns line up with the grid only if the array holds seven names, Monday first.
        weekdays.forEach { weekday ->
            Text(
                text = weekday,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = TypographyTokens.regular12.toTextStyle(),
                color = SuperAppTheme.colors.textSecondary,
            )
        }
    }
}

/**
 * The day-of-month grid for [month]: rows of seven, the first cell at the month's weekday offset
 * (Monday-first), drawn as a [Column] of [Row]s.
 */
@Composable
private fun DaysGrid(
    month: LocalDate,
    today: LocalDate,
    markedFrom: LocalDate,
    markedTo: LocalDate,
    onPickDay: (LocalDate) -> Unit,
) {
    // `DayOfWeek.isoDayNumber` is 1 (Monday) .. 7 (Sunday) — the Monday-first blank count.
    val firstDay = firstDayOfMonth(month)
    val leadingBlanks = firstDay.dayOfWeek.isoDayNumber - 1
    val daysInMonth = lastDayOfMonth(month).day
    // This is ceiling division into weeks. A 31-day month starting on a Wednesday has 2 blanks,
    // giving (2 + 31 + 6) / 7 = 5 rows.
    val rows = (leadingBlanks + daysInMonth + DAYS_IN_WEEK - 1) / DAYS_IN_WEEK
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        repeat(rows) { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                repeat(DAYS_IN_WEEK) { col ->
                    val day = row * DAYS_IN_WEEK + col - leadingBlanks + 1
                    if (day in 1..daysInMonth) {
                        // The LocalDate constructor takes the month as 1..12, hence ordinal + 1.
                        val date = LocalDate(month.year, month.month.ordinal + 1, day)
                        // Days after today are drawn but are not clickable.
                        DayCell(
                            day = date,
                            column = col,
                            markedFrom = markedFrom,
                            markedTo = markedTo,
                            enabled = date <= today,
                            onPickDay = onPickDay,
                        )
                    } else {
                        // A blank leading/trailing position that still takes a column's width.
                        Box(modifier = Modifier.weight(1f).height(CELL_HEIGHT_DP.dp))
                    }
                }
            }
        }
    }
}

/**
 * A single day of the grid, highlighted when inside markedFrom..markedTo inclusive. The RowScope
 * receiver is needed for weight(1f), which gives each of the seven cells an equal share of the
 * row.
 */
@Composable
private fun RowScope.DayCell(
    day: LocalDate,
    column: Int,
    markedFrom: LocalDate,
    markedTo: LocalDate,
    enabled: Boolean,
    onPickDay: (LocalDate) -> Unit,
) {
    val highlighted = day in markedFrom..markedTo
    // Keying on the day gives each cell its own stable click lambda across recompositions.
    val onClickDay = remember(onPickDay, day) { { onPickDay(day) } }
    Box(
        modifier = Modifier
            .weight(1f)
            .height(CELL_HEIGHT_DP.dp)
            .background(
                if (highlighted) SuperAppTheme.colors.buttonPrimaryContainer else Color.Transparent,
                cellShape(day, column, markedFrom, markedTo),
            )
            // Future days must not be selectable.
            .clickable(enabled = enabled, onClick = onClickDay),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = day.day.toString(),
            textAlign = TextAlign.Center,
            style = TypographyTokens.regular14.toTextStyle(),
            color = when {
                // The highlight colour takes precedence over the disabled colour.
                highlighted -> SuperAppTheme.colors.buttonPrimaryContent
                enabled -> SuperAppTheme.colors.textPrimary
                else -> SuperAppTheme.colors.textSecondary
            },
        )
    }
}

/**
 * The marker shape of a day cell: its start edge is rounded at the range start or in the first
 * column, its end edge at the range end or in the last column, and it is a rectangle otherwise.
 */
private fun cellShape(day: LocalDate, column: Int, markedFrom: LocalDate, markedTo: LocalDate): Shape {
    val radius = CELL_RADIUS_DP.dp
    val isFirstInRow = column == 0
    val isLastInRow = column == DAYS_IN_WEEK - 1
    // Each highlighted row segment is capped on both sides. A Wednesday-to-next-Tuesday range
    // rounds Wednesday's start and Sunday's end, then Monday's start and Tuesday's end. A one-day
    // range rounds both edges.
    val roundLeft = day == markedFrom || isFirstInRow
    val roundRight = day == markedTo || isLastInRow
    return when {
        // With an 18 dp radius on a 36 dp cell, rounding both edges gives a pill-shaped marker.
        roundLeft && roundRight -> RoundedCornerShape(radius)
        roundLeft -> RoundedCornerShape(topStart = radius, bottomStart = radius)
        roundRight -> RoundedCornerShape(topEnd = radius, bottomEnd = radius)
        else -> RectangleShape
    }
}

/** The localized shortcut-tab labels. */
@Composable
private fun RangeShortcut.label(): String = when (this) {
    // The when is exhaustive, so a new RangeShortcut entry needs a label here.
    RangeShortcut.YESTERDAY -> stringResource(Res.string.lk_detailing_period_yesterday)
    RangeShortcut.WEEK -> stringResource(Res.string.lk_detailing_period_week)
    RangeShortcut.MONTH -> stringResource(Res.string.lk_detailing_period_month)
}
