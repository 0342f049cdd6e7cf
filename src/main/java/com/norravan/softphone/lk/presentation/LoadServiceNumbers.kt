/*
 * Fetches an account's main service numbers directly from the holder's repository and returns the
 * nullable result unchanged.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.MainServiceNumbers

internal suspend fun LKMobileStateHolder.loadServiceNumbers(accountId: Int): MainServiceNumbers? =
    repository.loadMainServiceNumbers(accountId)
