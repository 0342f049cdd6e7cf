/*
 * Lists the categories a charge line can belong to.
 */
package com.norravan.softphone.lk.presentation.superapp.home

internal enum class ChargeKind { REFILL, BONUS, CALLS, SMS, INTERNET, SUBSCRIPTION_FEE, OTHER }
