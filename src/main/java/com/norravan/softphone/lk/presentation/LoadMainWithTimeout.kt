/*
 * Runs loadMainSnapshot under a 45-second coroutine timeout; a longer call is cancelled and
 * TimeoutCancellationException reaches the caller.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.UserSession

import kotlinx.coroutines.withTimeout

internal suspend fun LKMobileStateHolder.loadMainWithTimeout(
    forceRefresh: Boolean,
    session: UserSession,
): MainSnapshot = withTimeout(45_000L) {
    loadMainSnapshot(forceRefresh, session)
}
