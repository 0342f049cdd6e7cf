/*
 * Carries a chosen date range for display, formatting each bound anew on every read.
 */
package com.norravan.softphone.lk.presentation.superapp.charges

import com.norravan.softphone.lk.presentation.superapp.SuperAppLkFormatting
import kotlinx.datetime.LocalDate

/** A date range with its formatted bounds. */
internal data class PeriodUi(val from: LocalDate, val to: LocalDate, val isWholeMonth: Boolean) {
    /**
     * Passes the ISO-8601 text of the date to the formatter; it is not cached.
     */
    val fromText: String get() = SuperAppLkFormatting.date(from.toString())
    val toText: String get() = SuperAppLkFormatting.date(to.toString())
}
