/*
 * Icon kinds for balance counters, one per category plus OTHER.
 */
package com.norravan.softphone.lk.presentation.screens.dashboard

enum class BalanceCounterIconType { REFILL, BONUS, CALLS, SMS, INTERNET, SUBSCRIPTION, OTHER }
