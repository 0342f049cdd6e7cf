package com.norravan.softphone.lk.presentation

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Unlike [runCatching], this re-throws CancellationException so that coroutine
 * cancellation propagates. Timeouts are still reported as a failure.
 */
internal suspend fun <T> runCatchingCancellable(block: suspend () -> T): Result<T> {
    // The timeout catch must stay first: TimeoutCancellationException extends
    // CancellationException, so otherwise it would be rethrown.
    return try {
        Result.success(block())
    } catch (timeout: TimeoutCancellationException) {
        Result.failure(timeout)
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (t: Throwable) {
        Result.failure(t)
    }
}
