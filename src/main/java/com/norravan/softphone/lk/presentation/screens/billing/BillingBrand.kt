package com.norravan.softphone.lk.presentation.screens.billing

/**
 * Private, so no other file can name this type.
 */
private enum class BillingBrand {
    CARD, SBP, YOOKASSA, UNKNOWN
}
