/*
 * Module-internal enum with three constants: content type, then from-country and to-country.
 */
package com.norravan.softphone.lk.presentation

internal enum class LkRoamingBottomSheetType { CONTENT_TYPE, FROM_COUNTRY, TO_COUNTRY }
