package com.norravan.softphone.lk.presentation.superapp.charges

import com.norravan.softphone.core.model.lk.DetailsSegment

/**
 * Single immutable state of the charges screen.
 */
internal data class ChargesScreenState(
    val numbers: List<ContractNumberUi>,
    val selectedNumber: String,
    val segment: DetailsSegment,
    val period: PeriodUi?,
    val isLoading: Boolean,
    val hasDetails: Boolean,
    val rowsAll: List<DetailingRowUi>,
    val rowsPaid: List<DetailingRowUi>,
    val totalsAll: List<TotalLineUi>,
    val totalsPaid: List<TotalLineUi>,
)
