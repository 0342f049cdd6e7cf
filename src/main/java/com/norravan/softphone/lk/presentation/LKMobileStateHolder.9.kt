package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.repository.LkRepository
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LKMobileStateHolder(
    private val repository: LkRepository,
    private val scope: CoroutineScope,
) {
    private fun mutateSelectedNumber(
        action: suspend (Int) -> MainSnapshot,
        successMessage: String,
        errorMessage: String,
    ) {
        // Without a selected number nothing is launched; only the message is set.
        val number = selectedNumber() ?: run {
            state = state.copy(main = state.main.copy(message = "Номер не выбран"))
            return
        }
        scope.launch {
            state = state.copy(main = state.main.copy(isLoading = true, message = null))
            try {
                val snapshot = action(number.id)
                applySnapshot(
                    snapshot,
                    successMessage,
                    listOf(DashboardStackRoute.Dashboard, DashboardStackRoute.ServicesToOneNumber),
                )
            } catch (error: CancellationException) {
                // Cancellation is rethrown so the coroutine really stops; the generic handler
                // below would otherwise turn it into an error message.
                throw error
            } catch (error: Throwable) {
                // The exception's own message wins over the fallback text; the snapshot and route
                // are left untouched.
                state = state.copy(
                    main = state.main.copy(
                        isLoading = false,
                        message = error.message ?: errorMessage,
                    ),
                )
            }
        }
    }

    private suspend fun applySnapshot(
        freshSnapshot: MainSnapshot,
        infoMessage: String,
        targetDashboardStack: List<DashboardStackRoute>? = null,
    ) {
        cancelDeferredMainData()
        cancelDetailsLoad()
        val previousSnapshot = state.main.snapshot
        // For the same account, keep the lazily loaded parts until they are refreshed again.
        val snapshot = if (previousSnapshot?.currentAccount?.accountId == freshSnapshot.currentAccount.accountId) {
            freshSnapshot.copy(
                detailedBalance = previousSnapshot.detailedBalance,
                serviceNumbers = previousSnapshot.serviceNumbers,
                serviceProducts = previousSnapshot.serviceProducts,
                serviceNumberCategories = previousSnapshot.serviceNumberCategories,
            )
        } else {
            freshSnapshot
        }
        // Keep the previous selection only if that number is still in the snapshot, otherwise fall
        // back to the first number; with no numbers the id is null.
        val selectedId = state.main.selectedServiceNumberId
            ?.takeIf { id -> snapshot.serviceNumbers.any { it.id == id } }
            ?: snapshot.serviceNumbers.firstOrNull()?.id
        // No matching number gives an empty phone, which skips the details request below.
        val selectedPhone = snapshot.serviceNumbers.firstOrNull { it.id == selectedId }?.phone.orEmpty()
        val detailsFilter = if (selectedPhone.isNotBlank()) {
            state.main.detailsFilter.copy(selectedPhone = selectedPhone)
        } else {
            state.main.detailsFilter.copy(selectedPhone = "")
        }
        // A failed details request leaves the details empty instead of failing the whole update.
        val detailsSnapshot = detailsFilter.selectedPhone
            .takeIf(String::isNotBlank)
            ?.let { phone -> runCatchingCancellable { repository.getDetails(phone, detailsFilter.dateRange, refresh = false) } }
            ?.getOrNull()
        // The snapshot is published as refreshing before the deferred reload below starts for this
        // account.
        state = state.copy(
            main = state.main.copy(
                isLoading = false,
                message = infoMessage,
                route = BottomTabRoute.DashboardStack,
                dashboardStack = targetDashboardStack ?: state.main.dashboardStack,
                snapshot = snapshot.copy(isLoaded = true, isRefreshing = true, isCurrent = true),
                selectedServiceNumberId = selectedId,
                detailsFilter = detailsFilter,
                details = detailsSnapshot,
                selectedTariff = null,
                tariffOptions = emptyList(),
                searchResults = emptyList(),
                searchQuery = "",
                isSearching = false,
            ),
        )
        refreshDeferredMainData(snapshot.currentAccount.accountId)
    }
}
