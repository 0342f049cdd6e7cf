package com.norravan.softphone.lk.presentation.superapp.roaming

/**
 * Cell kinds of the roaming price table.
 */
internal enum class RoamingCell { OPERATOR, SUBSCRIPTION, PRICE }
