/*
 * Immutable data for one balance counter: title, integer value, display color and icon kind.
 */
package com.norravan.softphone.lk.presentation.screens.dashboard

import androidx.compose.ui.graphics.Color

data class BalanceCounterItem(
    val title: String,
    val value: Int,
    val color: Color,
    val icon: BalanceCounterIconType
)
