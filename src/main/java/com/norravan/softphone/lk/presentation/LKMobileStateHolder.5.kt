package com.norravan.softphone.lk.presentation

import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LKMobileStateHolder(
    private val scope: CoroutineScope
) {
    private var serviceRecordsJob: Job? = null
    private var serviceRecordsGeneration: Long = 0L
    private var serviceOptionQuoteGeneration: Long = 0L

    /**
     * Resets the dashboard to exactly [Dashboard, ServicesToOneNumber] for the given number and
     * drops all records and service-option state, whatever was open before.
     */
    fun openServicesToOneNumber(numberId: Int) {
        // Stops the previous number's records load before the records are set back to null.
        serviceRecordsJob?.cancel()
        // Both counters are bumped on every switch of number, so any value taken before this call
        // no longer matches.
        serviceRecordsGeneration += 1L
        serviceOptionQuoteGeneration += 1L
        state = state.copy(
            main = state.main.copy(
                activeBottomTab = BottomTabRoute.DashboardStack,
                dashboardStack = listOf(
                    DashboardStackRoute.Dashboard,
                    DashboardStackRoute.ServicesToOneNumber
                ),
                serviceToOneNumberNumberId = numberId,
                serviceRecords = null,
                isServiceRecordsLoading = false,
                serviceOptionPageIsLoading = false,
                serviceOptionPageError = null,
                showServiceOptionPrices = false,
                showServiceOptionConfirm = false,
                serviceOptionIsSubmitting = false,
                serviceOptionPriceList = emptyList(),
                serviceOptionName = "",
                serviceOptionPriceListIsLoading = false
            )
        )
    }

    /**
     * Does nothing if there is no snapshot or the number is not in it. Unlike
     * openServicesToOneNumber, this keeps the loaded records and the records job.
     */
    fun openNumberManagement(numberId: Int) {
        val snapshot = state.main.snapshot ?: return
        if (snapshot.serviceNumbers.none { it.id == numberId }) return
        // Bumped only after both checks pass, so a rejected id leaves the counter unchanged.
        serviceOptionQuoteGeneration += 1L
        val route = DashboardStackRoute.ServicesToOneNumber
        // Example: [Dashboard, ServicesToOneNumber, TariffsToSetupForOneNumber] becomes
        // [Dashboard, TariffsToSetupForOneNumber, ServicesToOneNumber].
        state = state.copy(
            main = state.main.copy(
                activeBottomTab = BottomTabRoute.DashboardStack,
                // Move the number screen to the top of the stack without duplicating it
                dashboardStack = state.main.dashboardStack
                    .filterNot { it == route } + route,
                serviceToOneNumberNumberId = numberId,
                serviceOptionPageIsLoading = false,
                serviceOptionPageError = null,
                showServiceOptionPrices = false,
                showServiceOptionConfirm = false,
                serviceOptionIsSubmitting = false,
                serviceOptionPriceList = emptyList(),
                serviceOptionName = "",
                serviceOptionPriceListIsLoading = false
            )
        )
    }

    /**
     * Does nothing when no number is selected. The route is pushed only after the packages load,
     * so a failure leaves the stack unchanged and only sets the error.
     */
    fun openServicesToSetupForOneNumber() {
        val number = selectedNumber() ?: return
        scope.launch {
            state = state.copy(
                main = state.main.copy(
                    isLoading = true,
                    error = null
                )
            )
            runCatchingCancellable { loadServiceSetupPackages(number) }
                .onSuccess { setup ->
                    val route = DashboardStackRoute.ServicesToSetupForOneNumber
                    // The route is appended without a duplicate check.
                    state = state.copy(
                        main = state.main.copy(
                            isLoading = false,
                            dashboardStack = state.main.dashboardStack + route,
                            serviceToSetupForOneNumberData = setup,
                            serviceOptionPriceList = emptyList(),
                            serviceOptionName = "",
                            serviceOptionPriceListIsLoading = false
                        )
                    )
                }
                .onFailure { error ->
                    state = state.copy(
                        main = state.main.copy(
                            isLoading = false,
                            error = error.message
                                ?: "Не удалось загрузить пакеты"
                        )
                    )
                }
        }
    }

    /**
     * Same flow as openServicesToSetupForOneNumber, but it loads tariffs for the selected number.
     */
    fun openTariffsToSetupForOneNumber() {
        val number = selectedNumber() ?: return
        scope.launch {
            state = state.copy(
                main = state.main.copy(
                    isLoading = true,
                    error = null
                )
            )
            runCatchingCancellable { loadTariffsForNumber(number) }
                .onSuccess { tariffs ->
                    val route = DashboardStackRoute.TariffsToSetupForOneNumber
                    state = state.copy(
                        main = state.main.copy(
                            isLoading = false,
                            dashboardStack = state.main.dashboardStack + route,
                            tariffsToSetupForOneNumberTariffList = tariffs,
                            serviceOptionPriceList = emptyList(),
                            serviceOptionName = "",
                            serviceOptionPriceListIsLoading = false
                        )
                    )
                }
                .onFailure { error ->
                    state = state.copy(
                        main = state.main.copy(
                            isLoading = false,
                            error = error.message
                                ?: "Не удалось загрузить тарифы"
                        )
                    )
                }
        }
    }

    /**
     * The root entry is never popped, so at most one entry is removed while at least one stays.
     */
    fun popDashboardStack() {
        val stack = state.main.dashboardStack
        if (stack.size <= 1) return
        serviceOptionQuoteGeneration += 1L
        state = state.copy(
            main = state.main.copy(
                dashboardStack = stack.dropLast(1),
                serviceOptionPageIsLoading = false,
                serviceOptionPageError = null,
                showServiceOptionPrices = false,
                showServiceOptionConfirm = false,
                serviceOptionIsSubmitting = false,
                serviceOptionPriceList = emptyList(),
                serviceOptionName = "",
                serviceOptionPriceListIsLoading = false
            )
        )
    }

    /**
     * The list is cleared and the loading flag is set before the launch, so the old price list is
     * gone even before the request starts. serviceOptionName holds the currency in every outcome.
     */
    fun loadPackagePriceList(priceListId: String, currency: String, type: String? = null) {
        state = state.copy(
            main = state.main.copy(
                error = null,
                serviceOptionPriceList = emptyList(),
                serviceOptionName = currency,
                serviceOptionPriceListIsLoading = true,
            )
        )
        scope.launch {
            runCatchingCancellable {
                // A null type is passed through as it is.
                loadPriceList(priceListId, type)
            }.onSuccess { priceList ->
                state = state.copy(
                    main = state.main.copy(
                        serviceOptionPriceList = priceList,
                        serviceOptionName = currency,
                        serviceOptionPriceListIsLoading = false
                    )
                )
            }.onFailure { error ->
                state = state.copy(
                    main = state.main.copy(
                        error = error.message
                            ?: "Не удалось загрузить информацию о пакете",
                        serviceOptionPriceList = emptyList(),
                        serviceOptionName = currency,
                        serviceOptionPriceListIsLoading = false,
                    )
                )
            }
        }
    }

    /**
     * This only resets the fields. It does not stop a load already started by
     * loadPackagePriceList.
     */
    fun clearPackagePriceList() {
        state = state.copy(
            main = state.main.copy(
                serviceOptionPriceList = emptyList(),
                serviceOptionName = "",
                serviceOptionPriceListIsLoading = false,
            )
        )
    }

}
