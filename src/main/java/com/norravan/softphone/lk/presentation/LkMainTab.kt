/*
 * Enumerates the four main tabs: dashboard, details, roaming and more.
 */
package com.norravan.softphone.lk.presentation

enum class LkMainTab {
    DASHBOARD,
    DETAILS,
    ROAMING,
    MORE,
}
