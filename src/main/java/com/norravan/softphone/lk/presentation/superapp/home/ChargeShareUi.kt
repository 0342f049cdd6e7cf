/*
 * Pairs a Long color with a Float share value for display.
 */
package com.norravan.softphone.lk.presentation.superapp.home

internal data class ChargeShareUi(val color: Long, val share: Float)
