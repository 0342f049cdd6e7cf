package com.norravan.softphone.lk.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import com.norravan.softphone.lk.presentation.screens.dashboard.Dashboard
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppDashboard
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppModuleActions
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppServicesList
import com.norravan.softphone.lk.presentation.screens.services.ServicesToOneNumberScreen
import com.norravan.softphone.lk.presentation.screens.services.ServicesToSetupScreen
import com.norravan.softphone.lk.presentation.screens.services.SuperAppServiceRecordsScreen
import com.norravan.softphone.lk.presentation.screens.services.TariffsToSetupScreen

// Picks the screen for the top of the dashboard stack and wires the holder's actions into it.
@Composable
private fun DashboardStackContent(
    state: MainUiState,
    holder: LKMobileStateHolder,
    modules: SuperAppModuleActions?,
    onOpenProfile: () -> Unit,
    onOpenBilling: () -> Unit,
    isDarkTheme: Boolean,
    profileAvatar: ByteArray?,
    profileName: String?,
) {
    val snapshot = state.snapshot
    // An empty stack falls back to Dashboard, so the root screen shows before anything is pushed.
    val route = state.dashboardStack.lastOrNull() ?: DashboardStackRoute.Dashboard
    // Computed once and shared by the three per-number routes, so they all act on the same number.
    val selectedNumber = selectedNumber(snapshot, state.selectedServiceNumberId)
    when (route) {
        // Without module actions the plain Dashboard is shown, which gets no profile or
        // services-list callbacks.
        DashboardStackRoute.Dashboard -> if (modules != null) {
            SuperAppDashboard(
                state = state,
                modules = modules,
                onOpenProfile = onOpenProfile,
                profileName = profileName,
                profileAvatar = profileAvatar,
                onOpenBilling = onOpenBilling,
                onOpenCharges = remember(holder, state) {
                    { holder.openChargesForPeriod(state.snapshot?.billingPeriod) }
                },
                onOpenServicesList = holder::openServicesList,
                onRetryData = remember(holder) {
                    {
                        // Reads holder.state when tapped, not the captured state, so keying on
                        // holder alone is enough. A null session means startup never finished, so
                        // retry reruns initialize instead of a refresh.
                        if (holder.state.session == null) holder.initialize() else holder.refreshMainData()
                    }
                },
            )
        } else {
            Dashboard(
                snapshot = snapshot,
                onOpenServices = holder::openServicesToOneNumber,
                onChangeAccount = holder::changeAccount,
                onOpenBilling = onOpenBilling,
                isDarkTheme = isDarkTheme,
                onRequestNumberDirections = holder::loadNumberDirections,
                onRetryData = remember(holder) {
                    {
                        // Same retry rule as the super-app dashboard: no session means initialize
                        // again, otherwise refresh the main data.
                        if (holder.state.session == null) holder.initialize() else holder.refreshMainData()
                    }
                },
            )
        }

        // A missing snapshot shows empty lists. Loading or failure in either numbers or products
        // marks the whole screen, so one slow source keeps the spinner up.
        DashboardStackRoute.ServicesList -> SuperAppServicesList(
            serviceNumbers = snapshot?.serviceNumbers ?: emptyList(),
            categories = snapshot?.serviceNumberCategories ?: emptyList(),
            serviceProducts = snapshot?.serviceProducts ?: emptyList(),
            onOpenServices = holder::openServicesToOneNumber,
            onOpenRecords = holder::openServiceRecords,
            isLoading = snapshot?.serviceNumbersLoading == true || snapshot?.serviceProductsLoading == true,
            loadFailed = snapshot?.serviceNumbersLoadFailed == true || snapshot?.serviceProductsLoadFailed == true,
            onRetryLoad = remember(holder) {
                {
                    // Same retry rule as the dashboards, reading the session live from the holder.
                    if (holder.state.session == null) holder.initialize() else holder.refreshMainData()
                }
            },
        )

        // Change requests are allowed only when a loaded user has canManageServices; a missing
        // snapshot or user denies them.
        DashboardStackRoute.ServiceRecords -> SuperAppServiceRecordsScreen(
            serviceTypeId = state.selectedServiceTypeId ?: 0,
            serviceProduct = snapshot?.serviceProducts?.firstOrNull {
                // A null selectedServiceTypeId falls back to 0 here too, matching the
                // serviceTypeId passed above so the product lookup uses the same id.
                it.serviceTypeId == (state.selectedServiceTypeId ?: 0)
            },
            records = state.serviceRecords,
            canRequestChange = snapshot?.user?.canManageServices == true,
            isLoading = state.serviceRecordsLoading,
            loadFailed = state.serviceRecordsLoadFailed,
            isQuoteLoading = state.isServiceOptionQuoteLoading,
            quote = state.pendingServiceOptionQuote,
            isApplying = state.isServiceOptionApplying,
            quoteFailed = state.serviceOptionQuoteFailed,
            applyFailed = state.serviceOptionApplyFailed,
            onRetryLoad = remember(holder) { holder::retryServiceRecords },
            onRequestChange = remember(holder) { holder::requestServiceOptionChange },
            onConfirmChange = remember(holder) { holder::confirmServiceOptionChange },
            onDismissQuote = remember(holder) { holder::cancelServiceOptionChange },
        )

        // The option callback is keyed on selectedNumber as well as holder, because it captures
        // the number. Keyed on holder alone, it would keep applying changes to the first number
        // shown.
        DashboardStackRoute.ServicesToOneNumber -> ServicesToOneNumberScreen(
            number = selectedNumber,
            canManageServices = snapshot?.user?.canManageServices == true,
            packagePriceList = state.packagePriceList,
            packagePriceListCurrency = state.packagePriceListCurrency,
            packagePriceListLoading = state.packagePriceListLoading,
            onOpenServicesSetup = holder::openServicesToSetupForOneNumber,
            onOpenTariffsSetup = holder::openTariffsToSetupForOneNumber,
            onOptionChange = remember(selectedNumber, holder) {
                { optionId, value -> numberOptionChange(selectedNumber, holder, optionId, value) }
            },
            onDisconnectPackage = remember(holder) { holder::disconnectPackage },
            onRestorePackage = remember(holder) { holder::restorePackage },
            onLoadPackagePriceList = remember(holder) { holder::loadPackagePriceList },
            onClearPackagePriceList = remember(holder) { holder::clearPackagePriceList },
            pendingQuote = state.pendingServiceOptionQuote,
            isServiceOptionApplying = state.isServiceOptionApplying,
            serviceOptionQuoteFailed = state.serviceOptionQuoteFailed,
            serviceOptionApplyFailed = state.serviceOptionApplyFailed,
            onConfirmServiceOptionChange = remember(holder) { holder::confirmServiceOptionChange },
            onDismissServiceOptionQuote = remember(holder) { holder::cancelServiceOptionChange },
        )

        DashboardStackRoute.ServicesToSetupForOneNumber -> ServicesToSetupScreen(
            number = selectedNumber,
            state = state,
            onConnectPackage = remember(holder) { holder::connectPackage },
            packagePriceList = state.packagePriceList,
            packagePriceListCurrency = state.packagePriceListCurrency,
            packagePriceListLoading = state.packagePriceListLoading,
            onLoadPackagePriceList = remember(holder) { holder::loadPackagePriceList },
            onClearPackagePriceList = remember(holder) { holder::clearPackagePriceList },
        )

        DashboardStackRoute.TariffsToSetupForOneNumber -> TariffsToSetupScreen(
            number = selectedNumber,
            state = state,
            onApply = remember(holder) { holder::changeTariff },
        )
    }

}
