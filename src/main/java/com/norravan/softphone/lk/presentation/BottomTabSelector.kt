/*
 * Adapts the state holder into a plain function value that switches the selected bottom tab.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.lk.navigation.BottomTabRoute

private class BottomTabSelector(
    private val holder: LKMobileStateHolder
) : (BottomTabRoute) -> Unit {
    override fun invoke(tab: BottomTabRoute) = holder.selectBottomTab(tab)
}
