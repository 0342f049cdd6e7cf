/*
 * One summary line: its kind paired with an already formatted value.
 */
package com.norravan.softphone.lk.presentation.superapp.charges

internal data class TotalLineUi(val kind: TotalLineKind, val value: String)
