package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.repository.LkRepository
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LKMobileStateHolder(
    private val repository: LkRepository,
    private val scope: CoroutineScope,
) {
    /**
     * This holds the running account switch, so the guard in changeAccount can reject overlapping
     * switches.
     */
    private var accountChangeJob: Job? = null

    fun changeAccount(accountId: Int) {
        // A request for the account already shown is ignored. A tap while a switch is still
        // running is also ignored, so only one switch runs at a time.
        if (state.main.snapshot?.currentAccount?.accountId == accountId || accountChangeJob?.isActive == true) {
            return
        }

        // Pending main-data and details work is cancelled before the new account is requested.
        cancelDeferredMainData()
        cancelDetailsLoad()
        accountChangeJob = scope.launch {
            state = state.copy(main = state.main.copy(isLoading = true, error = null))
            try {
                val snapshot = repository.changeAccount(accountId)
                // On success, the dashboard stack is reset to just the Dashboard route.
                applySnapshot(
                    snapshot = snapshot,
                    infoMessage = "Лицевой счет переключен",
                    targetDashboardStack = listOf(DashboardStackRoute.Dashboard),
                )
            } catch (error: CancellationException) {
                // Cancellation must be rethrown before the generic catch below. Otherwise
                // cancelling the job would be caught as Exception and shown as a failed switch.
                throw error
            } catch (error: Exception) {
                // An error with a null message falls back to the generic text.
                state = state.copy(
                    main = state.main.copy(
                        isLoading = false,
                        error = error.message ?: "Не удалось переключить счет",
                    ),
                )
            }
        }
    }

    fun connectPackage(packageId: Int) {
        // Each mutation receives the service id through mutateSelectedNumber and shares its
        // message handling.
        mutateSelectedNumber(
            action = { serviceId -> repository.connectPackage(serviceId, packageId) },
            successMessage = "Пакет подключен",
            fallbackError = "Не удалось подключить пакет",
        )
    }

    fun disconnectPackage(packageId: Int) {
        mutateSelectedNumber(
            action = { serviceId -> repository.disconnectPackage(serviceId, packageId) },
            successMessage = "Пакет отключен",
            fallbackError = "Не удалось отключить пакет",
        )
    }

    fun restorePackage(packageId: Int) {
        mutateSelectedNumber(
            action = { serviceId -> repository.restorePackage(serviceId, packageId) },
            successMessage = "Пакет восстановлен",
            fallbackError = "Не удалось восстановить пакет",
        )
    }

    fun changeOptionValue(optionId: Int, value: Int) {
        mutateSelectedNumber(
            action = { serviceId -> repository.changeOption(serviceId, optionId, value) },
            successMessage = "Опция изменена",
            fallbackError = "Не удалось изменить опцию",
        )
    }

    fun changeTariff(tariffPeriodId: Int) {
        // The success text says the change is queued, not applied.
        mutateSelectedNumber(
            action = { serviceId -> repository.changeTariff(serviceId, tariffPeriodId) },
            successMessage = "Тариф поставлен в очередь на смену",
            fallbackError = "Не удалось сменить тариф",
        )
    }

}
