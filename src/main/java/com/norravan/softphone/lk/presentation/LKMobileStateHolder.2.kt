package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.currentLkBillingRange
import com.norravan.softphone.core.repository.LkRepository
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import com.norravan.softphone.lk.navigation.MoreStackRoute
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LKMobileStateHolder(
    private val repository: LkRepository,
    private val notificationCoordinator: LkMobileNotificationCoordinator?,
    private val settingsStorage: LkMobileSettingsStorage,
    private val sessionStorage: LkMobileSessionStorage,
    private val pushTokenStorage: LkMobilePushTokenStorage,
    private val pushSubscriptionStorage: LkMobilePushSubscriptionStorage,
    private val portabilityUpdateStorage: LkPortabilityUpdateStorage,
    private val pinStorage: LkMobilePinStorage,
    private val scope: CoroutineScope,
    private val pinCeremony: LkMobilePinCeremony = LkMobilePinCeremony(pinStorage),
) {
    private var serviceRecordsJob: Job? = null
    private var serviceRecordsGeneration: Long = 0
    private var serviceOptionQuoteGeneration: Long = 0

    fun resendCode() {
        scope.launch {
            runCatchingCancellable {
                repository.resendCode(state.auth.dialCode)
            }.onSuccess {
                state = state.copy(
                    auth = state.auth.copy(error = null),
                    main = state.main.copy(notice = "\u041a\u043e\u0434 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e"),
                )
            }.onFailure { error ->
                state = state.copy(
                    auth = state.auth.copy(
                        error = error.message ?: "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e\u0439 \u043e\u0442\u043f\u0440\u0430\u0432\u043a\u0438 \u043a\u043e\u0434\u0430",
                    ),
                )
            }
        }
    }

    private var authJob: Job? = null

    fun submitAuthStep() {
        // Repeated submits are ignored while a previous auth step is still running.
        if (authJob?.isActive == true) return
        authJob = scope.launch {
            // Loading is set and the old error cleared before the step dispatch, so each step
            // starts from a clean auth state.
            state = state.copy(
                auth = state.auth.copy(isLoading = true, error = null),
            )
            when (state.auth.step) {
                1 -> authStepOne()
                2 -> authStepTwo()
                3 -> authStepThree()
            }
        }
    }

    fun selectBottomTab(tab: BottomTabRoute) {
        val currentMain = state.main
        val isLeavingCurrentTab = tab != currentMain.selectedBottomTab
        if (isLeavingCurrentTab) {
            // Bumping the quote generation only on an actual tab change lets a quote result
            // started on the old tab be recognised as outdated.
            serviceOptionQuoteGeneration += 1
        }
        // Leaving a tab drops any pending service option quote.
        val baseMain = if (isLeavingCurrentTab) {
            currentMain.copy(
                serviceOptionSheetVisible = false,
                serviceOptionQuote = null,
                serviceOptionQuoteLoading = false,
                serviceOptionApplying = false,
                serviceOptionQuoteFailed = false,
            )
        } else {
            currentMain
        }
        // Even reselecting the current tab resets its stack to the root route and clears the
        // search.
        val updatedMain = when (tab) {
            BottomTabRoute.MoreStack -> baseMain.copy(
                selectedBottomTab = tab,
                moreStack = listOf(MoreStackRoute.More),
                searchResults = emptyList(),
                searchQuery = "",
                searchActive = false,
            )
            BottomTabRoute.DashboardStack -> baseMain.copy(
                selectedBottomTab = tab,
                dashboardStack = listOf(DashboardStackRoute.Dashboard),
                searchResults = emptyList(),
                searchQuery = "",
                searchActive = false,
            )
            else -> baseMain.copy(
                selectedBottomTab = tab,
                searchResults = emptyList(),
                searchQuery = "",
                searchActive = false,
            )
        }
        state = state.copy(main = updatedMain)
        // Roaming data is requested after the state update, so it runs with Roaming already
        // selected.
        if (tab == BottomTabRoute.Roaming) {
            ensureRoamingData()
        }
    }

    fun returnToDashboardStack() {
        // Only the notice and the tab change here; the dashboard stack and any service option
        // state are kept as they are.
        state = state.copy(
            main = state.main.copy(
                notice = null,
                selectedBottomTab = BottomTabRoute.DashboardStack,
            ),
        )
    }

    fun openChargesForPeriod(period: DateRange?) {
        // The filter is written before the tab switch because selectBottomTab copies state.main
        // and would otherwise overwrite it. A null period falls back to the current billing range.
        state = state.copy(
            main = state.main.copy(
                detailsFilter = state.main.detailsFilter.copy(
                    period = period ?: currentLkBillingRange(),
                ),
            ),
        )
        selectBottomTab(BottomTabRoute.Details)
    }

    fun openServicesList() {
        // Cancelling the job and bumping both generations stops a load or quote still in flight
        // from writing into the freshly reset list screen.
        serviceRecordsJob?.cancel()
        serviceRecordsGeneration += 1
        serviceOptionQuoteGeneration += 1
        state = state.copy(
            main = state.main.copy(
                selectedBottomTab = BottomTabRoute.DashboardStack,
                dashboardStack = listOf(
                    DashboardStackRoute.Dashboard,
                    DashboardStackRoute.ServicesList,
                ),
                selectedServiceTypeId = null,
                selectedNumber = null,
                subscriberServiceRecords = emptyList(),
                serviceDetailsLoading = false,
                serviceRecordsError = false,
                serviceOptionSheetVisible = false,
                serviceOptionQuote = null,
                serviceOptionQuoteLoading = false,
                serviceOptionApplying = false,
                serviceOptionQuoteFailed = false,
            ),
        )
    }

    fun openServiceRecords(serviceTypeId: Int) {
        // Non-positive ids are ignored without touching state or cancelling the running load.
        if (serviceTypeId <= 0) return
        serviceRecordsGeneration += 1
        serviceOptionQuoteGeneration += 1
        val generation = serviceRecordsGeneration
        serviceRecordsJob?.cancel()
        state = state.copy(
            main = state.main.copy(
                selectedBottomTab = BottomTabRoute.DashboardStack,
                dashboardStack = if (state.main.dashboardStack.lastOrNull() == DashboardStackRoute.ServiceRecords) {
                    state.main.dashboardStack
                } else {
                    state.main.dashboardStack + DashboardStackRoute.ServiceRecords
                },
                selectedServiceTypeId = serviceTypeId,
                selectedNumber = null,
                subscriberServiceRecords = emptyList(),
                serviceDetailsLoading = true,
                serviceRecordsError = false,
                serviceOptionSheetVisible = false,
                serviceOptionQuote = null,
                serviceOptionQuoteLoading = false,
                serviceOptionApplying = false,
                serviceOptionQuoteFailed = false,
            ),
        )
        // The generation is captured before launching so the job can tell afterwards whether a
        // newer openServiceRecords or openServicesList call has superseded it.
        serviceRecordsJob = scope.launch {
            try {
                val records = repository.loadServiceRecords(serviceTypeId)
                // Ignore results of a superseded request or of another selected service.
                if (generation != serviceRecordsGeneration) return@launch
                if (state.main.selectedServiceTypeId != serviceTypeId) return@launch
                state = state.copy(
                    main = state.main.copy(
                        subscriberServiceRecords = records,
                        serviceDetailsLoading = false,
                        serviceRecordsError = false,
                    ),
                )
            } catch (error: CancellationException) {
                // Cancellation is rethrown so that cancelling a superseded load never shows up as
                // serviceRecordsError.
                throw error
            } catch (_: Throwable) {
                // The same staleness checks as on success keep a late failure from flagging an
                // error on a newer selection.
                if (generation != serviceRecordsGeneration) return@launch
                if (state.main.selectedServiceTypeId != serviceTypeId) return@launch
                state = state.copy(
                    main = state.main.copy(
                        serviceDetailsLoading = false,
                        serviceRecordsError = true,
                    ),
                )
            }
        }
    }

    fun openNumberRecords(ndcTypeId: Int) {
        // openServiceRecords resets selectedNumber to null, so selectedNumber has to be written
        // after it returns; reversing the order would lose it.
        openServiceRecords(2)
        state = state.copy(
            main = state.main.copy(
                selectedNumber = ndcTypeId,
            ),
        )
    }

}
