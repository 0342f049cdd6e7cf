package com.norravan.softphone.lk.presentation.superapp.roaming

/**
 * Display text and numbers are kept in two parallel per-column lists.
 */
internal data class RoamingRowUi(
    val network: String,
    val subscription: String,
    val cells: List<String?>, // per-column display value
    val values: List<Double?>, // per-column numeric value
)
