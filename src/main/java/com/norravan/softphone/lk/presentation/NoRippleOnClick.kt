/*
 * Wraps a click callback in a class that calls it unchanged when invoked.
 */
package com.norravan.softphone.lk.presentation

internal class NoRippleOnClick(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onClick()
}
