/*
 * Asks the repository's getDetails for a snapshot matching the filter's selected phone and date
 * range.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.DetailsSnapshot

internal suspend fun LKMobileStateHolder.fetchDetails(
    filter: DetailsFilterUiState,
): DetailsSnapshot = repository.getDetails(
    filter.selectedPhone,
    filter.dateRange,
    false,
)
