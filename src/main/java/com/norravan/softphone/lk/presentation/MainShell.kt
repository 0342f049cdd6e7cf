/*
 * Builds the main personal-account screen from a MainUiState snapshot. When super-app modules are
 * given and superAppHandles accepts the state, the whole screen goes to SuperAppLkShell. Otherwise
 * a Scaffold is built whose top bar, bottom bar and body depend on the selected bottom tab and on
 * the last entry of that tab's route stack. Screens only read the state and forward user actions
 * as calls on LKMobileStateHolder. Where an optional external callback is supplied, the matching
 * route hands off to it from a LaunchedEffect and resets the tab, and otherwise the in-shell
 * screen is drawn.
 */
package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.userContragent.UserContragent
import com.norravan.softphone.core_ui.composition.LocalIsDarkTheme
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.DefaultHeader
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import com.norravan.softphone.lk.navigation.MoreStackRoute
import com.norravan.softphone.lk.presentation.components.InfoBanner
import com.norravan.softphone.lk.presentation.components.LkBottomNavigationBar
import com.norravan.softphone.lk.presentation.screens.about.About
import com.norravan.softphone.lk.presentation.screens.billing.Billing
import com.norravan.softphone.lk.presentation.screens.dashboard.Dashboard
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppDashboard
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppModuleActions
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppServicesList
import com.norravan.softphone.lk.presentation.screens.dashboard.serviceProductTitle
import com.norravan.softphone.lk.presentation.screens.details.Details
import com.norravan.softphone.lk.presentation.screens.help.Help
import com.norravan.softphone.lk.presentation.screens.more.More
import com.norravan.softphone.lk.presentation.screens.profile.Profile
import com.norravan.softphone.lk.presentation.screens.services.ServicesToOneNumberScreen
import com.norravan.softphone.lk.presentation.screens.services.ServicesToSetupScreen
import com.norravan.softphone.lk.presentation.screens.services.SuperAppServiceRecordsScreen
import com.norravan.softphone.lk.presentation.screens.services.TariffsToSetupScreen
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkShell
import com.norravan.softphone.lk.presentation.superapp.home.LkClientAccess
import com.norravan.softphone.lk.presentation.superapp.superAppHandles
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.ic_outline_qr_code
import torbeto.lk.generated.resources.lk_tab_details
import torbeto.lk.generated.resources.lk_tab_home
import torbeto.lk.generated.resources.lk_tab_more
import torbeto.lk.generated.resources.lk_tab_roaming
import torbeto.lk.generated.resources.lk_title_about
import torbeto.lk.generated.resources.lk_title_billing
import torbeto.lk.generated.resources.lk_title_change_tariff
import torbeto.lk.generated.resources.lk_title_connect_packages
import torbeto.lk.generated.resources.lk_title_help
import torbeto.lk.generated.resources.lk_title_profile
import torbeto.lk.generated.resources.lk_title_services
import torbeto.lk.generated.resources.main_service_unknown
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Works out two route stack tops and two visibility flags once, then passes them to the top bar,
 * bottom bar and content. Each stack falls back to its root when empty, so the later `when`
 * branches never see a missing route. Nullable callbacks are passed on as they are, and each child
 * decides what a null one means.
 */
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
        // The profile fallback first selects the More tab and then pushes Profile, so the default
        // action leaves the super-app shell on the profile route. The billing fallback is the
        // holder's own dashboard billing opener.
        SuperAppLkShell(
            state,
            holder,
            modules,
            onOpenProfile ?: { holder.selectBottomTab(BottomTabRoute.MoreStack); holder.openMoreRoute(MoreStackRoute.Profile) },
            onOpenBilling ?: holder::openBillingFromDashboard,
            profileAvatar,
            onOpenSimNumbers,
            onOpenEsimCards,
            clientAccess,
        )
        // Without this early return the Scaffold below would also be composed in the same frame,
        // under the super-app shell.
        return
    }

    val title = topBarTitle(state)
    val dashboardRoute = state.dashboardStack.lastOrNull() ?: DashboardStackRoute.Dashboard
    val moreRoute = state.moreStack.lastOrNull() ?: MoreStackRoute.More
    val isDarkTheme = LocalIsDarkTheme.current
    // The dashboard root has no top bar, and any deeper dashboard route shows one. For example,
    // with dashboardStack [Dashboard, ServicesList] the route is ServicesList and the bar is
    // shown. Details shows it only when modules exist. Roaming and More always show it.
    val showTopBar = when (state.selectedBottomTab) {
        BottomTabRoute.DashboardStack -> dashboardRoute != DashboardStackRoute.Dashboard
        BottomTabRoute.Details -> modules != null
        BottomTabRoute.Roaming -> true
        BottomTabRoute.MoreStack -> true
    }
    // The bottom bar only exists without modules, and it is also hidden while Billing is on top of
    // the More stack. For example, with modules null, tab MoreStack and route Billing, this gives
    // false && ... = false. With tab Details it gives true.
    val showBottomBar = modules == null &&
        (state.selectedBottomTab != BottomTabRoute.MoreStack || moreRoute != MoreStackRoute.Billing)

    // The padding that the Scaffold reserves for the bars reaches the content only through
    // `padding`, and MainShellContent applies it.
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
            holder,
            modules,
            dashboardRoute,
            environment,
            profileAvatar,
            softphoneUserContragent,
            isDarkTheme,
            onOpenProfile,
            onOpenBilling,
            onOpenAbout,
            onOpenSoftphoneNow,
            onOpenQrAuth,
            onOpenRoaming,
            padding,
        )
    }
}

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
  onOpenSoftphoneNow: () -> Unit,
  onOpenQrAuth: (() -> Unit)?,
  onOpenRoaming: (() -> Unit)?,
  paddingValues: PaddingValues,
) {
  // The background comes before the padding, so it fills the full area behind the bar insets while
  // the children are laid out inside them.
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
      // The 2 dp bar has no progress value, so it runs indeterminately for as long as isLoading is
      // true. With modules present it is suppressed only on the dashboard root of the dashboard
      // tab, so it still appears on, for example, ServicesList.
      LinearProgressIndicator(
        modifier = Modifier.fillMaxWidth().height(2.dp),
        color = Color(0xFF2A7BA7),
        trackColor = Color(0xFFD9EAF2),
      )
    }
    // A null, empty or whitespace-only message shows no banner. Dismissing the banner calls
    // clearInfoMessage, which is what removes it on a later state.
    if (!state.infoMessage.isNullOrBlank()) {
      InfoBanner(state.infoMessage, holder::clearInfoMessage)
    }
    when (state.selectedBottomTab) {
      BottomTabRoute.DashboardStack -> {
        // This profile fallback only pushes Profile onto the More stack and does not call
        // selectBottomTab, unlike the fallback passed to SuperAppLkShell. The user's full name is
        // taken from the softphone contragent and is null when either of them is missing.
        DashboardStackContent(
          state,
          holder,
          superAppModules,
          onOpenProfile ?: { holder.openMoreRoute(MoreStackRoute.Profile) },
          onOpenBilling ?: holder::openBillingFromDashboard,
          isDarkTheme,
          profileAvatar,
          softphoneUserContragent?.user?.fullName,
        )
      }
      BottomTabRoute.Details -> Details(state, holder)
      BottomTabRoute.Roaming -> {
        // The LaunchedEffect keyed on Unit runs once each time this branch enters composition. It
        // moves the selection back to the dashboard before calling the external roaming screen, so
        // returning does not land on the Roaming tab and fire the handoff again.
        if (onOpenRoaming != null) {
          // Roaming is handled outside the shell: hand it off and return to the dashboard
          LaunchedEffect(Unit) {
            holder.selectBottomTab(BottomTabRoute.DashboardStack)
            onOpenRoaming()
          }
          // An empty full-size Box fills the body for the frames before the effect has switched
          // the tab.
          Box(Modifier.fillMaxSize())
        } else {
          // Without an external roaming handler, the roaming content is drawn inside the shell.
          RoamingContentPrincipalStyle(state, holder)
        }
      }
      BottomTabRoute.MoreStack -> {
        // The raw nullable callbacks are passed here, not fallbacks, because MoreStackContent uses
        // null to choose its in-shell screens.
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

// Picks the screen for the top of the dashboard stack and wires the holder's actions into it.
@Composable
private fun DashboardStackContent(
    state: MainUiState,
    holder: LKMobileStateHolder,
    modules: SuperAppModuleActions?,
    onOpenProfile: () -> Unit,
    onOpenBilling: () -> Unit,
    isDarkTheme: Boolean,
    profileAvatar: ByteArray?,
    profileName: String?,
) {
    // The number-specific routes all share the number resolved here, so they always agree on which
    // number they act on.
    val snapshot = state.snapshot
    val route = state.dashboardStack.lastOrNull() ?: DashboardStackRoute.Dashboard
    val selectedNumber = selectedNumber(snapshot, state.selectedServiceNumberId)
    when (route) {
        DashboardStackRoute.Dashboard -> if (modules != null) {
            // onOpenCharges is remembered with state as a key, so it is rebuilt when state changes
            // and reads the current billingPeriod. The retry lambdas are keyed only on holder
            // because they read holder.state when called.
            SuperAppDashboard(
                state = state,
                modules = modules,
                onOpenProfile = onOpenProfile,
                profileName = profileName,
                profileAvatar = profileAvatar,
                onOpenBilling = onOpenBilling,
                onOpenCharges = remember(holder, state) {
                    { holder.openChargesForPeriod(state.snapshot?.billingPeriod) }
                },
                onOpenServicesList = holder::openServicesList,
                onRetryData = remember(holder) {
                    {
                        // With no session yet, a retry restarts the whole initialization. Once a
                        // session exists, only the main data is refreshed. The same rule is
                        // repeated for the plain dashboard and the services list.
                        if (holder.state.session == null) holder.initialize() else holder.refreshMainData()
                    }
                },
            )
        } else {
            // The plain dashboard gets only the snapshot and holder actions. Account changes and
            // number-direction loading come from holder method references.
            Dashboard(
                snapshot = snapshot,
                onOpenServices = holder::openServicesToOneNumber,
                onChangeAccount = holder::changeAccount,
                onOpenBilling = onOpenBilling,
                isDarkTheme = isDarkTheme,
                onRequestNumberDirections = holder::loadNumberDirections,
                onRetryData = remember(holder) {
                    {
                        if (holder.state.session == null) holder.initialize() else holder.refreshMainData()
                    }
                },
            )
        }

        // A missing snapshot turns into empty lists. The loading and failure flags are true when
        // either the numbers or the products flag is true; for example, numbers loaded and
        // products still loading gives isLoading = true.
        DashboardStackRoute.ServicesList -> SuperAppServicesList(
            serviceNumbers = snapshot?.serviceNumbers ?: emptyList(),
            categories = snapshot?.serviceNumberCategories ?: emptyList(),
            serviceProducts = snapshot?.serviceProducts ?: emptyList(),
            onOpenServices = holder::openServicesToOneNumber,
            onOpenRecords = holder::openServiceRecords,
            isLoading = snapshot?.serviceNumbersLoading == true || snapshot?.serviceProductsLoading == true,
            loadFailed = snapshot?.serviceNumbersLoadFailed == true || snapshot?.serviceProductsLoadFailed == true,
            onRetryLoad = remember(holder) {
                {
                    if (holder.state.session == null) holder.initialize() else holder.refreshMainData()
                }
            },
        )

        // A missing selectedServiceTypeId becomes 0 both for the screen and for the product
        // lookup, so the two always use the same id. If no product has that id, serviceProduct is
        // null.
        DashboardStackRoute.ServiceRecords -> SuperAppServiceRecordsScreen(
            serviceTypeId = state.selectedServiceTypeId ?: 0,
            serviceProduct = snapshot?.serviceProducts?.firstOrNull {
                it.serviceTypeId == (state.selectedServiceTypeId ?: 0)
            },
            records = state.serviceRecords,
            canRequestChange = snapshot?.user?.canManageServices == true,
            isLoading = state.serviceRecordsLoading,
            loadFailed = state.serviceRecordsLoadFailed,
            isQuoteLoading = state.isServiceOptionQuoteLoading,
            quote = state.pendingServiceOptionQuote,
            isApplying = state.isServiceOptionApplying,
            quoteFailed = state.serviceOptionQuoteFailed,
            applyFailed = state.serviceOptionApplyFailed,
            onRetryLoad = remember(holder) { holder::retryServiceRecords },
            onRequestChange = remember(holder) { holder::requestServiceOptionChange },
            onConfirmChange = remember(holder) { holder::confirmServiceOptionChange },
            onDismissQuote = remember(holder) { holder::cancelServiceOptionChange },
        )

        // onOptionChange is keyed on selectedNumber as well as holder, so a changed selection
        // gives a lambda that targets the new number and not a stale one.
        DashboardStackRoute.ServicesToOneNumber -> ServicesToOneNumberScreen(
            number = selectedNumber,
            canManageServices = snapshot?.user?.canManageServices == true,
            packagePriceList = state.packagePriceList,
            packagePriceListCurrency = state.packagePriceListCurrency,
            packagePriceListLoading = state.packagePriceListLoading,
            onOpenServicesSetup = holder::openServicesToSetupForOneNumber,
            onOpenTariffsSetup = holder::openTariffsToSetupForOneNumber,
            onOptionChange = remember(selectedNumber, holder) {
                { optionId, value -> onServiceOptionChange(selectedNumber, holder, optionId, value) }
            },
            onDisconnectPackage = remember(holder) { holder::disconnectPackage },
            onRestorePackage = remember(holder) { holder::restorePackage },
            onLoadPackagePriceList = remember(holder) { holder::loadPackagePriceList },
            onClearPackagePriceList = remember(holder) { holder::clearPackagePriceList },
            pendingQuote = state.pendingServiceOptionQuote,
            isServiceOptionApplying = state.isServiceOptionApplying,
            serviceOptionQuoteFailed = state.serviceOptionQuoteFailed,
            serviceOptionApplyFailed = state.serviceOptionApplyFailed,
            onConfirmServiceOptionChange = remember(holder) { holder::confirmServiceOptionChange },
            onDismissServiceOptionQuote = remember(holder) { holder::cancelServiceOptionChange },
        )

        // Package connection and the price-list calls work the same way here as on the one-number
        // services screen, and the full state is passed for everything else.
        DashboardStackRoute.ServicesToSetupForOneNumber -> ServicesToSetupScreen(
            number = selectedNumber,
            state = state,
            onConnectPackage = remember(holder) { holder::connectPackage },
            packagePriceList = state.packagePriceList,
            packagePriceListCurrency = state.packagePriceListCurrency,
            packagePriceListLoading = state.packagePriceListLoading,
            onLoadPackagePriceList = remember(holder) { holder::loadPackagePriceList },
            onClearPackagePriceList = remember(holder) { holder::clearPackagePriceList },
        )

        // The tariff screen applies changes straight through holder.changeTariff for the resolved
        // number.
        DashboardStackRoute.TariffsToSetupForOneNumber -> TariffsToSetupScreen(
            number = selectedNumber,
            state = state,
            onApply = remember(holder) { holder::changeTariff },
        )
    }

}

// Chooses the screen for the current more-stack route and wires its callbacks to the holder.
// Routes with an external handler forward to it and clear the more stack instead.
@Composable
private fun MoreStackContent(
    state: MainUiState,
    environment: EnvironmentConfig,
    holder: LKMobileStateHolder,
    onOpenSoftphoneNow: () -> Unit,
    onOpenQrAuth: (() -> Unit)?,
    onOpenProfile: (() -> Unit)?,
    onOpenBilling: (() -> Unit)?,
    onOpenAbout: (() -> Unit)?,
    softphoneUserContragent: UserContragent?
) {
    // An empty More stack is treated as its root, More.
    when (state.moreStack.lastOrNull() ?: MoreStackRoute.More) {
        // A failure thrown by the softphone handoff is caught and shown through the info banner.
        // The exception message is used when present, and a fixed text is used otherwise.
        MoreStackRoute.More -> More(
            snapshot = state.snapshot,
            softphoneUserContragent = softphoneUserContragent,
            onOpenSoftphoneNow = {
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
            onNavigateToRoute = { moreRoute ->
                when (moreRoute) {
                    // Only these routes can be pushed from More; any other route is ignored.
                    MoreStackRoute.Profile -> holder.openMoreRoute(MoreStackRoute.Profile)
                    MoreStackRoute.Billing -> holder.openMoreRoute(MoreStackRoute.Billing)
                    MoreStackRoute.Help -> holder.openMoreRoute(MoreStackRoute.Help)
                    MoreStackRoute.About -> holder.openMoreRoute(MoreStackRoute.About)
                    else -> Unit
                }
            },
            onLogout = holder::logout
        )
        // The stack is reset before the external profile screen is called. If Profile stayed on
        // top, returning to this tab would compose this branch again and fire the handoff again.
        MoreStackRoute.Profile -> if (onOpenProfile != null) {
            LaunchedEffect(Unit) {
                holder.resetMoreStack()
                onOpenProfile()
            }
            // A blank full-size Box takes the place of Profile until the reset takes effect.
            Box(modifier = Modifier.fillMaxSize())
        } else {
            Profile(
                snapshot = state.snapshot,
                softphoneUserContragent = softphoneUserContragent
            )
        }
        // Billing follows the same handoff-then-reset rule as Profile. While in-shell Billing is
        // on top, MainShell also hides the bottom bar.
        MoreStackRoute.Billing -> if (onOpenBilling != null) {
            LaunchedEffect(Unit) {
                holder.resetMoreStack()
                onOpenBilling()
            }
            Box(modifier = Modifier.fillMaxSize())
        } else {
            // The in-shell Billing screen is driven entirely by the payment fields of the state.
            // Every edit, selection, payment start and consumed link goes back to the holder.
            Billing(
                paymentAmount = state.paymentAmount,
                paymentMethods = state.paymentMethods,
                selectedPaymentMethodId = state.selectedPaymentMethodId,
                paymentLinkToOpen = state.paymentLinkToOpen,
                onUpdatePaymentAmount = holder::updatePaymentAmount,
                onSelectPaymentMethod = holder::selectPaymentMethod,
                onStartPayment = holder::startPayment,
                onConsumePaymentLink = holder::consumePaymentLink
            )
        }
        // Help has no external handler and is always drawn in the shell.
        MoreStackRoute.Help -> Help()
        // About uses the same handoff-then-reset rule, and without a handler it shows the
        // environment configuration in the shell.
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

/**
 * Is composable only because stringResource needs composition. It takes the title from the
 * selected tab and that tab's stack top, and an empty stack gives that tab's root title.
 */
@Composable
private fun topBarTitle(state: MainUiState): String {
    return when (state.selectedBottomTab) {
        BottomTabRoute.DashboardStack -> when (state.dashboardStack.lastOrNull()) {
            DashboardStackRoute.Dashboard -> stringResource(Res.string.lk_tab_home)
            DashboardStackRoute.ServicesToOneNumber -> stringResource(Res.string.lk_title_services)
            // Service records are titled after the product whose serviceTypeId equals the selected
            // id. If there is no snapshot or no match, the text says the service is unknown and
            // includes the id, or 0 when the id is null.
            DashboardStackRoute.ServiceRecords ->
                state.snapshot
                    ?.serviceProducts
                    ?.firstOrNull { product -> product.serviceTypeId == state.selectedServiceTypeId }
                    ?.let { product -> serviceProductTitle(product) }
                    ?: stringResource(Res.string.main_service_unknown, state.selectedServiceTypeId ?: 0)
            DashboardStackRoute.ServicesList -> stringResource(Res.string.lk_title_services)
            DashboardStackRoute.ServicesToSetupForOneNumber -> stringResource(Res.string.lk_title_connect_packages)
            DashboardStackRoute.TariffsToSetupForOneNumber -> stringResource(Res.string.lk_title_change_tariff)
            // An empty dashboard stack gets the home title, the same as the Dashboard root.
            null -> stringResource(Res.string.lk_tab_home)
        }
        BottomTabRoute.Details -> stringResource(Res.string.lk_tab_details)
        BottomTabRoute.Roaming -> stringResource(Res.string.lk_tab_roaming)
        BottomTabRoute.MoreStack -> when (state.moreStack.lastOrNull()) {
            MoreStackRoute.More -> stringResource(Res.string.lk_tab_more)
            MoreStackRoute.Profile -> stringResource(Res.string.lk_title_profile)
            MoreStackRoute.Billing -> stringResource(Res.string.lk_title_billing)
            MoreStackRoute.Help -> stringResource(Res.string.lk_title_help)
            MoreStackRoute.About -> stringResource(Res.string.lk_title_about)
            // An empty stack shows the same title as the More root.
            null -> stringResource(Res.string.lk_tab_more)
        }
    }
}

// Falls back to the first number when nothing is selected or the selected id is not found.
private fun selectedNumber(snapshot: MainSnapshot?, selectedId: Int?): ServiceNumber? {
    // Without a snapshot there are no numbers to choose from.
    if (snapshot == null) return null
    if (selectedId == null) return snapshot.serviceNumbers.firstOrNull()
    // For example, with number ids [5, 7] and selectedId 7 the result is 7, with selectedId 9 it
    // falls back to 5, and an empty list gives null.
    return snapshot.serviceNumbers.firstOrNull { it.id == selectedId } ?: snapshot.serviceNumbers.firstOrNull()
}

/**
 * Emits nothing when showTopBar is false, which leaves the Scaffold's top bar slot empty.
 */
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
    // Details and the More root when modules are present (no bottom bar leads home then).
    val backHome = modules != null && (state.selectedBottomTab == BottomTabRoute.Details ||
        (state.selectedBottomTab == BottomTabRoute.MoreStack && state.moreStack.size <= 1))
    // A dashboard stack like [Dashboard, ServicesList] has size 2 and allows back. A single root
    // entry does not, unless backHome applies.
    val canGoBack = (state.selectedBottomTab == BottomTabRoute.DashboardStack && state.dashboardStack.size > 1) ||
        (state.selectedBottomTab == BottomTabRoute.MoreStack && state.moreStack.size > 1) ||
        backHome
    // Remembered with state and backHome as keys, so the handler is rebuilt whenever the tab or
    // the stacks change and never pops a stack from an older state.
    val onBack = remember(state, holder, backHome) {
        {
            // Details has no stack of its own, and the embedded More root has nothing under it, so
            // back switches to the dashboard tab instead of popping.
            if (state.selectedBottomTab == BottomTabRoute.Details || backHome) {
                holder.selectBottomTab(BottomTabRoute.DashboardStack)
            } else if (state.selectedBottomTab == BottomTabRoute.DashboardStack) {
                holder.popDashboardStack()
            } else {
                holder.popMoreStack()
            }
            // The handler always returns true after its single holder call.
            true
        }
    }
    // The QR button appears only on the More root, and only when an external QR handler exists.
    // Any other route gets no trailing content.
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

/**
 * A 40 dp tap target that opens QR authentication. With indication set to null it shows no press
 * ripple, and its interaction source is remembered so it survives recomposition.
 */
@Composable
private fun MainShellQrAuthButton(
    onOpenQrAuth: () -> Unit
) {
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
        // The icon takes its tint from the theme's tertiary icon colour and has a fixed content
        // description for accessibility.
        Icon(
            painter = painterResource(Res.drawable.ic_outline_qr_code),
            contentDescription = "QR code",
            tint = Theme.colors.tertiaryIconColor
        )
    }
}

/**
 * Emits nothing when showBottomBar is false. Selecting a tab calls holder.selectBottomTab through
 * a reference remembered per holder, and the roaming callback is passed on unchanged.
 */
@Composable
private fun MainShellBottomBar(
    showBottomBar: Boolean,
    state: MainUiState,
    holder: LKMobileStateHolder,
    isDarkTheme: Boolean,
    onOpenRoaming: (() -> Unit)?
) {
    if (!showBottomBar) return
    LkBottomNavigationBar(
        selectedTab = state.selectedBottomTab,
        onSelectTab = remember(holder) { holder::selectBottomTab },
        isDarkTheme = isDarkTheme,
        onOpenRoaming = onOpenRoaming
    )
}

/**
 * Finds the option on the selected number and forwards the number id, option id, new value and the
 * option's isSwitch flag to the holder. The change is dropped without any call when there is no
 * selected number or the number has no option with that id.
 */
private fun onServiceOptionChange(
    selectedNumber: ServiceNumber?,
    holder: LKMobileStateHolder,
    optionId: Int,
    value: Int
) {
    selectedNumber?.let { number ->
        number.options.firstOrNull { it.id == optionId }?.let { option ->
            holder.requestServiceOptionChange(number.id, optionId, value, option.isSwitch)
        }
    }
}

private fun onMoreRouteOpen(holder: LKMobileStateHolder, route: MoreStackRoute) {
    holder.openMoreRoute(route)
}
