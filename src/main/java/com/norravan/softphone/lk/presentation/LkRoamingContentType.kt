/*
 * Module-internal enum of four roaming content kinds, with ordinals following declaration order.
 */
package com.norravan.softphone.lk.presentation

internal enum class LkRoamingContentType { INTERNET, SMS, INCOMING, OUTGOING }
