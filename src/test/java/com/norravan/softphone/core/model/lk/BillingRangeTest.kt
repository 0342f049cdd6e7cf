/*
 * Checks that currentLkBillingRange runs from the month's first day to the given date; on the
 * first itself, the range is one day.
 */
package com.norravan.softphone.core.model.lk

import kotlinx.datetime.LocalDate
import org.junit.Test
import kotlin.test.assertEquals

class BillingRangeTest {
    @Test
    fun runsFromTheFirstOfTheMonthToToday() {
        assertEquals(DateRange("2024-02-01", "2024-02-29"), currentLkBillingRange(LocalDate(2024, 2, 29)))
        assertEquals(DateRange("2025-01-01", "2025-01-01"), currentLkBillingRange(LocalDate(2025, 1, 1)))
    }
}
