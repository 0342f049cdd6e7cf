/*
 * Callbacks for the roaming screen's back, from/to picks and retry.
 */
package com.norravan.softphone.lk.presentation.superapp.roaming

internal class RoamingActions(
    val onBack: () -> Unit,
    val onPickFrom: (Int) -> Unit,
    val onPickTo: (Int) -> Unit,
    val onRetryCountries: () -> Unit,
)
