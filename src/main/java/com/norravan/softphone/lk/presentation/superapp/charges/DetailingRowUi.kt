package com.norravan.softphone.lk.presentation.superapp.charges

/**
 * UI model for a row in the detailing screen.
 */
sealed interface DetailingRowUi {
    /**
     * Shared by CallRowUi and InternetRowUi, so one row list can hold both.
     */
    val time: String
    val cost: String
}
