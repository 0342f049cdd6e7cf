/*
 * Display data for a number package: formatted remaining and total strings, plus a Float fraction.
 */
package com.norravan.softphone.lk.presentation.superapp.services

data class NumberPackageUi(
    val kind: PlaqueKind,
    // Pre-formatted display strings.
    val remaining: String,
    val total: String,
    val fraction: Float,
)
