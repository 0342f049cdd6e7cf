/*
 * Loads one account's service products in the background and merges them into the current
 * dashboard snapshot. The result is dropped if a newer refresh or another account has taken over.
 * Timeouts and errors keep the old products and flag the load as failed, while real cancellation
 * propagates.
 */
package com.norravan.softphone.lk.presentation

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend fun LKMobileStateHolder.refreshDeferredServiceProducts(
    generation: Long,
    accountId: Int,
) {
    val products = try {
        // Waits at most 80 seconds before giving up.
        withTimeout(80_000L) {
            repository.loadMainServiceProducts(accountId)
        }
    } catch (_: TimeoutCancellationException) {
        null
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        println("LK dashboard service products failed (${error::class.simpleName ?: "error"})")
        null
    }
    // A newer refresh has started; this result is stale.
    if (generation != deferredMainDataGeneration) return
    // Skips the update if no snapshot exists or the account changed meanwhile.
    val currentSnapshot = state.main.snapshot?.takeIf { it.currentAccount.accountId == accountId }
        ?: return
    // On failure, keep the previous products and mark the load failed.
    setState(
        state.copy(
            main = state.main.copy(
                snapshot = currentSnapshot.copy(
                    serviceProducts = products ?: currentSnapshot.serviceProducts,
                    serviceProductsLoading = false,
                    serviceProductsLoadFailed = products == null,
                ),
            ),
        ),
    )
}
