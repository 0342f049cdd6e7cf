/*
 * Builds the charges screen's display models from LK billing data: contract number labels, a
 * parsed period, row lists and summary totals for calls, SMS and internet. Date strings are cut to
 * their ISO day and parsed by parseDay, and the month helpers use the result to tell whether a
 * period is a whole month. The shortcut ranges and the period check take today as a parameter
 * rather than reading a clock. Rows and totals share one paid-only filter on calls, so the count
 * and sum always describe the rows shown.
 */
package com.norravan.softphone.lk.presentation.superapp.charges

import com.norravan.softphone.core.model.lk.CallDetail
import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.core.model.lk.DetailsSnapshot
import com.norravan.softphone.core.model.lk.InternetDetail
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.SmsDetail
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkFormatting
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.number
import kotlinx.datetime.plus

/**
 * Keeps hours and minutes only, so a time part such as 14:05:33 becomes 14:05.
 */
private const val TIME_HH_MM_LENGTH = 5
/**
 * The length of YYYY-MM-DD, used to drop any time part after the date.
 */
private const val ISO_DATE_LENGTH = 10

internal fun ServiceNumber.toContractNumberUi() = ContractNumberUi(
    number = phone,
    numberLabel = SuperAppLkFormatting.numberLabel(phone, displayName ?: didFormatted.takeIf { it.isNotBlank() }),
)

/**
 * Parses the LK `YYYY-MM-DD` range into a displayable period, or null when
 * either end doesn't parse. `isWholeMonth` means the range starts on the 1st and runs
 * either to the end of that month or, within the current month, up to today.
 */
internal fun DateRange.toPeriodUi(today: LocalDate): PeriodUi? {
    val start = parseDay(from) ?: return null
    val end = parseDay(to) ?: return null

    // A range from the 1st to the 12th counts only when today is the 12th of that same month; a
    // range from the 1st to the month's last day always counts.
    val isWholeMonth = start.day == 1 &&
        start.year == end.year &&
        start.month == end.month &&
        (end == lastDayOfMonth(start) || (end == today && today.year == start.year && today.month == start.month))

    return PeriodUi(
        from = start,
        to = end,
        isWholeMonth = isWholeMonth,
    )
}

internal fun parseDay(raw: String): LocalDate? = runCatching {
    // Any parse failure, including blank input, is caught by runCatching and gives null.
    LocalDate.parse(raw.trim().take(ISO_DATE_LENGTH))
}.getOrNull()

internal fun firstDayOfMonth(day: LocalDate): LocalDate = LocalDate(day.year, day.month.number, 1)

internal fun lastDayOfMonth(day: LocalDate): LocalDate {
    // Stepping back one day from the next month's first day gives the right length for 28, 29, 30
    // and 31 day months.
    val firstOfNext = firstDayOfMonth(day).plus(1, DateTimeUnit.MONTH)
    return firstOfNext.minus(1, DateTimeUnit.DAY)
}

/**
 * Both ends are inclusive: WEEK covers seven days ending today, and YESTERDAY is a single day used
 * for both ends.
 */
internal fun RangeShortcut.range(today: LocalDate): Pair<LocalDate, LocalDate> = when (this) {
    RangeShortcut.YESTERDAY -> today.minus(1, DateTimeUnit.DAY).let { it to it }
    RangeShortcut.WEEK -> today.minus(1, DateTimeUnit.WEEK).plus(1, DateTimeUnit.DAY) to today
    RangeShortcut.MONTH -> today.minus(1, DateTimeUnit.MONTH).plus(1, DateTimeUnit.DAY) to today
}

/**
 * Formats a `date time` or `dateTtime` stamp as the formatted date followed by
 * `HH:MM`. When the date part isn't recognised, [raw] is returned unchanged.
 */
internal fun timestampLabel(raw: String): String {
    // Either a space or a T separates date and time, so both stamp forms split the same way.
    val parts = raw.trim().split(' ', 'T')
    val day = parts.first()
    val date = SuperAppLkFormatting.date(day)
    // An unchanged result means the date wasn't recognised, and the untrimmed input is returned.
    if (date == day) return raw
    // With no time part this is null and listOfNotNull leaves just the date.
    val time = parts.getOrNull(1)?.take(TIME_HH_MM_LENGTH)
    return listOfNotNull(date, time).joinToString(" ")
}

/**
 * Classifies the row's direction text; both English and Russian labels are
 * matched by prefix or substring.
 */
internal fun callDirection(raw: String): ChargesCallDirection {
    val value = raw.trim().lowercase()
    return when {
        // The order matters because "internal" also starts with "in", so INTERNAL must be checked
        // before IN.
        value.contains("внутр") || value.startsWith("int") -> ChargesCallDirection.INTERNAL
        value.startsWith("in") || value.contains("вх") -> ChargesCallDirection.IN
        value.startsWith("out") || value.contains("исх") -> ChargesCallDirection.OUT
        else -> ChargesCallDirection.UNKNOWN
    }
}

internal fun CallDetail.toRowUi(currency: String): CallRowUi {
    // This local hides the string property, so below it direction is the enum while from and to
    // remain the record's fields.
    val direction = callDirection(direction)
    return CallRowUi(
        time = timestampLabel(dateTime),
        cost = SuperAppLkFormatting.money(cost, currency),
        direction = direction,
        // The other party: the caller on incoming rows, the callee otherwise.
        counterpart = SuperAppLkFormatting.phone(
            if (direction == ChargesCallDirection.IN) from else to,
        ),
        billedTime = billedTime,
    )
}

internal fun SmsDetail.toRowUi(currency: String) = SmsRowUi(
    time = timestampLabel(dateTime),
    cost = SuperAppLkFormatting.money(cost, currency),
    source = SuperAppLkFormatting.phone(from),
    destination = SuperAppLkFormatting.phone(to),
    segments = count.takeIf { it > 1 },
)

internal fun InternetDetail.toRowUi(currency: String) = InternetRowUi(
    time = timestampLabel(dateTime),
    cost = SuperAppLkFormatting.money(cost, currency),
    day = SuperAppLkFormatting.date(dateTime.take(ISO_DATE_LENGTH)),
    quantity = SuperAppLkFormatting.plainDecimal(quantityMb),
)

/** Rows of the selected segment; with [onlyPaid], free calls are left out. */
internal fun DetailsSnapshot.rows(
    segment: DetailsSegment,
    onlyPaid: Boolean,
    currency: String,
): List<DetailingRowUi> = when (segment) {
    // Only calls are filtered; a call is kept when onlyPaid is off or its cost is above zero.
    DetailsSegment.CALLS -> calls.filter { !onlyPaid || it.cost > 0 }.map { it.toRowUi(currency) }
    DetailsSegment.SMS -> sms.map { it.toRowUi(currency) }
    DetailsSegment.INTERNET -> internet.map { it.toRowUi(currency) }
}

internal fun DetailsSnapshot.totals(
    segment: DetailsSegment,
    onlyPaid: Boolean,
    currency: String,
): List<TotalLineUi> = when (segment) {
    DetailsSegment.CALLS -> {
        // This matches the filter in rows, so the total and count agree with the listed calls.
        val calls = calls.filter { !onlyPaid || it.cost > 0 }
        listOf(
            TotalLineUi(TotalLineKind.COST, SuperAppLkFormatting.money(calls.sumOf { it.cost }, currency)),
            TotalLineUi(TotalLineKind.COUNT, calls.size.toString()),
        )
    }

    DetailsSegment.SMS -> listOf(
        TotalLineUi(TotalLineKind.COST, SuperAppLkFormatting.money(sms.sumOf { it.cost }, currency)),
        TotalLineUi(TotalLineKind.COUNT, sms.size.toString()),
    )

    DetailsSegment.INTERNET -> listOf(
        TotalLineUi(TotalLineKind.COST, SuperAppLkFormatting.money(internet.sumOf { it.cost }, currency)),
        TotalLineUi(TotalLineKind.COUNT, internet.size.toString()),
        TotalLineUi(TotalLineKind.TRAFFIC, SuperAppLkFormatting.plainDecimal(internet.sumOf { it.quantityMb })),
    )
}
