/*
 * Builds the SheetRow call for the lazy-list item at an index: it gets the country's labelRu,
 * whether its id equals selectedId, and a callback passing that country to onPick.
 */
package com.norravan.softphone.lk.presentation.superapp.roaming

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.norravan.softphone.core.model.lk.RoamingCountry

private class CountrySheetItemContent(
    private val items: List<RoamingCountry>,
    private val selectedId: Int?,
    private val onPick: (RoamingCountry) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val country = items[index]
        // remember reuses the callback until onPick or country changes.
        SheetRow(
            country.labelRu,
            country.id == selectedId,
            remember(onPick, country) {
                { onPick(country) }
            },
        )
    }
}
