/*
 * Returns the repository's roaming-country list and takes no input from the caller.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.RoamingCountry

internal suspend fun LKMobileStateHolder.fetchRoamingCountries(): List<RoamingCountry> =
    repository.getRoamingCountries()
