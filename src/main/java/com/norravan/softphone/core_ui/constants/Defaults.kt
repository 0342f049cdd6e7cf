/*
 * Shared layout sizes in dp. primaryShape is the corner radius the default buttons use.
 */
package com.norravan.softphone.core_ui.constants

import androidx.compose.ui.unit.dp

object Defaults {
    val bottomNavBarHeight = 64.dp
    val primaryBottomNavBarItemWidth = 56.dp
    val primaryScreenHorizontalPadding = 16.dp
    val primaryScreenVerticalPadding = 12.dp
    val primaryShape = 12.dp
}
