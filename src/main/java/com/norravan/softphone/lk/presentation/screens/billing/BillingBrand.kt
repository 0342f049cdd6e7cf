/*
 * Module-internal billing brand values: CARD, SBP, YOOKASSA and a separate UNKNOWN case.
 */
package com.norravan.softphone.lk.presentation.screens.billing

internal enum class BillingBrand {
    CARD, SBP, YOOKASSA, UNKNOWN
}
