/*
 * Holds the details filter as an immutable value; because Kotlin evaluates default arguments per
 * call, each construction omitting dateRange calls currentLkBillingRange() again.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.core.model.lk.currentLkBillingRange

data class DetailsFilterUiState(
    val selectedPhone: String = "",
    val selectedSegment: DetailsSegment = DetailsSegment.CALLS,
    val dateRange: DateRange = currentLkBillingRange(),
)
