/*
 * Table sort choice; defaults to the DATA column in ascending order.
 */
package com.norravan.softphone.lk.presentation.superapp.roaming

internal data class RoamingSortUi(
    val column: PriceColumn = PriceColumn.DATA,
    val ascending: Boolean = true,
)
