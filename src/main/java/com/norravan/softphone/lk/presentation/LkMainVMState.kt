package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.currentLkBillingRange

/**
 * All fields are val, so state changes go through copy(). Only currentEnvironment and
 * availableEnvironments have no default. The detailsRange default calls currentLkBillingRange() on
 * each construction that omits it, while copy() keeps the existing range. A null id means nothing
 * is selected.
 */
data class LkMainVMState(
    val isLoading: Boolean = false,
    val isDarkTheme: Boolean = false,

    val currentEnvironment: EnvironmentConfig,
    val availableEnvironments: List<EnvironmentConfig>,

    val snapshot: MainSnapshot? = null,
    val selectedTab: LkMainTab = LkMainTab.DASHBOARD,
    val selectedServiceNumberId: Int? = null,

    val detailsSegment: DetailsSegment = DetailsSegment.CALLS,
    val detailsRange: com.norravan.softphone.core.model.lk.DateRange = currentLkBillingRange(),
    val details: com.norravan.softphone.core.model.lk.DetailsSnapshot? = null,

    val roamingCountries: List<com.norravan.softphone.core.model.lk.RoamingCountry> = emptyList(),
    val roamingPrices: List<com.norravan.softphone.core.model.lk.RoamingPrice> = emptyList(),
    val roamingFromCountryId: Int? = null,
    val roamingToCountryId: Int? = null,

    val paymentMethods: List<com.norravan.softphone.core.model.lk.PaymentMethod> = emptyList(),
    val selectedPaymentMethodId: Int? = null,
    val paymentAmount: String = "",

    val setupPackages: com.norravan.softphone.core.model.lk.ServiceSetupPackages? = null,
    val setupTariffs: List<com.norravan.softphone.core.model.lk.TariffCandidate> = emptyList(),

    val message: String? = null,
)
