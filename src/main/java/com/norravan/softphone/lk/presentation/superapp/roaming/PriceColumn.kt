/*
 * Price columns a roaming table can show, grouped by content type.
 */
package com.norravan.softphone.lk.presentation.superapp.roaming

internal enum class PriceColumn {
    DATA,
    SMS,
    INCOMING,
    OUTGOING_MOBILE,
    OUTGOING_GEOGRAPHIC,
    OUTGOING_PREMIUM,
}
