package com.norravan.softphone.lk.presentation.screens.dashboard

import androidx.compose.runtime.MutableState

class DashboardAccountSheetClick(
    private val activeDashboardSheet: MutableState<com.norravan.softphone.lk.presentation.screens.dashboard.DashboardBottomSheetType?>
) : Function0<Unit> {
    /**
     * Always selects ACCOUNT and overwrites any sheet already set; repeated clicks write the same
     * value.
     */
    override fun invoke() {
        activeDashboardSheet.value = com.norravan.softphone.lk.presentation.screens.dashboard.DashboardBottomSheetType.ACCOUNT
    }
}
