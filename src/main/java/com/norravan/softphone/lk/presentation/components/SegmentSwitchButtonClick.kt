/*
 * Wraps a segment switch callback as a Function0 that calls it on each invoke.
 */
package com.norravan.softphone.lk.presentation.components

class SegmentSwitchButtonClick(
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
