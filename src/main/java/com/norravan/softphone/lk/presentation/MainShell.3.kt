package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.userContragent.UserContragent
import com.norravan.softphone.lk.navigation.MoreStackRoute
import com.norravan.softphone.lk.presentation.screens.about.About
import com.norravan.softphone.lk.presentation.screens.billing.Billing
import com.norravan.softphone.lk.presentation.screens.help.Help
import com.norravan.softphone.lk.presentation.screens.more.More
import com.norravan.softphone.lk.presentation.screens.profile.Profile

// Chooses the screen for the current more-stack route and wires its callbacks to the holder.
// Routes with an external handler forward to it and clear the more stack instead.
@Composable
private fun MoreStackContent(
    state: MainUiState,
    environment: EnvironmentConfig,
    holder: LKMobileStateHolder,
    onOpenSoftphoneNow: () -> Unit,
    onOpenQrAuth: () -> Unit,
    onOpenProfile: (() -> Unit)?,
    onOpenBilling: (() -> Unit)?,
    onOpenAbout: (() -> Unit)?,
    softphoneUserContragent: UserContragent
) {
    // An empty stack shows More, so the root screen never has to be pushed.
    when (state.moreStack.lastOrNull() ?: MoreStackRoute.More) {
        // A failure when opening the softphone is shown as an info message instead of propagating;
        // a null message falls back to the fixed text.
        MoreStackRoute.More -> More(
            state = state.snapshot,
            userContragent = softphoneUserContragent,
            onOpenSoftphone = {
                runCatching { onOpenSoftphoneNow() }
                    .onFailure { error ->
                        holder.showInfoMessage(
                            error.message ?: "Не удалось перейти в Софтфон"
                        )
                    }
            },
            onOpenProfile = onOpenProfile,
            onOpenBilling = onOpenBilling,
            onOpenAbout = onOpenAbout,
            onOpenMoreRoute = { moreRoute ->
                when (moreRoute) {
                    // Only these three routes can be pushed from More; any other route is ignored.
                    MoreStackRoute.Profile -> holder.openProfile()
                    MoreStackRoute.Billing -> holder.openBilling()
                    MoreStackRoute.About -> holder.openAbout()
                    else -> Unit
                }
            },
            onLogout = holder::logout
        )
        MoreStackRoute.Profile -> if (onOpenProfile != null) {
            // Runs once when this route enters composition. Clearing the stack first means
            // returning from the external screen lands on More instead of hitting this branch
            // again and forwarding a second time.
            LaunchedEffect(Unit) {
                holder.resetMoreStack()
                onOpenProfile()
            }
            // Blank placeholder that fills the frame until the external handler takes over.
            Box(modifier = Modifier.fillMaxSize())
        } else {
            Profile(
                state = state.snapshot,
                userContragent = softphoneUserContragent
            )
        }
        MoreStackRoute.Billing -> if (onOpenBilling != null) {
            LaunchedEffect(Unit) {
                holder.resetMoreStack()
                onOpenBilling()
            }
            Box(modifier = Modifier.fillMaxSize())
        } else {
            Billing(
                amount = state.paymentAmount,
                methods = state.paymentMethods,
                selectedMethodId = state.selectedPaymentMethodId,
                paymentLinkToOpen = state.paymentLinkToOpen,
                onAmountChange = holder::updatePaymentAmount,
                onMethodSelected = holder::selectPaymentMethod,
                onStart = holder::startPayment,
                onPaymentLinkConsumed = holder::consumePaymentLink
            )
        }
        // Help has no external handler and always renders in the stack.
        MoreStackRoute.Help -> Help()
        MoreStackRoute.About -> if (onOpenAbout != null) {
            LaunchedEffect(Unit) {
                holder.resetMoreStack()
                onOpenAbout()
            }
            Box(modifier = Modifier.fillMaxSize())
        } else {
            About(
                environment = environment
            )
        }
    }
}
