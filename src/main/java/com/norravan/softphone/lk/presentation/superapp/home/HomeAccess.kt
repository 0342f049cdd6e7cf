/*
 * Decides which home-screen sections and banners are visible from the client's access state.
 * ClientContextState.homeAccess() turns each capability check into one Boolean flag and maps the
 * verification notice to a banner kind. The UI then reads the resulting HomeAccess value.
 */
package com.norravan.softphone.lk.presentation.superapp.home

import androidx.compose.runtime.Immutable
import com.norravan.softphone.core.model.access.AccessPhase
import com.norravan.softphone.core.model.access.Capability
import com.norravan.softphone.core.model.access.ClientContextState
import com.norravan.softphone.core.model.access.VerificationNotice
import com.norravan.softphone.core.model.access.accessPhase
import com.norravan.softphone.core.model.access.can
import com.norravan.softphone.core.model.access.deniesCapability
import com.norravan.softphone.core.model.access.verificationNotice
import com.norravan.superapp.designsystem.components.VerificationBannerKind

/**
 * Defaults show every section, hide the degraded banner and show no verification banner.
 */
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
         * Shared all-defaults instance for callers that need no restrictions.
         */
        val FULL = HomeAccess()
    }
}

/**
 * showBuyNumberPromo negates deniesCapability instead of calling can like the other flags, and
 * showCharges reuses VIEW_BALANCE.
 */
internal fun ClientContextState.homeAccess(): HomeAccess = HomeAccess(
    showDegradedBanner = accessPhase(this) == AccessPhase.DEGRADED,
    showBalance = can(Capability.VIEW_BALANCE),
    showTopUp = can(Capability.TOP_UP),
    showBuyNumberPromo = !deniesCapability(Capability.BUY_NUMBER),
    showCharges = can(Capability.VIEW_BALANCE),
    showServices = can(Capability.VIEW_SERVICES),
    verificationBanner = when (verificationNotice(this)) {
        // No notice means no verification banner is shown.
        null -> null
        // This when is an expression over an enum, so it must cover every value, and a new
        // VerificationNotice will not compile until it is mapped here.
        VerificationNotice.VERIFICATION_REQUIRED -> VerificationBannerKind.VERIFICATION_REQUIRED
        VerificationNotice.UPDATE_DATA -> VerificationBannerKind.UPDATE_DATA
    },
)
