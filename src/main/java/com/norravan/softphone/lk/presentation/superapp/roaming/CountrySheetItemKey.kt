/*
 * Gives the key for a list index by applying key to items at that index.
 */
package com.norravan.softphone.lk.presentation.superapp.roaming

import com.norravan.softphone.core.model.lk.RoamingCountry

private class CountrySheetItemKey(
    private val key: (RoamingCountry) -> Any,
    private val items: List<RoamingCountry>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
