package com.norravan.softphone.lk.presentation.superapp.roaming

import com.norravan.softphone.core.model.lk.RoamingCountry

private class CountrySheetItemContentType(
    private val contentType: (RoamingCountry) -> Any?,
    private val items: List<RoamingCountry>,
) : (Int) -> Any? {
    /**
     * Looks up the country at index. An index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
