/*
 * Declares five icon kind constants: three CALL_ variants, SMS and INTERNET.
 */
package com.norravan.softphone.lk.presentation.screens.details

enum class DetailIconType {
    CALL_IN, CALL_OUT, CALL_INT, SMS, INTERNET
}
