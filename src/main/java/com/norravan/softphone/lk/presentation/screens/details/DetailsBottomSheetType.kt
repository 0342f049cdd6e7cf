/*
 * Declares two constants, PHONE and DATE, for the details bottom sheet kind.
 */
package com.norravan.softphone.lk.presentation.screens.details

enum class DetailsBottomSheetType {
    PHONE, DATE
}
