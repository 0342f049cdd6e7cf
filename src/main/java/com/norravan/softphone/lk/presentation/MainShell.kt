package com.norravan.softphone.lk.presentation

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.userContragent.UserContragent
import com.norravan.softphone.core_ui.composition.LocalIsDarkTheme
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import com.norravan.softphone.lk.navigation.MoreStackRoute
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppModuleActions
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkShell
import com.norravan.softphone.lk.presentation.superapp.home.LkClientAccess
import com.norravan.softphone.lk.presentation.superapp.superAppHandles

@Composable
fun MainShell(
    state: MainUiState,
    environment: EnvironmentConfig,
    holder: LKMobileStateHolder,
    onOpenSoftphoneNow: () -> Unit = {},
    onOpenQrAuth: (() -> Unit)? = null,
    onOpenProfile: (() -> Unit)? = null,
    onOpenBilling: (() -> Unit)? = null,
    onOpenAbout: (() -> Unit)? = null,
    onOpenRoaming: (() -> Unit)? = null,
    softphoneUserContragent: UserContragent? = null,
    profileAvatar: ByteArray? = null,
    modules: SuperAppModuleActions? = null,
    onOpenSimNumbers: (() -> Unit)? = null,
    onOpenEsimCards: (() -> Unit)? = null,
    clientAccess: LkClientAccess? = null,
) {
    // The super-app shell takes over the whole screen when it can handle the current state.
    if (modules != null && superAppHandles(state)) {
        // Missing profile or billing callbacks fall back to the holder's own navigation, so this
        // shell always receives both.
        SuperAppLkShell(
            state,
            holder,
            modules,
            onOpenProfile ?: { holder.openMoreRoute(MoreStackRoute.Profile) },
            onOpenBilling ?: holder::openBillingFromDashboard,
            profileAvatar,
            onOpenSimNumbers,
            onOpenEsimCards,
            clientAccess,
        )
        // Returning here keeps the Scaffold below from also rendering.
        return
    }

    val title = topBarTitle(state)
    // An empty stack falls back to its root route, so an empty dashboardStack counts as the
    // Dashboard root and hides the top bar.
    val dashboardRoute = state.dashboardStack.lastOrNull() ?: DashboardStackRoute.Dashboard
    val moreRoute = state.moreStack.lastOrNull() ?: MoreStackRoute.More
    val isDarkTheme = LocalIsDarkTheme.current
    val showTopBar = when (state.selectedBottomTab) {
        // The dashboard root has no top bar; any pushed route gets one.
        BottomTabRoute.DashboardStack -> dashboardRoute != DashboardStackRoute.Dashboard
        // Details gets a top bar only when super-app modules are passed.
        BottomTabRoute.Details -> modules != null
        BottomTabRoute.Roaming -> true
        BottomTabRoute.MoreStack -> true
    }
    // The bottom bar appears only without super-app modules, and is hidden on the More tab's
    // Billing screen; other tabs and More routes keep it.
    val showBottomBar = modules == null &&
        (state.selectedBottomTab != BottomTabRoute.MoreStack || moreRoute != MoreStackRoute.Billing)

    Scaffold(
        topBar = {
            MainShellTopBar(
                showTopBar,
                state,
                modules,
                title,
                holder,
                isDarkTheme,
                moreRoute,
                onOpenQrAuth,
            )
        },
        bottomBar = {
            MainShellBottomBar(
                showBottomBar,
                state,
                holder,
                isDarkTheme,
                onOpenRoaming,
            )
        },
    ) { padding ->
        MainShellContent(
            state,
            modules,
            dashboardRoute,
            holder,
            onOpenProfile,
            onOpenBilling,
            softphoneUserContragent,
            isDarkTheme,
            profileAvatar,
            onOpenRoaming,
            environment,
            onOpenSoftphoneNow,
            onOpenQrAuth,
            onOpenAbout,
            padding,
        )
    }
}
