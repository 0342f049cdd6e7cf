/*
 * Looks up setup packages for a service number, passing only its id to the repository.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.ServiceSetupPackages

internal suspend fun LKMobileStateHolder.fetchServiceSetupPackages(
    number: ServiceNumber,
): ServiceSetupPackages = repository.getServiceSetupPackages(number.id)
