/*
 * A Function0 click handler that selects the account sheet by writing ACCOUNT into the shared
 * MutableState. Compose readers of that state then recompose.
 */
package com.norravan.softphone.lk.presentation.screens.dashboard

import androidx.compose.runtime.MutableState

class DashboardAccountSheetClick(
    private val activeDashboardSheet: MutableState<DashboardBottomSheetType?>
) : Function0<Unit> {
    override fun invoke() {
        activeDashboardSheet.value = DashboardBottomSheetType.ACCOUNT
    }
}
