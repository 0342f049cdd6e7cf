package com.norravan.softphone.lk.presentation.superapp.roaming

/**
 * Private, so only code in this file can use these cell kinds.
 */
private enum class RoamingCell { OPERATOR, SUBSCRIPTION, PRICE }
