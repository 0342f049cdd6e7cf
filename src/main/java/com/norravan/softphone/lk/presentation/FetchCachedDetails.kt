/*
 * Asks the repository's getCachedDetails for a snapshot matching the filter's selected phone and
 * date range.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.DetailsSnapshot

internal suspend fun LKMobileStateHolder.fetchCachedDetails(
    filter: DetailsFilterUiState,
): DetailsSnapshot = repository.getCachedDetails(
    filter.selectedPhone,
    filter.dateRange,
    false,
)
