/*
 * Exposes the holder's dashboard billing action as a no-argument function value.
 */
package com.norravan.softphone.lk.presentation

private class OpenBillingAction(
    private val holder: LKMobileStateHolder
) : () -> Unit {
    override fun invoke() = holder.openBillingFromDashboard()
}
