package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.DefaultHeader
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.MoreStackRoute
import com.norravan.softphone.lk.presentation.components.LkBottomNavigationBar
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppModuleActions
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.ic_outline_qr_code
import org.jetbrains.compose.resources.painterResource

@Composable
private fun MainShellTopBar(
    showTopBar: Boolean,
    state: MainUiState,
    modules: SuperAppModuleActions?,
    title: String,
    holder: LKMobileStateHolder,
    isDarkTheme: Boolean,
    moreRoute: MoreStackRoute,
    onOpenQrAuth: (() -> Unit)?
) {
    if (!showTopBar) return
    // Back is offered only when the selected tab's stack is deeper than its root entry, or on
    // Details when modules are present.
    val canGoBack = (state.selectedBottomTab == BottomTabRoute.DashboardStack && state.dashboardStack.size > 1) ||
        (state.selectedBottomTab == BottomTabRoute.MoreStack && state.moreStack.size > 1) ||
        (modules != null && state.selectedBottomTab == BottomTabRoute.Details)
    // Keyed on state so the lambda reads the current tab rather than the one captured at first
    // composition. It always returns true.
    val onBack = remember(state, holder) {
        {
            // Details has no stack of its own, so back switches to the dashboard tab instead of
            // popping.
            if (state.selectedBottomTab == BottomTabRoute.Details) {
                holder.selectBottomTab(BottomTabRoute.DashboardStack)
            } else if (state.selectedBottomTab == BottomTabRoute.DashboardStack) {
                holder.popDashboardStack()
            } else {
                holder.popMoreStack()
            }
            true
        }
    }
    // The QR button appears only on the root More screen of the More tab, and only when a callback
    // is supplied.
    val trailing: (@Composable BoxScope.() -> Unit)? = if (
        state.selectedBottomTab == BottomTabRoute.MoreStack &&
        moreRoute == MoreStackRoute.More &&
        onOpenQrAuth != null
    ) {
        @Composable {
            MainShellQrAuthButton(onOpenQrAuth = onOpenQrAuth)
        }
    } else {
        null
    }
    DefaultHeader(
        title = title,
        canBack = canGoBack,
        onBack = onBack,
        isDarkTheme = isDarkTheme,
        trailingContent = trailing
    )
}

@Composable
private fun MainShellQrAuthButton(
    onOpenQrAuth: () -> Unit
) {
    // The 40dp box is the touch target. A null indication means a tap shows no ripple.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                },
                indication = null,
                enabled = true,
                onClick = onOpenQrAuth
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(Res.drawable.ic_outline_qr_code),
            contentDescription = "QR code",
            tint = Theme.colors.tertiaryIconColor
        )
    }
}

@Composable
private fun MainShellBottomBar(
    showBottomBar: Boolean,
    state: MainUiState,
    holder: LKMobileStateHolder,
    isDarkTheme: Boolean,
    onOpenRoaming: () -> Unit
) {
    if (!showBottomBar) return
    LkBottomNavigationBar(
        selectedTab = state.selectedBottomTab,
        onTabSelected = remember(holder) { holder::selectBottomTab },
        isDarkTheme = isDarkTheme,
        onRoamingClicked = onOpenRoaming
    )
}
