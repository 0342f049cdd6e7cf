/*
 * Pairs a charge category with a Long color and a preformatted amount.
 */
package com.norravan.softphone.lk.presentation.superapp.home

internal data class ChargeLineUi(val kind: ChargeKind, val color: Long, val amount: String)
