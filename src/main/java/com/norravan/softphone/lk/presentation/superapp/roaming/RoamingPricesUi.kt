/*
 * Roaming price table states: Idle, Loading, Empty without rows, or Loaded carrying rows.
 */
package com.norravan.softphone.lk.presentation.superapp.roaming

internal sealed interface RoamingPricesUi {
    data object Idle : RoamingPricesUi
    data object Loading : RoamingPricesUi
    data class Loaded(val rows: List<RoamingRowUi>) : RoamingPricesUi
    data object Empty : RoamingPricesUi
}
