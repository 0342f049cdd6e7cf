package com.norravan.softphone.lk.presentation.superapp.charges

/**
 * A row for the internet tab.
 */
data class InternetRowUi(
    override val time: String,
    override val cost: String,
    /** Event date. */
    val day: String,
    /** Quantity display text. */
    val quantity: String,
) : DetailingRowUi
