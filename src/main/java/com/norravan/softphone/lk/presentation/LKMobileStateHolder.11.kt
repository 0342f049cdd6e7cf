package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.repository.LkRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LKMobileStateHolder internal constructor(
    private val repository: LkRepository,
    private val scope: CoroutineScope,
) {
    private var mainSpendingJob: Job? = null
    private var mainServiceNumbersJob: Job? = null
    private var mainServiceProductsJob: Job? = null
    private var mainAuxiliaryDataJob: Job? = null
    private var deferredMainDataGeneration: Long = 0L
    private var detailsLoadJob: Job? = null
    private var detailsLoadGeneration: Long = 0L
    private fun refreshDeferredMainData(
        accountId: Int,
    ) {
        // Cancelling first also bumps the generation, so the value captured next is new and every
        // older job's result fails the currency check.
        cancelDeferredMainData()
        val generation = deferredMainDataGeneration
        val cachedSnapshot = state.main.snapshot?.takeIf { snapshot ->
            snapshot.currentAccount.accountId == accountId
        }
        // A cached snapshot is reused only for the same account. Its sections are marked loading
        // and not loaded while they refresh.
        if (cachedSnapshot != null) {
            state = state.copy(
                main = state.main.copy(
                    snapshot = cachedSnapshot.copy(
                        isSpendingLoading = true,
                        isServiceNumbersLoading = true,
                        isServiceProductsLoading = true,
                        isSpendingLoaded = false,
                        isServiceNumbersLoaded = false,
                        isServiceProductsLoaded = false,
                    ),
                ),
            )
        }

        mainSpendingJob = scope.launch {
            loadMainSpending(
                deferredMainDataGeneration = generation,
                accountId = accountId,
            )
        }

        mainServiceNumbersJob = scope.launch {
            loadMainServiceNumbers(
                deferredMainDataGeneration = generation,
                accountId = accountId,
            )
        }

        mainServiceProductsJob = scope.launch {
            loadMainServiceProducts(
                deferredMainDataGeneration = generation,
                accountId = accountId,
            )
        }

        mainAuxiliaryDataJob = scope.launch {
            // Cancellation is rethrown so a cancelled refresh stops here. Any other failure, or an
            // empty list, becomes null and keeps the countries already shown.
            val freshCountries = try {
                repository.getRoamingCountries()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                null
            }?.takeIf { countries -> countries.isNotEmpty() }

            // The fetch suspends, so a newer refresh or an account switch may have happened
            // meanwhile. Apply the result only if this generation and account are still current.
            if (freshCountries != null && isDeferredMainDataCurrent(generation, accountId)) {
                state = state.copy(
                    main = state.main.copy(
                        countries = freshCountries,
                        countriesLoaded = true,
                    ),
                )
            }

            // Billing methods load after countries in the same job. A countries failure yields
            // null and does not skip this step.
            val freshBillingMethods = try {
                repository.getBillingMethods()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                null
            }?.takeIf { methods -> methods.isNotEmpty() }

            if (freshBillingMethods != null && isDeferredMainDataCurrent(generation, accountId)) {
                state = state.copy(
                    main = state.main.copy(
                        billingMethods = freshBillingMethods,
                    ),
                )
            }
        }
    }

    // A deferred result applies only if no newer refresh started and the same account is still shown.
    private fun isDeferredMainDataCurrent(
        generation: Long,
        accountId: Int,
    ): Boolean = generation == deferredMainDataGeneration &&
        state.main.snapshot?.currentAccount?.accountId == accountId

    private fun cancelDeferredMainData() {
        // Bumping before cancelling covers a job that is already past its last suspension point.
        // Cancellation alone would not stop it from writing state.
        deferredMainDataGeneration += 1
        mainSpendingJob?.cancel()
        mainServiceNumbersJob?.cancel()
        mainServiceProductsJob?.cancel()
        mainAuxiliaryDataJob?.cancel()
        mainSpendingJob = null
        mainServiceNumbersJob = null
        mainServiceProductsJob = null
        mainAuxiliaryDataJob = null
    }

    private fun cancelDetailsLoad() {
        // Same generation scheme as the deferred main data.
        detailsLoadGeneration += 1
        detailsLoadJob?.cancel()
        detailsLoadJob = null
    }

    private fun ensureRoamingData(forceRefresh: Boolean = false) {
        scope.launch {
            val cachedCountries = state.main.countries
            val freshCountries = if (cachedCountries.isEmpty() || forceRefresh) {
                runCatchingCancellable { loadRoamingCountries() }
                    .onFailure { error ->
                        state = state.copy(
                            main = state.main.copy(
                                countriesError = error.message ?: "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0441\u0442\u0440\u0430\u043d\u044b \u0440\u043e\u0443\u043c\u0438\u043d\u0433\u0430",
                            ),
                        )
                    }
                    .getOrNull()
                    ?: cachedCountries
            } else {
                cachedCountries
            }

            // State changes only when a fetch was attempted and produced a non-empty list.
            if (freshCountries.isNotEmpty() && (cachedCountries.isEmpty() || forceRefresh)) {
                state = state.copy(
                    main = state.main.copy(
                        countries = freshCountries,
                        countriesLoaded = true,
                    ),
                )
            }

            // With no saved choice the pair defaults to the first and last country. For example,
            // countries [A, B, C] give A to C. A single country gives equal ids, so nothing is
            // selected.
            val fromCountryId = state.main.roamingFromCountryId ?: freshCountries.firstOrNull()?.id
            val toCountryId = state.main.roamingToCountryId ?: freshCountries.lastOrNull()?.id
            if (
                fromCountryId != null &&
                toCountryId != null &&
                fromCountryId != toCountryId &&
                (state.main.roamingPrices.isEmpty() || forceRefresh)
            ) {
                selectRoamingPair(fromCountryId, toCountryId)
            }
        }
    }

    fun consumePaymentLink() {
        state = state.copy(
            main = state.main.copy(paymentLink = null),
        )
    }
}
