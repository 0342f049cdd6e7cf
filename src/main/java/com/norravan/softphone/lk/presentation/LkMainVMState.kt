package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.core.model.lk.DetailsSnapshot
import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.PaymentMethod
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core.model.lk.RoamingPrice
import com.norravan.softphone.core.model.lk.ServiceSetupPackages
import com.norravan.softphone.core.model.lk.TariffCandidate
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
    val detailsRange: DateRange = currentLkBillingRange(),
    val details: DetailsSnapshot? = null,

    val roamingCountries: List<RoamingCountry> = emptyList(),
    val roamingPrices: List<RoamingPrice> = emptyList(),
    val roamingFromCountryId: Int? = null,
    val roamingToCountryId: Int? = null,

    val paymentMethods: List<PaymentMethod> = emptyList(),
    val selectedPaymentMethodId: Int? = null,
    val paymentAmount: String = "",

    val setupPackages: ServiceSetupPackages? = null,
    val setupTariffs: List<TariffCandidate> = emptyList(),

    val message: String? = null,
)
