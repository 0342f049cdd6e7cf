/*
 * Gathers what a charges card shows for one month: a title, income and expense segments with their
 * legends and formatted totals, and a footer.
 */
package com.norravan.softphone.lk.presentation.superapp.home

import androidx.compose.runtime.Immutable
import com.norravan.superapp.designsystem.components.ChargeLegendItem
import com.norravan.superapp.designsystem.components.ChargeSegment

@Immutable
internal data class ChargesCardUi(
    val month: MonthSpendingUi,
    val title: String,
    val incomeLegend: List<ChargeLegendItem>,
    val incomeSegments: List<ChargeSegment>,
    val incomeTotal: String,
    val expenseSegments: List<ChargeSegment>,
    val expenseTotal: String,
    val expenseLegend: List<ChargeLegendItem>,
    val footer: String,
)
