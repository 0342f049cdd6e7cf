/*
 * Wraps a click callback as a Function0 that forwards each invoke to it.
 */
package com.norravan.softphone.lk.presentation.components

class LkBottomNavigationItemClick(
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
