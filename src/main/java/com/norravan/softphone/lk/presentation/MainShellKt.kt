package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.userContragent.UserContragent
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import com.norravan.softphone.lk.navigation.MoreStackRoute
import com.norravan.softphone.lk.presentation.components.InfoBanner
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppModuleActions
import com.norravan.softphone.lk.presentation.screens.details.Details

// Scaffold content of the main shell: the loading bar, the info banner and
// the content of the selected bottom tab.
@Composable
private fun MainShellContent(
  state: MainUiState,
  holder: LKMobileStateHolder,
  superAppModules: SuperAppModuleActions?,
  dashboardStackRoute: DashboardStackRoute?,
  environment: EnvironmentConfig,
  profileAvatar: ByteArray?,
  softphoneUserContragent: UserContragent?,
  isDarkTheme: Boolean,
  onOpenProfile: (() -> Unit)?,
  onOpenBilling: (() -> Unit)?,
  onOpenAbout: (() -> Unit)?,
  onOpenSoftphoneNow: (() -> Unit)?,
  onOpenQrAuth: (() -> Unit)?,
  onOpenRoaming: (() -> Unit)?,
  paddingValues: PaddingValues,
) {
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(Theme.colors.primaryBackgroundColor)
      .padding(paddingValues)
  ) {
    // The dashboard shows its own loading state for super-app modules
    if (state.isLoading && (superAppModules == null ||
        dashboardStackRoute != DashboardStackRoute.Dashboard ||
        state.selectedBottomTab != BottomTabRoute.DashboardStack)
    ) {
      LinearProgressIndicator(
        modifier = Modifier.fillMaxWidth().height(2.dp),
        color = Color(0xFF2A7BA7),
        trackColor = Color(0xFFD9EAF2),
      )
    }
    // Null or whitespace-only messages show no banner. Dismissal is left to the holder.
    if (!state.infoMessage.isNullOrBlank()) {
      InfoBanner(state.infoMessage, holder::dismissInfoMessage)
    }
    when (state.selectedBottomTab) {
      BottomTabRoute.DashboardStack -> {
        DashboardStackContent(
          state,
          holder,
          superAppModules,
          onOpenProfile ?: { holder.openMoreRoute(MoreStackRoute.Profile) },
          onOpenBilling ?: holder::openBilling,
          isDarkTheme,
          profileAvatar,
          softphoneUserContragent?.user?.fullName,
        )
      }
      BottomTabRoute.Details -> Details(state, holder)
      BottomTabRoute.Roaming -> {
        // When an external roaming handler exists, the roaming tab never renders here. The effect
        // runs once per entry to the tab and selects the dashboard before handing off, so the
        // roaming tab does not stay selected.
        if (onOpenRoaming != null) {
          // Roaming is handled outside the shell: hand it off and return to the dashboard
          LaunchedEffect(Unit) {
            holder.selectBottomTab(BottomTabRoute.DashboardStack)
            onOpenRoaming()
          }
          // Empty placeholder that fills the area until the tab switch recomposes the shell.
          Box(Modifier.fillMaxSize())
        } else {
          RoamingContentPrincipalStyle(state, holder)
        }
      }
      BottomTabRoute.MoreStack -> {
        // Unlike the dashboard, the More stack gets the callbacks as they are, possibly null.
        MoreStackContent(
          state,
          environment,
          holder,
          onOpenSoftphoneNow,
          onOpenQrAuth,
          onOpenProfile,
          onOpenBilling,
          onOpenAbout,
          softphoneUserContragent,
        )
      }
    }
  }
}
