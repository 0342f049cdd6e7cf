package com.norravan.softphone.lk.presentation.superapp.home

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
 * buyNumberAllowed negates deniesCapability instead of calling can like the other flags, and
 * spendingVisible reuses VIEW_BALANCE.
 */
internal fun ClientContextState.homeAccess(): HomeAccess = HomeAccess(
    degraded = accessPhase(this) == AccessPhase.DEGRADED,
    balanceVisible = can(Capability.VIEW_BALANCE),
    topUpVisible = can(Capability.TOP_UP),
    buyNumberAllowed = !deniesCapability(Capability.BUY_NUMBER),
    spendingVisible = can(Capability.VIEW_BALANCE),
    servicesVisible = can(Capability.VIEW_SERVICES),
    banner = when (verificationNotice(this)) {
        // No notice gives no banner; the when is exhaustive, so every new VerificationNotice value
        // must be mapped here.
        null -> null
        VerificationNotice.VERIFICATION_REQUIRED -> VerificationBannerKind.VERIFICATION_REQUIRED
        VerificationNotice.UPDATE_DATA -> VerificationBannerKind.UPDATE_DATA
    },
)
