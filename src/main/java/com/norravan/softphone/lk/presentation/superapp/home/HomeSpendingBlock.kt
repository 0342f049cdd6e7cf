/*
 * Three states for the spending block; unlike the account block, its Error carries no detail.
 */
package com.norravan.softphone.lk.presentation.superapp.home

internal sealed interface HomeSpendingBlock {
    data class Loaded(val month: MonthSpendingUi) : HomeSpendingBlock
    data object Loading : HomeSpendingBlock
    data object Error : HomeSpendingBlock
}
