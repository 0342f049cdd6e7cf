/*
 * Loads an account's service numbers in the background with an 80-second limit and merges them
 * into the dashboard snapshot. It then repairs the selected number and the details filter phone
 * against the new list, and finally loads call details for that phone. Results are dropped once
 * the refresh generation or account no longer matches.
 */
package com.norravan.softphone.lk.presentation

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend fun LKMobileStateHolder.refreshDeferredServices(generation: Long, accountId: Int) {
    val serviceData = try {
        withTimeout(80_000) {
            loadServiceNumbers(accountId)
        }
    } catch (_: TimeoutCancellationException) {
        null
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        println("LK dashboard services failed (${error::class.simpleName ?: "error"})")
        null
    }
    // Ignore results of a superseded refresh or of another account.
    if (generation != deferredMainDataGeneration) return
    val current = getState().main.snapshot?.takeIf { it.currentAccount.accountId == accountId } ?: return
    // On failure the previous numbers and categories stay shown, while the failed flag is set.
    val visibleServiceNumbers = serviceData?.records ?: current.serviceNumbers
    val visibleServiceCategories = serviceData?.categories ?: current.serviceNumberCategories
    // The old selection is kept only if its id is still listed. For example, with ids 3 and 7 and
    // a stale selection of 5, it falls back to 3, or to null when the list is empty.
    val selectedServiceNumberId = getState().main.selectedServiceNumberId
        ?.takeIf { id -> visibleServiceNumbers.any { it.id == id } }
        ?: visibleServiceNumbers.firstOrNull()?.id
    // The filter phone is kept if any visible number has it. Otherwise it takes the selected
    // record's phone, or an empty string when none matches.
    val selectedPhone = getState().main.detailsFilter.selectedPhone
        .takeIf { phone -> visibleServiceNumbers.any { it.phone == phone } }
        ?: visibleServiceNumbers.firstOrNull { it.id == selectedServiceNumberId }?.phone
        .orEmpty()
    val detailsFilter = getState().main.detailsFilter.copy(selectedPhone = selectedPhone)
    setState(
        getState().copy(
            main = getState().main.copy(
                snapshot = current.copy(
                    serviceNumbers = visibleServiceNumbers,
                    serviceNumberCategories = visibleServiceCategories,
                    serviceNumbersLoading = false,
                    serviceNumbersLoadFailed = serviceData == null
                ),
                selectedServiceNumberId = selectedServiceNumberId,
                detailsFilter = detailsFilter
            )
        )
    )
    // With no phone there are no details to request.
    if (selectedPhone.isBlank()) return

    val details = try {
        repository.getDetails(selectedPhone, detailsFilter.dateRange, false)
    } catch (error: CancellationException) {
        throw error
    } catch (_: Exception) {
        null
    } ?: return
    // The state may change while details load, so they are applied only if
    // isDeferredMainDataCurrent accepts this generation and account and the filter still equals
    // the one set above.
    if (isDeferredMainDataCurrent(generation, accountId) &&
        getState().main.detailsFilter == detailsFilter
    ) {
        setState(getState().copy(main = getState().main.copy(details = details)))
    }
}
