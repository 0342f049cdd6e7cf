/*
 * Holds everything the main screen shows as one value: the selected bottom tab, a separate back
 * stack for each tab, the loaded snapshot, the chosen service number and types, service-option
 * quote and apply progress, the details filter, roaming, setup, payment and price-list data. Every
 * property has a default, so a fresh instance describes an idle screen with nothing loaded, and
 * each stack holds only its root route.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.DetailsSnapshot
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.PaymentMethod
import com.norravan.softphone.core.model.lk.PriceListItem
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core.model.lk.RoamingPrice
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.ServiceSetupPackages
import com.norravan.softphone.core.model.lk.TariffCandidate
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import com.norravan.softphone.lk.navigation.MoreStackRoute

/**
 * Every property is read-only, so changing the state means building a new instance, for example
 * with copy(). Data-class equality then compares states field by field. The loading, failed and
 * applying flags are independent booleans, so any combination of them can be set at once. A null
 * id means nothing is selected yet, and paymentAmount keeps the raw text as typed.
 */
data class MainUiState(
    val isLoading: Boolean = false,
    val infoMessage: String? = null,
    val selectedBottomTab: BottomTabRoute = BottomTabRoute.DashboardStack,
    val isRoamingTabEnabled: Boolean = true,
    val dashboardStack: List<DashboardStackRoute> = listOf(DashboardStackRoute.Dashboard),
    val moreStack: List<MoreStackRoute> = listOf(MoreStackRoute.More),
    val snapshot: MainSnapshot? = null,
    val selectedServiceNumberId: Int? = null,
    val selectedServiceTypeId: Int? = null,
    val selectedNdcTypeId: Int? = null,
    val serviceRecords: List<ServiceNumber> = emptyList(),
    val serviceRecordsLoading: Boolean = false,
    val serviceRecordsLoadFailed: Boolean = false,
    val isServiceOptionQuoteLoading: Boolean = false,
    val pendingServiceOptionQuote: PendingServiceOptionQuote? = null,
    val isServiceOptionApplying: Boolean = false,
    val serviceOptionQuoteFailed: Boolean = false,
    val serviceOptionApplyFailed: Boolean = false,
    val detailsFilter: DetailsFilterUiState = DetailsFilterUiState(),
    val details: DetailsSnapshot? = null,
    val countries: List<RoamingCountry> = emptyList(),
    val roamingPrices: List<RoamingPrice> = emptyList(),
    val roamingFromCountryId: Int? = null,
    val roamingToCountryId: Int? = null,
    val packagesToSetup: ServiceSetupPackages? = null,
    val tariffsToSetup: List<TariffCandidate> = emptyList(),
    val paymentMethods: List<PaymentMethod> = emptyList(),
    val selectedPaymentMethodId: Int? = null,
    val paymentAmount: String = "",
    val paymentLinkToOpen: String? = null,
    val packagePriceList: List<PriceListItem> = emptyList(),
    val packagePriceListCurrency: String = "",
    val packagePriceListLoading: Boolean = false,
)
