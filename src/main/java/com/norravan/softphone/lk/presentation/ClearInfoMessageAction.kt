/*
 * Wraps the state holder as a no-argument function that clears its info message.
 */
package com.norravan.softphone.lk.presentation

private class ClearInfoMessageAction(
    private val holder: LKMobileStateHolder
) : () -> Unit {
    override fun invoke() = holder.clearInfoMessage()
}
