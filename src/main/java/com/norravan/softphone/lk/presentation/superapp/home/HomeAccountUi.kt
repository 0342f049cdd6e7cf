/*
 * Account values for display, with balance and currency held as plain strings rather than numbers.
 */
package com.norravan.softphone.lk.presentation.superapp.home

internal data class HomeAccountUi(
    val accountId: Int,
    val balance: String,
    val currency: String,
)
