/*
 * Implements LkRepository by turning each call into an HTTP request through LkApi and decoding the
 * JSON answer into an LK model, or into a small private wrapper whose one field is returned.
 * Sign-in passes through pendingLogin: login records the login, and resendCode and
 * resetPermanentPassword read it back later. The session lives in LkApi; calls that need the
 * account read it there through requireSession, and changeAccount rewrites it. Service changes
 * reload and return the whole main snapshot, except changeServiceOption. Roaming countries,
 * billing methods and details are kept in memory, and switchEnvironment drops them all.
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
import com.norravan.softphone.core.model.lk.UserProfile
import com.norravan.softphone.core.model.lk.UserSession
import com.norravan.softphone.core.model.lk.VerificationChannel
import com.norravan.softphone.core.model.lk.currentLkBillingRange
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.URLEncoder

/**
 * No session in the answer means a second factor is needed, with the channels the code can go by;
 * the defaults let either field be missing from the JSON.
 */
@Serializable
private class LoginAnswer(val session: UserSession? = null, val channels: List<VerificationChannel> = emptyList())

/**
 * This and the three wrappers below each carry the single field their caller returns.
 */
@Serializable
private class SentAnswer(val sent: Boolean)

@Serializable
private class StatusAnswer(val status: AppStatus)

@Serializable
private class PriceAnswer(val price: Double)

@Serializable
private class LinkAnswer(val url: String)

/** [LkRepository] over the LK API that [api] talks to. */
class HttpLkRepository(private val api: LkApi) : LkRepository {
    /**
     * The login of the latest login call, read by resendCode and resetPermanentPassword; null
     * until login runs. Volatile, so a read on another thread sees the last write.
     */
    @Volatile
    private var pendingLogin: String? = null
    /**
     * The last roaming countries loaded; empty until getRoamingCountries succeeds, and again after
     * switchEnvironment.
     */
    private var cachedCountries: List<RoamingCountry> = emptyList()
    /**
     * The last billing methods loaded; empty until getBillingMethods succeeds, and again after
     * switchEnvironment.
     */
    private var cachedMethods: List<PaymentMethod> = emptyList()
    /**
     * Details by number and range; DateRange is a data class, so equal ranges share one entry.
     * Every access holds this map's lock.
     */
    private val cachedDetails = mutableMapOf<Pair<String, DateRange>, DetailsSnapshot>()

    override fun environment() = EnvironmentConfig(api.nodeEnv)

    /**
     * One config per NodeEnv, in declaration order: PROD, then STAGE.
     */
    override fun availableEnvironments() = NodeEnv.entries.map(::EnvironmentConfig)

    /**
     * Sets the environment first, so storedSession reads that environment's own file
     * (session-stage.json for STAGE) and the session becomes null if that file is missing; then
     * drops every cache, since each holds data of the old environment.
     */
    override fun switchEnvironment(nodeEnv: NodeEnv): EnvironmentConfig {
        api.nodeEnv = nodeEnv
        api.session = api.storedSession()
        cachedCountries = emptyList()
        cachedMethods = emptyList()
        synchronized(cachedDetails) { cachedDetails.clear() }
        return environment()
    }

    override suspend fun fetchAppStatus(buildInfo: BuildInfo): AppStatus =
        api.post<BuildInfo, StatusAnswer>("/app/status", buildInfo).status

    /**
     * Puts the stored session into LkApi before the check, so the request carries its token. A 401
     * forgets the session on disk and in memory; any other failure is rethrown with the session
     * still set.
     */
    override suspend fun restoreSession(): UserSession? {
        val stored = api.storedSession() ?: return null
        api.session = stored
        return try {
            api.send("GET", "/auth/session")
            stored
        } catch (error: LkApiException) {
            if (error.status != 401) throw error
            api.storeSession(null)
            null
        }
    }

    /**
     * The answer decodes straight into LoginTypeCheck, the type inferred from the return type.
     */
    override suspend fun checkLoginType(login: String): LoginTypeCheck =
        api.post(
            "/auth/login-type",
            buildJsonObject { put("login", login) }
        )

    /**
     * Records the login before the request, so a two-factor or rejected attempt still leaves it
     * for resendCode. A 4xx answer becomes Error with the server's text; other failures propagate.
     * Only a session in the answer is stored, in memory and on disk.
     */
    override suspend fun login(request: LoginRequest): LoginResponse {
        pendingLogin = request.login
        val answer = try {
            api.post<LoginRequest, LoginAnswer>("/auth/login", request)
        } catch (error: LkApiException) {
            if (error.status !in 400..499) throw error
            return LoginResponse.Error(error.message)
        }
        val session = answer.session ?: return LoginResponse.RequiresTwoFactor(answer.channels)
        api.storeSession(session)
        return LoginResponse.Success(session)
    }

    /**
     * Asks for the code again for pendingLogin; a null login or dial code is sent as JSON null.
     * Returns the server's sent flag.
     */
    override suspend fun resendCode(dialCode: String?): Boolean =
        api.post<JsonObject, SentAnswer>(
            "/auth/code",
            buildJsonObject {
                put("login", pendingLogin)
                put("dialCode", dialCode)
            }
        ).sent

    /**
     * Same endpoint as resetPermanentPassword, but with the given login, and the sent flag is
     * dropped.
     */
    override suspend fun requestPasswordReset(login: String) {
        api.post<JsonObject, SentAnswer>("/auth/password-reset", buildJsonObject { put("login", login) })
    }

    /**
     * Throws IllegalStateException when login hasn't been called on this repository.
     */
    override suspend fun resetPermanentPassword(): Boolean {
        val login = pendingLogin ?: error("Не указан логин")
        return api.post<JsonObject, SentAnswer>("/auth/password-reset", buildJsonObject { put("login", login) }).sent
    }

    /**
     * Deletes only the current environment's session file; the other environment's file stays.
     */
    override fun logout() = api.storeSession(null)

    override suspend fun getAccounts(): List<LkAccount> = api.get("/accounts")

    /**
     * Prefers LkApi's session over the argument, so after changeAccount the newly stored account
     * is used even when a caller passes an older session.
     */
    override suspend fun getCurrentAccount(session: UserSession): LkAccount =
        api.get("/accounts/${(api.session ?: session).accountId}")

    /**
     * Six requests run one after another: current account, numbers, all accounts, products, user,
     * spending. Any failure throws and no snapshot is returned, so the loading and failed flags
     * stay false here. The billing period is computed locally, from the first of this month to
     * today.
     */
    override suspend fun loadMainSnapshot(session: UserSession): MainSnapshot {
        val current = getCurrentAccount(session)
        val numbers = loadMainServiceNumbers(current.accountId)
        return MainSnapshot(
            currentAccount = current,
            accounts = getAccounts(),
            serviceNumbers = numbers.records,
            serviceNumberCategories = numbers.categories,
            serviceProducts = loadMainServiceProducts(current.accountId),
            user = api.get<UserProfile>("/user"),
            detailedBalance = loadMainSpending(current.accountId),
            billingPeriod = currentLkBillingRange(),
        )
    }

    /**
     * Identical to loadMainSnapshot; nothing is cached here to bypass.
     */
    override suspend fun refreshMainSnapshot(session: UserSession) = loadMainSnapshot(session)

    /**
     * Needs a session before any request, stores a copy carrying the chosen account's account and
     * contract ids, then reloads under that stored session.
     */
    override suspend fun changeAccount(accountId: Int): MainSnapshot {
        val session = requireSession()
        val account = api.get<LkAccount>("/accounts/$accountId")
        api.storeSession(session.copy(accountId = account.accountId, contractId = account.contractId))
        return loadMainSnapshot(requireSession())
    }

    override suspend fun loadMainSpending(accountId: Int): DetailedBalanceOverview =
        api.get("/accounts/$accountId/spending")

    override suspend fun loadMainServiceNumbers(accountId: Int): MainServiceNumbers =
        api.get("/accounts/$accountId/numbers")

    override suspend fun loadMainServiceProducts(accountId: Int): List<ServiceProductCategory> =
        api.get("/accounts/$accountId/products")

    /**
     * The records are those of the signed-in session's account.
     */
    override suspend fun loadServiceRecords(serviceTypeId: Int): List<ServiceNumber> =
        api.get("/accounts/${requireSession().accountId}/records?serviceTypeId=$serviceTypeId")

    /**
     * Returns the raw avatar bytes; a 404 gives null, and any other failure throws.
     */
    override suspend fun getProfileAvatar(): ByteArray? = try {
        api.send("GET", "/profile/avatar")
    } catch (error: LkApiException) {
        if (error.status != 404) throw error
        null
    }

    /**
     * Unlike getDetails, the answer isn't cached.
     */
    override suspend fun getDirectionStats(serviceNumber: String, dateRange: DateRange): List<DirectionStat> =
        api.get("/details/directions?${detailsQuery(serviceNumber, dateRange)}")

    /**
     * Requests every time and overwrites the cache entry for this number and range.
     */
    override suspend fun getDetails(serviceNumber: String, dateRange: DateRange, refresh: Boolean): DetailsSnapshot {
        val details = api.get<DetailsSnapshot>("/details?${detailsQuery(serviceNumber, dateRange)}")
        synchronized(cachedDetails) { cachedDetails[serviceNumber to dateRange] = details }
        return details
    }

    /**
     * Returns the cached entry unless forceRefresh is set; a miss or a forced refresh goes to
     * getDetails, which stores the new answer. The lock is held only for the lookup, not during
     * the request.
     */
    override suspend fun getCachedDetails(
        serviceNumber: String,
        dateRange: DateRange,
        forceRefresh: Boolean,
    ): DetailsSnapshot = synchronized(cachedDetails) { cachedDetails[serviceNumber to dateRange] }
        ?.takeUnless { forceRefresh }
        ?: getDetails(serviceNumber, dateRange, refresh = forceRefresh)

    /**
     * On success the answer replaces the cache; on failure the old cache stays.
     */
    override suspend fun getRoamingCountries(): List<RoamingCountry> =
        api.get<List<RoamingCountry>>("/roaming/countries").also { cachedCountries = it }

    /**
     * Makes no request; empty when nothing was loaded in this environment.
     */
    override suspend fun getCachedRoamingCountries() = cachedCountries

    override suspend fun getRoamingPrices(fromCountryId: Int, toCountryId: Int): List<RoamingPrice> =
        api.get("/roaming/prices?from=$fromCountryId&to=$toCountryId")

    /**
     * On success the answer replaces the cache; on failure the old cache stays.
     */
    override suspend fun getBillingMethods(): List<PaymentMethod> =
        api.get<List<PaymentMethod>>("/billing/methods").also { cachedMethods = it }

    override suspend fun getCachedBillingMethods() = cachedMethods

    /**
     * The payment goes to the signed-in session's account; with no session, requireSession throws
     * before any request. Returns the link the server gives.
     */
    override suspend fun createPaymentLink(amount: Int, paymentMethodId: Int): String =
        api.post<JsonObject, LinkAnswer>(
            "/billing/payment-link",
            buildJsonObject {
                put("accountId", requireSession().accountId)
                put("amount", amount)
                put("methodId", paymentMethodId)
            }
        ).url

    override suspend fun getServiceSetupPackages(serviceId: Int): ServiceSetupPackages =
        api.get("/services/$serviceId/packages")

    override suspend fun getTariffsToSetup(serviceId: Int): List<TariffCandidate> =
        api.get("/services/$serviceId/tariffs")

    /**
     * Both values are URL-encoded, and the type query is added only when type isn't null.
     */
    override suspend fun getPackagePriceList(priceListId: String, type: String?): List<PriceListItem> =
        api.get("/price-lists/${encode(priceListId)}" + (type?.let { "?type=${encode(it)}" } ?: ""))

    /**
     * Connect, disconnect and restore all go through changePackage and return a freshly loaded
     * main snapshot.
     */
    override suspend fun connectPackage(serviceId: Int, packageId: Int) =
        changePackage(serviceId, packageId, "connect")

    override suspend fun disconnectPackage(serviceId: Int, packageId: Int) =
        changePackage(serviceId, packageId, "disconnect")

    override suspend fun restorePackage(serviceId: Int, packageId: Int) =
        changePackage(serviceId, packageId, "restore")

    /**
     * Sets the option, then reloads the main snapshot of the signed-in session.
     */
    override suspend fun changeOption(serviceId: Int, optionId: Int, value: Int): MainSnapshot {
        setOption(serviceId, optionId, value)
        return loadMainSnapshot(requireSession())
    }

    /**
     * The server's answer is decoded as any JSON object and dropped; the snapshot is then
     * reloaded.
     */
    override suspend fun changeTariff(serviceId: Int, tariffPeriodId: Int): MainSnapshot {
        api.post<JsonObject, JsonObject>("/services/$serviceId/tariff", buildJsonObject { put("tariffPeriodId", tariffPeriodId) })
        return loadMainSnapshot(requireSession())
    }

    /**
     * Only serviceNumbersId, optionId and value reach the server; serviceTypeId and isSwitch
     * aren't sent.
     */
    override suspend fun quoteServiceOption(change: ServiceOptionChange): Double =
        api.post<JsonObject, PriceAnswer>(
            "/services/${change.serviceNumbersId}/options/${change.optionId}/quote",
            buildJsonObject { put("value", change.value) }
        ).price

    /**
     * Same request as changeOption, but returns without reloading the snapshot.
     */
    override suspend fun changeServiceOption(change: ServiceOptionChange) =
        setOption(change.serviceNumbersId, change.optionId, change.value)

    private suspend fun setOption(serviceId: Int, optionId: Int, value: Int) {
        api.post<JsonObject, JsonObject>("/services/$serviceId/options/$optionId", buildJsonObject { put("value", value) })
    }

    /**
     * Posts with no body; action is the last path segment, for example connect.
     */
    private suspend fun changePackage(serviceId: Int, packageId: Int, action: String): MainSnapshot {
        api.send("POST", "/services/$serviceId/packages/$packageId/$action")
        return loadMainSnapshot(requireSession())
    }

    /**
     * Throws IllegalStateException when LkApi holds no session.
     */
    private fun requireSession() = api.session ?: error("Нет входа в личный кабинет")

    /**
     * The shared query of getDirectionStats and getDetails, each value passed through encode.
     */
    private fun detailsQuery(number: String, range: DateRange) =
        "number=${encode(number)}&from=${encode(range.from)}&to=${encode(range.to)}"

    /**
     * Form encoding: for example, +12 34 becomes %2B12+34.
     */
    private fun encode(value: String) = URLEncoder.encode(value, Charsets.UTF_8)
}
