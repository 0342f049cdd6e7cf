/*
 * Hands the account id to the repository's loadMainSpending and returns its overview unchanged.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.DetailedBalanceOverview

internal suspend fun LKMobileStateHolder.fetchMainSpending(
    accountId: Int,
): DetailedBalanceOverview = repository.loadMainSpending(accountId)
