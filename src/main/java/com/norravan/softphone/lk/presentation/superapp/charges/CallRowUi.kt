package com.norravan.softphone.lk.presentation.superapp.charges

/**
 * A row in the call table.
 */
data class CallRowUi(
    override val time: String,
    override val cost: String,
    val direction: ChargesCallDirection,
    /** Counterpart number. */
    val counterpart: String,
    /** Billed time display text. */
    val billedTime: String,
) : DetailingRowUi
