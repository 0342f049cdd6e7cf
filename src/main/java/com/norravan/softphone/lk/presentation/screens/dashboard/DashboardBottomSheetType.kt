/*
 * Kinds of dashboard bottom sheet that can be set as active; ACCOUNT is the only one.
 */
package com.norravan.softphone.lk.presentation.screens.dashboard

enum class DashboardBottomSheetType {
    ACCOUNT
}
