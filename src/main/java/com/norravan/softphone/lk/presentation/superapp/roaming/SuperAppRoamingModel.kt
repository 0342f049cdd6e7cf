/*
 * Prepares the roaming price table: each RoamingPrice becomes a row with one number per requested
 * column and its formatted text, rows are ordered by the chosen column, and roamingPrices picks
 * Idle, Loading, Empty or Loaded. Country lists can also be filtered by a search query.
 */
package com.norravan.softphone.lk.presentation.superapp.roaming

import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core.model.lk.RoamingPrice
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkFormatting

private const val PROFILE_S6 = "S6"

private const val PROFILE_S12 = "S12"

/**
 * values follow the order of columns, which sortedForTable relies on; a null price stays null
 * rather than being formatted.
 */
internal fun RoamingPrice.toRowUi(columns: List<PriceColumn>): RoamingRowUi {
    val values = columns.map { column -> priceOf(column) }
    return RoamingRowUi(
        network,
        if (incomingMobileProfile2 != null) PROFILE_S12 else PROFILE_S6,
        values.map { value ->
            value?.let { SuperAppLkFormatting.money(it, "") }
        },
        values,
    )
}

internal fun RoamingPrice.priceOf(column: PriceColumn): Double? =
    when (column) {
        PriceColumn.DATA -> internetMb
        PriceColumn.SMS -> outgoingSms
        PriceColumn.INCOMING -> incomingMobile
        PriceColumn.OUTGOING_MOBILE -> outgoingMobile
        PriceColumn.OUTGOING_GEOGRAPHIC -> outgoingFixed
        PriceColumn.OUTGOING_PREMIUM -> outgoingPremium
    }

internal fun List<RoamingRowUi>.sortedForTable(
    sort: RoamingSortUi,
    columns: List<PriceColumn>,
): List<RoamingRowUi> {
    val columnIndex = columns.indexOf(sort.column)
    if (columnIndex < 0) {
        return this
    }
    // partition keeps input order, so unpriced rows trail as they were: values 3.0, null, 1.0 give
    // 1.0, 3.0, null ascending and 3.0, 1.0, null descending.
    val (priced, unpriced) = partition { it.values.getOrNull(columnIndex) != null }
    val sortedPriced = priced.sortedBy { it.values[columnIndex] ?: 0.0 }
    val ordered = if (sort.ascending) sortedPriced else sortedPriced.reversed()
    return ordered + unpriced
}

internal fun roamingPrices(
    fromId: Int?,
    toId: Int?,
    prices: List<RoamingPrice>,
    isLoading: Boolean,
    type: RoamingContentType,
    sort: RoamingSortUi,
): RoamingPricesUi =
    when {
        fromId == null || toId == null -> RoamingPricesUi.Idle
        // Because of this order, rows already loaded stay visible while isLoading is true.
        prices.isEmpty() && isLoading -> RoamingPricesUi.Loading
        prices.isEmpty() -> RoamingPricesUi.Empty
        else -> {
            val rows = prices.map { entry -> entry.toRowUi(type.columns) }
            RoamingPricesUi.Loaded(rows.sortedForTable(sort, type.columns))
        }
    }

internal fun List<RoamingCountry>.matching(query: String): List<RoamingCountry> {
    val needle = query.trim()
    // A blank query returns the list unchanged; otherwise either label matches case-insensitively.
    if (needle.isEmpty()) return this
    return filter { country ->
        country.labelRu.contains(needle, ignoreCase = true) ||
            country.labelEn.contains(needle, ignoreCase = true)
    }
}
