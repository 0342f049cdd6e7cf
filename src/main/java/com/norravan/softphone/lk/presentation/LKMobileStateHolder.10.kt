package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.UserSession
import com.norravan.softphone.core.repository.LkRepository
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import com.norravan.softphone.lk.navigation.MoreStackRoute
import kotlinx.coroutines.TimeoutCancellationException
import java.util.concurrent.CancellationException

class LKMobileStateHolder(
    private val repository: LkRepository,
) {

    // Reads cached reference data, fetches the main snapshot and switches to the main screen.
    // On failure the error stays on the main screen if a snapshot is already shown, otherwise
    // the user is sent back to the auth screen.
    private suspend fun loadMain(
        session: UserSession,
        forceRefresh: Boolean = false,
    ) {
        // Stops earlier background loads before this load replaces the snapshot.
        cancelDeferredMainData()
        cancelDetailsLoad()
        state = state.copy(main = state.main.copy(isLoading = true))
        val cachedCountries = runCatchingCancellable { repository.getCachedRoamingCountries() }
            .getOrElse { emptyList() }
        val cachedBillingMethods = runCatchingCancellable { repository.getCachedBillingMethods() }
            .getOrElse { emptyList() }
        // A failure in any of these three calls fails the whole snapshot.
        val snapshotResult = runCatchingCancellable {
            val accounts = repository.getAccounts()
            val currentAccount = repository.getCurrentAccount(session)
            val serviceNumbers = resolveMainNumbers(
                currentAccount = currentAccount,
                accountId = session.accountId,
                forceRefresh = forceRefresh,
            )

            MainSnapshot(
                currentAccount = currentAccount,
                accounts = accounts,
                serviceNumbers = serviceNumbers,
            )
        }
        snapshotResult.onSuccess { initialSnapshot ->
            val initialPhone = initialSnapshot.serviceNumbers.firstOrNull()?.phone.orEmpty()
            // Only the phone changes, so the previous date range is kept; with no service numbers
            // the whole previous filter stays.
            val detailsFilter = if (initialPhone.isNotBlank()) {
                state.main.detailsFilter.copy(selectedPhone = initialPhone)
            } else {
                state.main.detailsFilter
            }
            val details = detailsFilter.selectedPhone
                .takeIf { it.isNotBlank() }
                ?.let { phone ->
                    runCatchingCancellable {
                        // Details come from cache only; a failure leaves details null instead of
                        // failing the load.
                        repository.getCachedDetails(
                            serviceNumber = phone,
                            dateRange = detailsFilter.dateRange,
                            forceRefresh = false,
                        )
                    }.getOrNull()
                }
            // Both stacks reset to their root routes. Notifications and payment state are cleared.
            // An empty cached list keeps the countries or payment methods already held.
            state = state.copy(
                destination = RootDestination.MAIN,
                main = state.main.copy(
                    isLoading = false,
                    errorMessage = null,
                    isReady = true,
                    route = BottomTabRoute.DashboardStack,
                    dashboardRoutes = listOf(DashboardStackRoute.Dashboard),
                    moreRoutes = listOf(MoreStackRoute.More),
                    snapshot = initialSnapshot,
                    selectedNumberId = initialSnapshot.serviceNumbers.firstOrNull()?.id,
                    detailsFilter = detailsFilter,
                    details = details,
                    countries = cachedCountries.ifEmpty { state.main.countries },
                    paymentMethods = cachedBillingMethods.ifEmpty { state.main.paymentMethods },
                    notifications = emptyList(),
                    paymentSubmitting = false,
                    paymentMessage = "",
                ),
            )
            // Runs only after the main state is set, keyed by the snapshot's account id.
            refreshDeferredMainData(initialSnapshot.currentAccount.accountId)
        }.onFailure { error ->
            if (error is CancellationException && error !is TimeoutCancellationException) {
                // Cancellation that is not a timeout resets the spinner and is rethrown so the
                // caller's cancellation still propagates; a timeout falls through and is handled
                // like any other failure, but with no message shown.
                state = state.copy(main = state.main.copy(isLoading = false))
                throw error
            }
            // With a snapshot already on screen the user stays on the main screen and only the
            // error is set.
            if (state.main.snapshot != null) {
                state = state.copy(
                    main = state.main.copy(
                        isLoading = false,
                        errorMessage = if (error is TimeoutCancellationException) null else error.message,
                    ),
                )
            } else {
                state = state.copy(
                    destination = RootDestination.AUTH,
                    auth = state.auth.copy(
                        isSubmitting = false,
                        errorMessage = if (error is TimeoutCancellationException) null else error.message,
                    ),
                    main = state.main.copy(isLoading = false),
                )
            }
        }
    }
}
