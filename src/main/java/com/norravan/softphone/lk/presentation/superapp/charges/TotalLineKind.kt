/*
 * Kinds of summary line under a charges list: cost, count, traffic.
 */
package com.norravan.softphone.lk.presentation.superapp.charges

internal enum class TotalLineKind { COST, COUNT, TRAFFIC }
