/*
 * Drives HttpLkRepository over LkApi against the server that the LkStandIn rule starts, seeded
 * afresh, for each test. Most tests sign in with password and code, then read or change data and
 * check that later reads see the change. A new repository on the same dataDir restores the kept
 * session and account choice, which is how persistence is tested. The last test takes
 * LkClientContextCache through failed and successful refreshes.
 */
package com.norravan.softphone.core.repository

import com.norravan.softphone.core.model.access.Capability
import com.norravan.softphone.core.model.access.ClientContextState
import com.norravan.softphone.core.model.access.RefreshOutcome
import com.norravan.softphone.core.model.access.VerificationNotice
import com.norravan.softphone.core.model.lk.AuthMethod
import com.norravan.softphone.core.model.lk.BuildInfo
import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.LoginRequest
import com.norravan.softphone.core.model.lk.LoginResponse
import com.norravan.softphone.core.model.lk.LoginType
import com.norravan.softphone.core.model.lk.LoginTypeCheck
import com.norravan.softphone.core.model.lk.NodeEnv
import com.norravan.softphone.core.model.lk.ServiceOptionChange
import com.norravan.softphone.core.model.lk.UserSession
import com.norravan.softphone.lk.LkStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import java.net.URI
import java.time.LocalDate
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertTrue

/**
 * The same login, password and code that LkStandIn.signIn uses, so either path reaches the same
 * signed-in user.
 */
private const val LOGIN = "demo@example.com"
private const val PASSWORD = "demo1234"
private const val CODE = "123456"
private const val MOBILE = "79161234567"

class HttpLkRepositoryTest {
    /**
     * The annotation targets the getter because JUnit 4 needs a public rule member, and a Kotlin
     * property's backing field is private.
     */
    @get:Rule
    val standIn = LkStandIn()

    /**
     * Lazy, because dataDir is set only in the rule's before(); building LkApi when the test
     * object is constructed would read the lateinit too early.
     */
    private val api by lazy { LkApi(standIn.dataDir) }
    private val repository by lazy { HttpLkRepository(api) }

    /**
     * A null code sends no second factor, which the server answers with RequiresTwoFactor when the
     * password is right.
     */
    private fun request(password: String, code: String?) = LoginRequest(LOGIN, password, AuthMethod.PASSWORD, code)

    /**
     * The cast throws if the response is anything but Success, failing the test at the sign-in
     * step.
     */
    private suspend fun signIn(): UserSession =
        (repository.login(request(PASSWORD, CODE)) as LoginResponse.Success).session

    @Test
    fun signInAsksPasswordThenCodeAndIsRestoredAfterRestart() = runBlocking {
        assertEquals(LoginTypeCheck(LoginType.EMAIL, AuthMethod.PASSWORD), repository.checkLoginType(LOGIN))
        // Order matters: a wrong password is refused outright, the right one without a code asks
        // for the second factor, and a wrong code is refused again.
        assertEquals(LoginResponse.Error("Неверный логин или пароль"), repository.login(request("wrong", null)))
        assertIs<LoginResponse.RequiresTwoFactor>(repository.login(request(PASSWORD, null)))
        assertTrue(repository.resendCode())
        assertEquals(LoginResponse.Error("Неверный код подтверждения"), repository.login(request(PASSWORD, "000000")))
        val session = signIn()

        // A separate LkApi on the same folder restores an equal session, so the session outlives
        // the repository instance.
        assertEquals(session, HttpLkRepository(LkApi(standIn.dataDir)).restoreSession())
    }

    @Test
    fun anEnvironmentWithoutAddressFailsWithItsSetting() = runBlocking {
        // LkStandIn sets only lk.api.prod, so the stage environment has no address, and the next
        // call must fail naming its setting.
        repository.switchEnvironment(NodeEnv.STAGE)

        val error = assertFailsWith<IllegalStateException> { repository.fetchAppStatus(BuildInfo("Android", "1.0", NodeEnv.STAGE)) }
        assertTrue("lk.api.stage" in error.message.orEmpty())
    }

    @Test
    fun mainSnapshotFollowsTheChosenAccount() = runBlocking {
        val session = signIn()

        val snapshot = repository.loadMainSnapshot(session)
        assertEquals(listOf(101234, 101235), snapshot.accounts.map { it.accountId })
        assertEquals(101234, snapshot.currentAccount.accountId)
        assertEquals(listOf(1, 2, 4), snapshot.serviceNumberCategories.map { it.ndcTypeId })
        assertEquals(listOf(1, 63), snapshot.serviceProducts.map { it.serviceTypeId })
        assertTrue(snapshot.user!!.canManageServices)

        val changed = repository.changeAccount(101235)
        assertEquals(listOf(2001, 2002), changed.serviceNumbers.map { it.id })
        // A fresh repository restoring the session must also restore the chosen account rather
        // than fall back to 101234.
        val restarted = HttpLkRepository(LkApi(standIn.dataDir))
        assertEquals(101235, restarted.getCurrentAccount(restarted.restoreSession()!!).accountId)
    }

    @Test
    fun optionChangeIsQuotedByStepAndKeptWithinBounds() = runBlocking {
        signIn()
        assertEquals(listOf(1005), repository.loadServiceRecords(63).map { it.id })
        val change = ServiceOptionChange(serviceTypeId = 2, serviceNumbersId = 1001, optionId = 2, value = 5, isSwitch = false)

        // The quote for setting the option to 5 is asserted as 3 × 90.0 before the change is
        // applied.
        assertEquals(3 * 90.0, repository.quoteServiceOption(change))
        repository.changeServiceOption(change)
        val option = repository.loadServiceRecords(2).first { it.id == 1001 }.options.first { it.id == 2 }
        assertEquals(5, option.currentValue)

        // A value of 11 lies outside the option's allowed 1 to 10, so the server refuses it with
        // an LkApiException carrying that bound in its message.
        val error = assertFailsWith<LkApiException> { repository.changeServiceOption(change.copy(value = 11)) }
        assertEquals("Значение опции «Дополнительные линии» должно быть от 1 до 10", error.message)
    }

    @Test
    fun packageAndTariffChangesShowInLaterReads() = runBlocking {
        signIn()
        assertEquals(listOf(504, 505), repository.getServiceSetupPackages(1002).packages.map { it.id })

        // Each package call returns the updated snapshot; only the last result is inspected, so it
        // must reflect all three changes.
        repository.connectPackage(1002, 504)
        repository.restorePackage(1002, 502)
        val number = repository.disconnectPackage(1002, 501).serviceNumbers.first { it.id == 1002 }
        assertEquals(listOf(503, 504), number.internetPackages.map { it.id })
        assertEquals(false, number.smsPackages.single().isDisconnected)
        assertEquals(true, number.callPackages.single().isDisconnected)
        assertEquals(listOf(6, 7), repository.getPackagePriceList("504", "roaming").map { it.id })

        assertEquals(listOf(21, 23), repository.getTariffsToSetup(1002).map { it.tariffPeriodId })
        val changed = repository.changeTariff(1002, 23).serviceNumbers.first { it.id == 1002 }
        assertEquals("Мобильный Безлимит" to 990.0, changed.tariffName to changed.tariffPrice)
    }

    @Test
    fun detailsAreFilteredByNumberAndDates() = runBlocking {
        signIn()
        // Ranges are built from the current date, so the expected counts depend on the server's
        // records relative to today.
        val today = LocalDate.now()

        val day = repository.getDetails(MOBILE, DateRange(today.toString(), today.toString()), refresh = false)
        assertEquals(listOf("79035556677"), day.calls.map { it.to })
        assertEquals(1 to 1, day.sms.size to day.internet.size)

        val month = DateRange(today.minusDays(30).toString(), today.toString())
        val office = repository.getDetails("74951234567", month, refresh = false)
        assertEquals(8 to 0, office.calls.size to office.internet.size)
        // Expected totals: calls grouped by direction with their costs summed, which
        // getDirectionStats must match for the same range.
        val byDirection = office.calls.groupBy { it.direction }.mapValues { (_, calls) -> calls.sumOf { it.cost } }
        assertEquals(byDirection, repository.getDirectionStats("74951234567", month).associate { it.direction to it.cost })
        assertEquals(office, repository.getCachedDetails("74951234567", month, forceRefresh = false))

        // An unknown number is rejected with an LkApiException.
        val error = assertFailsWith<LkApiException> { repository.getDetails("70000000000", month, refresh = false) }
        assertEquals("Номер не найден", error.message)
    }

    @Test
    fun roamingPricesFollowTheCountryPair() = runBlocking {
        signIn()
        val countries = repository.getRoamingCountries()
        assertEquals(countries, repository.getCachedRoamingCountries())

        assertEquals(listOf("Turkcell", "Vodafone TR"), repository.getRoamingPrices(1, 2).map { it.network })
        assertEquals(listOf("Beeline KZ", "Kcell"), repository.getRoamingPrices(1, 3).map { it.network })
        // The pair is ordered: swapping the two countries yields no prices.
        assertEquals(emptyList(), repository.getRoamingPrices(2, 1))
    }

    @Test
    fun paymentLinkOpensTheUnpaidInvoice() = runBlocking {
        signIn()
        val method = repository.getBillingMethods().first()

        // The link is fetched over HTTP; its page must show the amount, the method name and the
        // unpaid state.
        val page = URI(repository.createPaymentLink(500, method.id)).toURL().readText()
        assertTrue("500 ₽" in page && method.name in page && "не оплачен" in page, page)

        val error = assertFailsWith<LkApiException> { repository.createPaymentLink(5, method.id) }
        assertEquals("Сумма пополнения должна быть от 10 до 15000 ₽", error.message)
    }

    @Test
    fun clientContextIsUnavailableFirstThenKeptWhenARefreshFails() = runBlocking {
        val cache = LkClientContextCache(api)
        assertEquals(ClientContextState.Loading, cache.state.value)
        // Refreshing before sign-in fails, and with nothing known yet, the state becomes
        // Unavailable.
        assertEquals(RefreshOutcome.FAILED, cache.refresh())
        assertEquals(ClientContextState.Unavailable, cache.state.value)

        signIn()
        assertEquals(RefreshOutcome.UPDATED, cache.refresh())
        val ready = assertIs<ClientContextState.Ready>(cache.state.value)
        assertEquals(VerificationNotice.UPDATE_DATA, ready.notice)
        assertTrue(Capability.MANAGE_SERVICES in ready.capabilities && Capability.BUY_NUMBER !in ready.capabilities)

        // With the server stopped, the refresh fails, yet the last Ready state is kept rather than
        // falling back to Unavailable.
        standIn.stop()
        assertEquals(RefreshOutcome.FAILED, cache.refresh())
        assertEquals(ready, cache.state.value)
    }
}
