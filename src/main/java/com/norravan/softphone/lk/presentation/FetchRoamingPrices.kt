/*
 * Loads roaming prices between two countries by delegating directly to the state holder's
 * repository.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.RoamingPrice

internal suspend fun LKMobileStateHolder.fetchRoamingPrices(
    fromCountryId: Int,
    toCountryId: Int,
): List<RoamingPrice> = repository.getRoamingPrices(fromCountryId, toCountryId)
