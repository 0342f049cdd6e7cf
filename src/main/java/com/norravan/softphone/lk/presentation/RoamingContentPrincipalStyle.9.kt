package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.RoamingPrice

/**
 * Price selectors used to sort roaming prices by each content measure.
 */
private val OUTGOING_FIXED_SELECTOR: (RoamingPrice) -> Double = { it.outgoingFixed }
/**
 * Each selector is a top-level val created once, so every sort reuses the same function instance
 * rather than allocating one.
 */
private val OUTGOING_MOBILE_SELECTOR: (RoamingPrice) -> Double = { it.outgoingMobile }
private val OUTGOING_PREMIUM_SELECTOR: (RoamingPrice) -> Double = { it.outgoingPremium }
private val OUTGOING_SMS_SELECTOR: (RoamingPrice) -> Double = { it.outgoingSms }
private val INCOMING_MOBILE_SELECTOR: (RoamingPrice) -> Double = { it.incomingMobile }
private val INTERNET_MB_SELECTOR: (RoamingPrice) -> Double = { it.internetMb }
