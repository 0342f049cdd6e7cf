package com.norravan.softphone.lk.presentation

import android.content.Context
import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.lk.currentLkBillingRange
import com.norravan.softphone.core.repository.LkRepository
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LKMobileStateHolder(
    context: Context,
    environment: EnvironmentConfig,
    repository: LkRepository?,
) {
    private val repository = repository ?: LkFactory.createRepository(context.applicationContext, environment)
    /**
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun confirmServiceOptionChange() {
        // A user who cannot manage services has the pending quote dropped instead of applied.
        if (state.main.snapshot?.user?.canManageServices != true) {
            cancelServiceOptionChange()
            return
        }
        val quote = state.main.pendingServiceOptionQuote ?: return
        // Ignores repeated taps while a change is already being applied.
        if (state.main.isServiceOptionApplying) return
        // Route and account are captured before launching because state can change while the
        // request runs.
        val isProductRecordsRoute = state.main.dashboardStack.lastOrNull() == DashboardStackRoute.ServiceRecords
        val selectedAccountId = state.main.snapshot?.currentAccount?.accountId
        state = state.withMain {
            copy(
                isServiceOptionApplying = true,
                serviceOptionActionIsError = false
            )
        }
        scope.launch {
            try {
                repository.changeServiceOption(quote.change)
                state = state.withMain {
                    // The quote is cleared as soon as the change succeeds, so a failed refresh
                    // afterwards does not leave it pending.
                    copy(pendingServiceOptionQuote = null)
                }
                if (isProductRecordsRoute) {
                    val records = repository.loadServiceRecords(quote.change.serviceTypeId)
                    // The records arrive after a suspension, so they are applied only if the same
                    // service type's records screen is still on top.
                    val reopenedRoute = state.main.selectedServiceTypeId == quote.change.serviceTypeId &&
                        state.main.dashboardStack.lastOrNull() == DashboardStackRoute.ServiceRecords
                    if (!reopenedRoute) {
                        state = state.withMain { copy(isServiceOptionApplying = false) }
                        return@launch
                    }
                    state = state.withMain {
                        copy(
                            serviceRecords = records,
                            isServiceRecordsLoading = false,
                            serviceRecordsError = false,
                            isServiceOptionApplying = false
                        )
                    }
                } else if (quote.change.serviceTypeId == 2) {
                    // Main service numbers are refreshed only while the same account is still selected.
                    val serviceAccountId = checkNotNull(selectedAccountId) { "LK_ACCOUNT_UNAVAILABLE" }
                    val serviceNumbers = repository.loadMainServiceNumbers(serviceAccountId)
                    // The account may have changed during the load; the result is then discarded.
                    val currentSnapshot = state.main.snapshot
                        ?.takeIf { it.currentAccount.accountId == serviceAccountId }
                    if (currentSnapshot == null) {
                        state = state.withMain { copy(isServiceOptionApplying = false) }
                        return@launch
                    }
                    state = state.withMain {
                        copy(
                            snapshot = currentSnapshot.copy(
                                serviceNumbers = serviceNumbers.records,
                                isServiceNumbersLoading = false,
                                serviceNumbersError = false,
                                categories = serviceNumbers.categories
                            ),
                            isServiceOptionApplying = false
                        )
                    }
                } else {
                    // Other service types throw into the catch below, which marks the action as
                    // failed.
                    error("LK_SERVICE_OPTION_REFRESH_UNSUPPORTED")
                }
            } catch (error: CancellationException) {
                // Rethrown so a cancelled coroutine ends quietly instead of being shown as a
                // failed option change.
                throw error
            } catch (error: Throwable) {
                state = state.withMain {
                    copy(
                        isServiceRecordsLoading = false,
                        serviceRecordsError = true,
                        isServiceOptionApplying = false,
                        serviceOptionActionIsError = true
                    )
                }
            }
        }
    }

    fun retryServiceRecords() {
        val serviceTypeId = state.main.selectedServiceTypeId ?: return
        val ndcTypeId = state.main.selectedNdcTypeId
        // A selected NDC type takes precedence over the service type.
        if (ndcTypeId != null) openNumberRecords(ndcTypeId) else openServiceRecords(serviceTypeId)
    }

    suspend fun loadNumberDirections(numberId: Int): Boolean {
        val snapshot = state.main.snapshot ?: return false
        val number = snapshot.serviceNumbers.firstOrNull { it.id == numberId } ?: return false
        return try {
            val directions = repository.getDirectionStats(
                number.phone,
                snapshot.billingPeriod ?: currentLkBillingRange()
            )
            val currentSnapshot = state.main.snapshot
            // A number list from another account is never enriched with these directions.
            if (currentSnapshot?.currentAccount?.accountId != snapshot.currentAccount.accountId) return false
            val enrichedNumbers = currentSnapshot.serviceNumbers.map { current ->
                if (current.id == numberId) current.copy(directions = directions) else current
            }
            state = state.withMain {
                copy(snapshot = currentSnapshot.copy(serviceNumbers = enrichedNumbers))
            }
            true
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            false
        }
    }

}
