/*
 * Holds one month's income and expense breakdown for display, with the totals and current day
 * already formatted as text.
 */
package com.norravan.softphone.lk.presentation.superapp.home

internal data class MonthSpendingUi(
    val year: Int,
    val month: Int,
    val currency: String,
    val incomeLegend: List<ChargeLineUi>,
    val incomeSegments: List<ChargeShareUi>,
    val incomeTotal: String,
    val expenseSegments: List<ChargeShareUi>,
    val expenseTotal: String,
    val expenseLegend: List<ChargeLineUi>,
    val currentDay: String,
)
