package com.norravan.softphone.lk.presentation.superapp

import java.util.Locale

object SuperAppLkFormatting {

    const val GROUP_SEPARATOR = "\u202f"
    const val CURRENCY_SEPARATOR = "\u00a0"

    fun money(amount: Double, currency: String): String = withSymbol(decimal(amount), currency)

    fun moneyString(amount: String, currency: String): String = withSymbol(groupedAmount(amount), currency)

    // Re-formats a received amount string as a grouped two-digit decimal; a string that does not
    // parse as a number is returned unchanged
    fun groupedAmount(amount: String): String {
        // Only narrow no-break spaces and plain spaces are stripped and a comma becomes the point,
        // so "1 234,5" parses as 1234.5.
        val normalized = amount.replace(GROUP_SEPARATOR, "").replace(" ", "").replace(',', '.')
        val value = normalized.toDoubleOrNull() ?: return amount
        return decimal(value)
    }

    // Prefers a non-blank display name that differs from the number itself; otherwise falls back
    // to the formatted number
    fun numberLabel(digits: String, displayName: String?): String {
        val trimmed = digits.trim()
        val named = displayName?.trim()?.takeIf { it.isNotBlank() && it != trimmed }
        return named ?: phone(trimmed)
    }

    // An 11-digit number renders as +7 (ddd) ddd-dd-dd, with a leading 8 read as 7. Anything else
    // (short codes, already-formatted input) is returned unchanged.
    fun phone(raw: String): String {
        val digits = raw.filter(Char::isDigit)
        if (digits.length != RUSSIAN_NUMBER_LENGTH) return raw
        // A leading 8 is rewritten to 7, so 89161234567 renders as +7 (916) 123-45-67.
        val canonical = if (digits.first() == '8') '7' + digits.drop(1) else digits
        val formatted = StringBuilder()
        var index = 0
        // The mask holds exactly eleven placeholders, matching RUSSIAN_NUMBER_LENGTH, so index
        // never runs past canonical.
        for (token in RUSSIAN_MASK) {
            if (token == MASK_DIGIT) {
                formatted.append(canonical[index])
                index += 1
            } else {
                formatted.append(token)
            }
        }
        return formatted.toString()
    }

    // Maps a period key (case-insensitive, trimmed) to its short suffix; an unknown key gives ""
    fun periodSuffix(key: String): String = when (key.trim().lowercase(Locale.ROOT)) {
        "day", "period_key_1" -> "/день"
        "month", "period_key_2" -> "/мес"
        "quarter", "period_key_3" -> "/квартал"
        "period_key_4" -> "/полгода"
        "year", "period_key_5" -> "/год"
        else -> ""
    }

    // "669 ₽/мес" — the period suffix attaches to the figure with no separator; a missing or unknown
    // key leaves the bare figure
    fun pricePeriod(amount: Double, currency: String, periodKey: String?): String =
        withSymbol(plainDecimal(amount), currency) + (periodKey?.let(::periodSuffix).orEmpty())

    // Ungrouped decimal, rounded to cents with the sign taken off before rounding. A whole amount
    // drops its fraction; cents ending in zero show one digit ("1,5"), others two ("1,45")
    private const val MINUS = "−"

    fun plainDecimal(amount: Double): String {
        // Taking the absolute value first makes negatives round like positives: -1.456 gives 146
        // cents, so whole 1 and fraction 46.
        val totalCents = kotlin.math.round(kotlin.math.abs(amount) * CENTS_IN_UNIT).toLong()
        val whole = totalCents / CENTS_IN_UNIT
        val fraction = totalCents % CENTS_IN_UNIT
        // The cent check keeps a tiny negative like -0.004, which rounds to zero, from showing as
        // "−0".
        val sign = if (amount < 0 && totalCents != 0L) MINUS else ""
        val decimalPart = when {
            fraction == 0L -> ""
            // A fraction of 50 cents shows as ",5".
            fraction % CENTS_IN_TENTH == 0L -> "," + (fraction / CENTS_IN_TENTH)
            else -> "," + fraction.toString().padStart(2, '0')
        }
        return sign + whole + decimalPart
    }

    // YYYY-MM-DD reads as DD.MM.YYYY; a string that is already something else passes through
    // rather than being mangled into a different date
    fun date(iso: String): String {
        val match = ISO_DATE.matchEntire(iso.trim()) ?: return iso
        val (y, m, d) = match.destructured
        return "$d.$m.$y"
    }

    // "план, с 01.06.2026" — joins whatever of the two resolved. Null / blank on either side
    // drops that segment instead of leaving a dangling separator
    fun captionSince(prefix: String?, isoDate: String?): String {
        val head = prefix?.trim()?.takeIf(String::isNotBlank)
        val since = isoDate?.trim()?.takeIf(String::isNotBlank)?.let { "с " + date(it) }
        return listOfNotNull(head, since).joinToString(", ")
    }

    /**
     * A trailing time after T or a space is accepted and dropped, so an ISO timestamp still reads
     * as its date.
     */
    private val ISO_DATE = Regex("""(\d{4})-(\d{2})-(\d{2})(?:[T ].*)?""")

    // A unit-denominated amount renders as its figure then the trimmed unit, with no currency
    // symbol; a blank unit leaves the bare figure.
    //
    // A null amount renders as the em dash, not a zero
    fun amountWithUnit(amount: Double?, unit: String?): String {
        if (amount == null) return ABSENT_AMOUNT
        val unitSuffix = unit?.trim()?.takeIf(String::isNotBlank)?.let { " $it" } ?: ""
        return plainDecimal(amount) + unitSuffix
    }

    private const val ABSENT_AMOUNT = "—"

    fun currencySymbol(currency: String): String {
        val code = currency.trim()
        // The code lookup ignores case; an unknown code comes back trimmed, as written.
        return currencySymbols[code.uppercase(Locale.ROOT)] ?: code
    }

    private val currencySymbols = mapOf(
        "RUB" to "₽",
        "USD" to "$",
        "EUR" to "€",
        "HUF" to "Ft",
        "GBP" to "£",
        "CHF" to "CHF",
        "KZT" to "₸",
        "BYN" to "Br"
    )

    private const val RUSSIAN_NUMBER_LENGTH = 11
    private const val RUSSIAN_MASK = "+_ (___) ___-__-__"
    private const val MASK_DIGIT = '_'

    private const val DECIMAL_SEPARATOR = ","
    private const val CENTS_IN_UNIT = 100
    private const val CENTS_IN_TENTH = 10
    private const val GROUP_SIZE = 3

    private fun withSymbol(figure: String, currency: String): String {
        val symbol = currencySymbol(currency)
        // A blank currency gives an empty symbol, so no separator trails the figure.
        return if (symbol.isEmpty()) figure else "$figure$CURRENCY_SEPARATOR$symbol"
    }

    private fun decimal(amount: Double): String {
        val totalCents = kotlin.math.round(kotlin.math.abs(amount) * CENTS_IN_UNIT).toLong()
        val whole = totalCents / CENTS_IN_UNIT
        val fraction = totalCents % CENTS_IN_UNIT
        val sign = if (amount < 0 && totalCents != 0L) MINUS else ""
        // Unlike plainDecimal, two fraction digits are always kept: 1234567.5 gives "1 234 567,50"
        // with narrow no-break spaces.
        return sign + group(whole) + DECIMAL_SEPARATOR + fraction.toString().padStart(2, '0')
    }

    // Groups the integer part in threes from the right; the caller passes a non-negative value
    private fun group(value: Long): String {
        val digits = value.toString()
        if (digits.length <= GROUP_SIZE) return digits
        // Reversing lets chunked cut from the right: "1234567" reversed splits into "765", "432",
        // "1", then joins and reverses back to "1 234 567".
        return digits.reversed().chunked(GROUP_SIZE).joinToString(GROUP_SEPARATOR).reversed()
    }
}
