package com.norravan.softphone.lk.presentation

import androidx.compose.runtime.Composable

import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import com.norravan.softphone.lk.navigation.MoreStackRoute
import com.norravan.softphone.lk.presentation.screens.dashboard.serviceProductTitle

import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_tab_details
import torbeto.lk.generated.resources.lk_tab_home
import torbeto.lk.generated.resources.lk_tab_more
import torbeto.lk.generated.resources.lk_tab_roaming
import torbeto.lk.generated.resources.lk_title_about
import torbeto.lk.generated.resources.lk_title_billing
import torbeto.lk.generated.resources.lk_title_change_tariff
import torbeto.lk.generated.resources.lk_title_connect_packages
import torbeto.lk.generated.resources.lk_title_help
import torbeto.lk.generated.resources.lk_title_profile
import torbeto.lk.generated.resources.lk_title_services
import torbeto.lk.generated.resources.main_service_unknown
import org.jetbrains.compose.resources.stringResource

@Composable
private fun topBarTitle(state: MainUiState): String {
    return when (state.selectedBottomTab) {
        // The last stack entry is the screen on top, so the title follows the most recently pushed
        // screen.
        BottomTabRoute.DashboardStack -> when (state.dashboardStack.lastOrNull()) {
            DashboardStackRoute.Dashboard -> stringResource(Res.string.lk_tab_home)
            DashboardStackRoute.ServicesHub -> stringResource(Res.string.lk_title_services)
            // The title comes from the service product whose serviceTypeId matches the selected
            // id. If the snapshot is not loaded yet or nothing matches, the unknown-service text
            // is shown with that id, or with 0 when no id is selected.
            DashboardStackRoute.ServiceDetail ->
                state.snapshot
                    ?.serviceProducts
                    ?.firstOrNull { product -> product.serviceTypeId == state.selectedServiceTypeId }
                    ?.let { product -> serviceProductTitle(product) }
                    ?: stringResource(Res.string.main_service_unknown, state.selectedServiceTypeId ?: 0)
            DashboardStackRoute.ServicesList -> stringResource(Res.string.lk_title_services)
            DashboardStackRoute.ConnectPackages -> stringResource(Res.string.lk_title_connect_packages)
            DashboardStackRoute.ChangeTariff -> stringResource(Res.string.lk_title_change_tariff)
            // An empty stack shows the same title as the Dashboard root.
            null -> stringResource(Res.string.lk_tab_home)
        }
        BottomTabRoute.Details -> stringResource(Res.string.lk_tab_details)
        BottomTabRoute.Roaming -> stringResource(Res.string.lk_tab_roaming)
        BottomTabRoute.MoreStack -> when (state.moreStack.lastOrNull()) {
            MoreStackRoute.Menu -> stringResource(Res.string.lk_tab_more)
            MoreStackRoute.Profile -> stringResource(Res.string.lk_title_profile)
            MoreStackRoute.Billing -> stringResource(Res.string.lk_title_billing)
            MoreStackRoute.Help -> stringResource(Res.string.lk_title_help)
            MoreStackRoute.About -> stringResource(Res.string.lk_title_about)
            // An empty stack shows the same title as the Menu root.
            null -> stringResource(Res.string.lk_tab_more)
        }
    }
}

// Falls back to the first number when nothing is selected or the selected id is not found.
private fun selectedNumber(snapshot: MainSnapshot?, selectedId: Int?): ServiceNumber? {
    // A missing snapshot gives null even when an id is selected. An empty number list also gives
    // null.
    if (snapshot == null) return null
    if (selectedId == null) return snapshot.serviceNumbers.firstOrNull()
    return snapshot.serviceNumbers.firstOrNull { it.id == selectedId } ?: snapshot.serviceNumbers.firstOrNull()
}
