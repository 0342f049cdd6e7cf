/*
 * Maps each roaming content type to the price columns it shows; only OUTGOING spans three columns,
 * one per destination kind.
 */
package com.norravan.softphone.lk.presentation.superapp.roaming

internal enum class RoamingContentType(val columns: List<PriceColumn>) {
    INTERNET(listOf(PriceColumn.DATA)),
    SMS(listOf(PriceColumn.SMS)),
    INCOMING(listOf(PriceColumn.INCOMING)),
    OUTGOING(
        listOf(
            PriceColumn.OUTGOING_MOBILE,
            PriceColumn.OUTGOING_GEOGRAPHIC,
            PriceColumn.OUTGOING_PREMIUM,
        ),
    ),
}
