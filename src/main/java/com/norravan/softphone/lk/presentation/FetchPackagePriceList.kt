/*
 * Forwards the price-list id and the nullable type to the repository's getPackagePriceList
 * unchanged.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.PriceListItem

internal suspend fun LKMobileStateHolder.fetchPackagePriceList(
    priceListId: String,
    type: String?,
): List<PriceListItem> = repository.getPackagePriceList(
    priceListId,
    type,
)
