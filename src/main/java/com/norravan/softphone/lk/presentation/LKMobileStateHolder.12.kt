package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.ServiceNumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LKMobileStateHolder(
    private val scope: CoroutineScope
) {
    private var detailsLoadJob: Job? = null
    private var detailsLoadGeneration: Long = 0L


    private fun loadDetails(filter: DetailsFilterUiState) {
        // Cancel first, so an earlier job cannot write details after they are cleared below or
        // after a new load starts.
        cancelDetailsLoad()
        if (filter.selectedPhone.isBlank()) {
            state = state.copy(main = state.main.copy(detailsLoading = false, details = null))
            return
        }
        val account = state.main.snapshot?.currentAccount ?: return
        val accountId = account.accountId
        // A result is applied only while detailsLoadGeneration still equals this captured value,
        // so a later load makes this one's results stale.
        val loadGeneration = detailsLoadGeneration
        detailsLoadJob = scope.launch {
        state = state.copy(main = state.main.copy(detailsLoading = true))
        runCatchingCancellable {
            // A failed cache read is ignored and the fresh load still runs.
            loadCachedDetails(filter)
        }.onSuccess { cachedDetails ->
            if (cachedDetails != null &&
                isDetailsLoadCurrent(loadGeneration, accountId, filter)
            ) {
                // Cached details show while detailsLoading stays true until the fresh result
                // arrives.
                state = state.copy(main = state.main.copy(details = cachedDetails))
            }
        }

        runCatchingCancellable {
            loadFreshDetails(filter)
        }.onSuccess { details ->
            if (isDetailsLoadCurrent(loadGeneration, accountId, filter)) {
                state = state.copy(
                    main = state.main.copy(
                        detailsLoading = false,
                        details = details
                    )
                )
            }
        }.onFailure { error ->
            if (isDetailsLoadCurrent(loadGeneration, accountId, filter)) {
                // Details already shown, including cached ones, are kept on failure.
                state = state.copy(
                    main = state.main.copy(
                        errorMessage = error.message ?: "Ошибка загрузки детализации",
                        detailsLoading = false
                    )
                )
            }
        }
        }
    }


    // A result applies only while its load is the latest one and the account and filter are unchanged.
    private fun isDetailsLoadCurrent(
        loadGeneration: Long,
        accountId: Int,
        filter: DetailsFilterUiState
    ): Boolean {
        return loadGeneration == detailsLoadGeneration &&
            state.main.snapshot?.currentAccount?.accountId == accountId &&
            state.main.detailsFilter == filter
    }


    private fun selectedNumber(): ServiceNumber? {
        val main = state.main
        val snapshot = main.snapshot ?: return null
        // An unknown or null id falls back to the first number, so this returns null only without
        // a snapshot or numbers.
        return main.selectedServiceNumberId
            ?.let { id -> snapshot.serviceNumbers.firstOrNull { number -> number.id == id } }
            ?: snapshot.serviceNumbers.firstOrNull()
    }

    companion object
}
