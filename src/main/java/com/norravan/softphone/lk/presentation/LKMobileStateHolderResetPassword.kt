/*
 * Requests a permanent-password reset through the repository, returning its Boolean result.
 */
package com.norravan.softphone.lk.presentation

internal suspend fun LKMobileStateHolder.resetPasswordRequest(): Boolean =
    repository.resetPermanentPassword()
