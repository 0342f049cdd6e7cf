/*
 * Declares what the softphone does with the LK API: choosing an environment, signing in, loading
 * an account's main data, reading charges, roaming prices and payment methods, and changing a
 * service's packages, options and tariff. The signed-in session is the implementation's own state,
 * and calls without a session argument act for it. Most service changes answer with a freshly
 * loaded MainSnapshot, so a caller can replace what it shows with the result. HttpLkRepository is
 * the implementation over HTTP.
 */
package com.norravan.softphone.core.repository

import com.norravan.softphone.core.model.lk.AppStatus
import com.norravan.softphone.core.model.lk.BuildInfo
import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.DetailedBalanceOverview
import com.norravan.softphone.core.model.lk.DetailsSnapshot
import com.norravan.softphone.core.model.lk.DirectionStat
import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.lk.LkAccount
import com.norravan.softphone.core.model.lk.LoginRequest
import com.norravan.softphone.core.model.lk.LoginResponse
import com.norravan.softphone.core.model.lk.LoginTypeCheck
import com.norravan.softphone.core.model.lk.MainServiceNumbers
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.NodeEnv
import com.norravan.softphone.core.model.lk.PaymentMethod
import com.norravan.softphone.core.model.lk.PriceListItem
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core.model.lk.RoamingPrice
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.ServiceOptionChange
import com.norravan.softphone.core.model.lk.ServiceProductCategory
import com.norravan.softphone.core.model.lk.ServiceSetupPackages
import com.norravan.softphone.core.model.lk.TariffCandidate
import com.norravan.softphone.core.model.lk.UserSession

/**
 * The LK API of the selected environment. The `getCached…` methods answer from what was loaded
 * before, where there is something.
 */
interface LkRepository {
    fun environment(): EnvironmentConfig
    fun availableEnvironments(): List<EnvironmentConfig>
    /**
     * Changes the environment of every later call; HttpLkRepository also swaps in that
     * environment's session and empties its caches.
     */
    fun switchEnvironment(nodeEnv: NodeEnv): EnvironmentConfig

    suspend fun fetchAppStatus(buildInfo: BuildInfo): AppStatus

    // Sign-in
    suspend fun restoreSession(): UserSession?
    suspend fun checkLoginType(login: String): LoginTypeCheck
    /**
     * On Success the session is also kept; RequiresTwoFactor lists the channels, and Error carries
     * the server's text for a rejected request.
     */
    suspend fun login(request: LoginRequest): LoginResponse
    /**
     * Resends the code for the login of the last login call.
     */
    suspend fun resendCode(dialCode: String? = null): Boolean
    suspend fun requestPasswordReset(login: String)
    /**
     * Also acts on the last login, so login must have been called first.
     */
    suspend fun resetPermanentPassword(): Boolean
    /** Forgets the kept session, so the next opening asks to sign in. */
    fun logout()

    // Accounts and their main data
    suspend fun getAccounts(): List<LkAccount>
    suspend fun getCurrentAccount(session: UserSession): LkAccount
    /**
     * In HttpLkRepository the snapshot comes back fully loaded; refreshMainSnapshot does the same.
     */
    suspend fun loadMainSnapshot(session: UserSession): MainSnapshot
    suspend fun refreshMainSnapshot(session: UserSession): MainSnapshot
    /**
     * Makes accountId the session's account and answers with that account's main data.
     */
    suspend fun changeAccount(accountId: Int): MainSnapshot
    suspend fun loadMainSpending(accountId: Int): DetailedBalanceOverview
    suspend fun loadMainServiceNumbers(accountId: Int): MainServiceNumbers
    suspend fun loadMainServiceProducts(accountId: Int): List<ServiceProductCategory>
    suspend fun loadServiceRecords(serviceTypeId: Int): List<ServiceNumber>
    suspend fun getProfileAvatar(): ByteArray?

    // Charges
    suspend fun getDirectionStats(serviceNumber: String, dateRange: DateRange): List<DirectionStat>
    /**
     * Asks the API each time and keeps the answer for getCachedDetails.
     */
    suspend fun getDetails(serviceNumber: String, dateRange: DateRange, refresh: Boolean): DetailsSnapshot
    /**
     * Answers from what getDetails kept for the same number and range unless forceRefresh is set,
     * and loads otherwise.
     */
    suspend fun getCachedDetails(
        serviceNumber: String,
        dateRange: DateRange,
        forceRefresh: Boolean,
    ): DetailsSnapshot

    // Roaming and payment
    suspend fun getRoamingCountries(): List<RoamingCountry>
    /**
     * Empty until getRoamingCountries has succeeded in this environment.
     */
    suspend fun getCachedRoamingCountries(): List<RoamingCountry>
    suspend fun getRoamingPrices(fromCountryId: Int, toCountryId: Int): List<RoamingPrice>
    suspend fun getBillingMethods(): List<PaymentMethod>
    /**
     * Empty until getBillingMethods has succeeded in this environment.
     */
    suspend fun getCachedBillingMethods(): List<PaymentMethod>
    /**
     * Returns a link for paying amount into the signed-in account by the given method.
     */
    suspend fun createPaymentLink(amount: Int, paymentMethodId: Int): String

    // Services: packages, options, tariffs
    suspend fun getServiceSetupPackages(serviceId: Int): ServiceSetupPackages
    suspend fun getTariffsToSetup(serviceId: Int): List<TariffCandidate>
    suspend fun getPackagePriceList(priceListId: String, type: String?): List<PriceListItem>
    /**
     * This and the four methods below answer with the main snapshot reloaded after the change.
     */
    suspend fun connectPackage(serviceId: Int, packageId: Int): MainSnapshot
    suspend fun disconnectPackage(serviceId: Int, packageId: Int): MainSnapshot
    suspend fun restorePackage(serviceId: Int, packageId: Int): MainSnapshot
    suspend fun changeOption(serviceId: Int, optionId: Int, value: Int): MainSnapshot
    suspend fun changeTariff(serviceId: Int, tariffPeriodId: Int): MainSnapshot
    /** The price of [change] before it is made. */
    suspend fun quoteServiceOption(change: ServiceOptionChange): Double
    /**
     * Makes the change without reloading anything, unlike changeOption.
     */
    suspend fun changeServiceOption(change: ServiceOptionChange)
}
