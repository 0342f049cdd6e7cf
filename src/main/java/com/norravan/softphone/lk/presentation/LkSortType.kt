/*
 * Module-internal enum of six sort keys, with ordinals following declaration order.
 */
package com.norravan.softphone.lk.presentation

internal enum class LkSortType { INTERNET, SMS, INCOMING, MOBILE, FIX, PREMIUM }
