/*
 * Selects the dashboard tab before running the roaming callback, which runs only after
 * selectBottomTab returns.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.lk.navigation.BottomTabRoute

private suspend fun openRoamingFromDashboard(
    holder: LKMobileStateHolder,
    onOpenRoaming: () -> Unit
) {
    holder.selectBottomTab(BottomTabRoute.DashboardStack)
    onOpenRoaming()
}
