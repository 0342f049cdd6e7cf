package com.norravan.softphone.lk.presentation.superapp.home

import androidx.compose.runtime.Immutable
import com.norravan.superapp.designsystem.components.VerificationBannerKind

@Immutable
internal data class HomeAccess(
    val showDegradedBanner: Boolean = false,
    val showBalance: Boolean = true,
    val showTopUp: Boolean = true,
    val showBuyNumberPromo: Boolean = true,
    val showCharges: Boolean = true,
    val showServices: Boolean = true,
    val verificationBanner: VerificationBannerKind? = null,
) {
    companion object {
        /**
         * FULL is all defaults: every section shown, with no degraded or verification banner.
         */
        val FULL = HomeAccess()
    }
}
