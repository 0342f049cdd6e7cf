package com.norravan.softphone.lk.presentation.superapp.charges

/**
 * Entry of ChargesScreenState.numbers, pairing a raw number with its display label.
 */
data class ContractNumberUi(
    /** Raw number. */
    val number: String,
    /** Display label. */
    val numberLabel: String,
)
