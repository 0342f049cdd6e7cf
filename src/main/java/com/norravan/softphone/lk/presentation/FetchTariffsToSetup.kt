/*
 * Lists tariff candidates for a service number, passing only its id to the repository's
 * getTariffsToSetup.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.TariffCandidate

internal suspend fun LKMobileStateHolder.fetchTariffsToSetup(
    number: ServiceNumber,
): List<TariffCandidate> = repository.getTariffsToSetup(number.id)
