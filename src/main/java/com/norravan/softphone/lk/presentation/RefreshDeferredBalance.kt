/*
 * Loads an account's detailed spending in the background within 40 seconds and writes it into the
 * current dashboard snapshot. A timeout or error yields null, and cancellation is rethrown.
 */
package com.norravan.softphone.lk.presentation

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend fun LKMobileStateHolder.refreshDeferredBalance(generation: Long, accountId: Int) {
    val detailedBalance = try {
        withTimeout(40_000) {
            fetchMainSpending(accountId)
        }
    } catch (_: TimeoutCancellationException) {
        null
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        println("LK dashboard spending failed (${error::class.simpleName ?: "error"})")
        null
    }
    // Ignore results of a superseded refresh or of another account.
    if (generation != deferredMainDataGeneration) return
    val current = getState().main.snapshot?.takeIf { it.currentAccount.accountId == accountId } ?: return
    // On failure the previous balance stays visible and only the failed flag is set, so a
    // timed-out fetch does not blank the figure already shown.
    setState(
        getState().copy(
            main = getState().main.copy(
                snapshot = current.copy(
                    detailedBalance = detailedBalance ?: current.detailedBalance,
                    detailedBalanceLoading = false,
                    detailedBalanceLoadFailed = detailedBalance == null
                )
            )
        )
    )
}
