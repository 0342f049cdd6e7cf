/*
 * Runs LkMainVM from a fresh Koin application per test against the HTTP answers of the LkStandIn
 * rule, driving it only through its public commands and its state flow. Most tests first sign in
 * through LkRepository with the password, then the code, and wait until SoftphoneAccountRepository
 * publishes an account; only then do they take the view model, so its first load runs with an
 * account. Results are read by waiting on the state until a predicate holds. Commands that must
 * ignore bad input are checked by identity: after settle lets any step launched on Main run, the
 * state object must be the very same one.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.AuthMethod
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.core.model.lk.LoginRequest
import com.norravan.softphone.core.model.lk.LoginResponse
import com.norravan.softphone.core.model.lk.NodeEnv
import com.norravan.softphone.core.repository.LkRepository
import com.norravan.softphone.core.repository.SoftphoneAccountRepository
import com.norravan.softphone.lk.LkStandIn
import com.norravan.softphone.lk.lkModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import java.net.URI
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

/** LkMainVM as the program builds it (Koin, lkModule), against the LK API stand-in; Main is the Swing EDT. */
class LkMainVMTest {
    @get:Rule
    val standIn = LkStandIn()

    /**
     * Built anew before each test, so any singletons lkModule declares, repositories and their
     * sign-in state included, never carry over from one test to the next.
     */
    private lateinit var koin: Koin

    @Before
    fun start() {
        // koinApplication builds an instance that is not registered globally, unlike startKoin, so
        // nothing here depends on a global Koin and tests cannot see each other's instances.
        koin = koinApplication { modules(lkModule) }.koin
    }

    /**
     * Closing the instance after each test drops every definition it created.
     */
    @After
    fun stop() = koin.close()

    /**
     * Returns the first emitted state that satisfies the predicate; StateFlow.first checks the
     * current value first, so it returns at once if that already matches, and it fails the test
     * with a timeout after 10 seconds otherwise.
     */
    private suspend fun LkMainVM.await(predicate: (LkMainVMState) -> Boolean) =
        withTimeout(10_000) { state.first(predicate) }

    /** Lets what a command launched on Main take its first step. */
    private suspend fun settle() = withContext(Dispatchers.Main) {}

    /** Signs in as the user would (password, then the code), then takes the view model once it has loaded. */
    private suspend fun signedIn(): LkMainVM {
        // Signs in through the repository directly rather than through any screen, so these tests
        // depend only on the view model under test.
        val repository = koin.get<LkRepository>()
        val request = LoginRequest("demo@example.com", "demo1234", AuthMethod.PASSWORD, null)
        // Without a code the login must ask for the second factor; the same request with the code
        // must then succeed.
        assertIs<LoginResponse.RequiresTwoFactor>(repository.login(request))
        assertIs<LoginResponse.Success>(repository.login(request.copy(twoFactorCode = "123456")))
        // Waits for a non-null account; a view model created before this point loads without one
        // and ends with the "No current account" message, as the next test shows.
        withTimeout(10_000) { koin.get<SoftphoneAccountRepository>().currentAccount.filterNotNull().first() }
        // Waits for a snapshot with loading finished, so the initial refresh is over before the
        // caller issues commands and later waits cannot match its leftovers.
        return koin.get<LkMainVM>().also { vm -> vm.await { it.snapshot != null && !it.isLoading } }
    }

    @Test
    fun refreshAllLoadsTheAccountItsFirstNumberAndTheLists() = runBlocking {
        // signedIn has already waited for the first load, so a single read of the current state is
        // enough here.
        val state = signedIn().state.value

        assertEquals(101234, state.snapshot!!.currentAccount.accountId)
        assertEquals(1001, state.selectedServiceNumberId)
        // The expected details are fetched again through the repository for the same phone and
        // range, so the test compares against whatever the repository returns rather than against
        // fixed rows.
        assertEquals(koin.get<LkRepository>().getDetails("74951234567", state.detailsRange, false), state.details)
        assertEquals(listOf(1, 2, 3, 4), state.roamingCountries.map { it.id })
        assertEquals(listOf(1, 2, 3), state.paymentMethods.map { it.id })
        // The first of the loaded payment methods, id 1 of [1, 2, 3], is preselected.
        assertEquals(1, state.selectedPaymentMethodId)
        assertNull(state.message)
    }

    @Test
    fun aFailedLoadShowsItsMessageUntilDismissedAndTabsStillSwitch() = runBlocking {
        // Taken without signing in, so its first load has no account to work with.
        val vm = koin.get<LkMainVM>()

        val failed = vm.await { it.message != null }
        assertEquals("No current account", failed.message)
        assertNull(failed.snapshot)
        // Tab selection and dismissing the message work on the state even when no snapshot was
        // loaded.
        vm.selectTab(LkMainTab.ROAMING)
        vm.clearInfoMessage()
        assertEquals(LkMainTab.ROAMING to null, vm.state.value.selectedTab to vm.state.value.message)
    }

    @Test
    fun switchEnvironmentReloadsFromTheChosenOne() = runBlocking {
        val vm = signedIn()

        vm.switchEnvironment(NodeEnv.STAGE)
        val switched = vm.await { it.currentEnvironment.nodeEnv == NodeEnv.STAGE && !it.isLoading }
        // Checks only that the message names the chosen environment's host; the rest of its
        // wording is not fixed by this test.
        assertTrue("lk.api.stage" in switched.message.orEmpty(), switched.message)
    }

    @Test
    fun changeAccountShowsTheOtherAccountsNumbers() = runBlocking {
        val vm = signedIn()

        vm.changeAccount(101235)
        // Waits for this command's own message as well as for loading to end, so the reload that
        // follows the switch has finished.
        val changed = vm.await { it.message == "Account switched" && !it.isLoading }
        assertEquals(101235, changed.snapshot!!.currentAccount.accountId)
        assertEquals(listOf(2001, 2002), changed.snapshot!!.serviceNumbers.map { it.id })
        // After the switch, the selection moves to the first number of the new account (2001 of
        // [2001, 2002]), and the details are those of that number.
        assertEquals(2001, changed.selectedServiceNumberId)
        assertEquals(koin.get<LkRepository>().getDetails("74959876543", changed.detailsRange, false), changed.details)
    }

    @Test
    fun selectedNumberAndSegmentPickTheDetailsShown() = runBlocking {
        val vm = signedIn()
        // The expectation is computed before either selection, using the range already in the
        // state; getDetails takes no segment, so one details object covers every segment.
        val expected = koin.get<LkRepository>().getDetails("79161234567", vm.state.value.detailsRange, false)

        vm.selectServiceNumber(1002)
        vm.selectDetailsSegment(DetailsSegment.INTERNET)
        // Selecting a number gives no message to wait for, so the wait is on the details
        // themselves being those of the new number.
        val selected = vm.await { it.details == expected && !it.isLoading }
        // Choosing INTERNET leaves the same details in place and only records the segment, so the
        // segment picks what is shown from one snapshot.
        assertEquals(1002 to DetailsSegment.INTERNET, selected.selectedServiceNumberId to selected.detailsSegment)
    }

    @Test
    fun roamingPricesFollowTheCountryPairAndNeedBoth() = runBlocking {
        val vm = signedIn()

        // With only the origin set, loading prices must do nothing: after settle the state is
        // still the same object (assertSame compares identity).
        vm.setRoamingFrom(1)
        val before = vm.state.value
        vm.loadRoamingPrices()
        settle()
        assertSame(before, vm.state.value)

        vm.setRoamingTo(2)
        vm.loadRoamingPrices()
        // The list for the pair (1, 2) is checked by network names, in the order returned.
        assertEquals(listOf("Turkcell", "Vodafone TR"), vm.await { it.roamingPrices.isNotEmpty() }.roamingPrices.map { it.network })
        vm.setRoamingTo(3)
        // Changing a country clears the prices at once, without a wait, so prices never show for a
        // pair they weren't loaded for.
        assertEquals(emptyList(), vm.state.value.roamingPrices)
    }

    @Test
    fun paymentLinkNeedsAWholeAmountAndUsesTheChosenMethod() = runBlocking {
        val vm = signedIn()

        // Input with no digits gives no link; the unchanged state object proves that no request
        // and no message followed.
        vm.updatePaymentAmount("сто")
        val before = vm.state.value
        vm.createPaymentLink()
        settle()
        assertSame(before, vm.state.value)

        vm.updatePaymentAmount("5 0a0")
        vm.selectPaymentMethod(2)
        vm.createPaymentLink()
        val linked = vm.await { it.message != null && !it.isLoading }
        // The link is the text after the "Payment link: " prefix of the message.
        val link = linked.message!!.removePrefix("Payment link: ")
        assertEquals("500", linked.paymentAmount)
        // Opens the link over HTTP and checks that the page names the method chosen with id 2, not
        // the preselected one.
        assertTrue("Способ оплаты: СБП" in URI(link).toURL().readText(), link)
    }

    @Test
    fun packagesAndTariffsToSetupAreThoseOfTheSelectedNumber() = runBlocking {
        val vm = signedIn()
        // Both setup loads use the selected number, so the selection must come before them.
        vm.selectServiceNumber(1002)

        vm.loadPackagesToSetup()
        vm.loadTariffsToSetup()
        // Waits for both lists, since the two loads may complete in either order.
        val loaded = vm.await { it.setupPackages != null && it.setupTariffs.isNotEmpty() && !it.isLoading }
        assertEquals(listOf(504, 505), loaded.setupPackages!!.packages.map { it.id })
        assertEquals(listOf(21, 23), loaded.setupTariffs.map { it.tariffPeriodId })
    }

    @Test
    fun packageChangesShowInTheSnapshotAndThePackagesLeftToSetup() = runBlocking {
        val vm = signedIn()
        vm.selectServiceNumber(1002)

        // The package list to set up is reloaded after a connect: the connected package 504
        // disappears from it, leaving only 505.
        vm.connectPackage(504)
        val connected = vm.await { it.setupPackages?.packages?.map { p -> p.id } == listOf(505) && !it.isLoading }
        assertEquals("Package connected", connected.message)
        vm.disconnectPackage(501)
        vm.await { it.message == "Package disconnected" && !it.isLoading }
        vm.restorePackage(502)
        // Each step waits for its own message before the next command, so the three changes reach
        // the server in order.
        val number = vm.await { it.message == "Package restored" && !it.isLoading }.snapshot!!.serviceNumbers.first { it.id == 1002 }
        assertEquals(listOf(503, 504), number.internetPackages.map { it.id })
        // In the final snapshot the connected package sits beside 503 among the internet packages,
        // the single call package is disconnected and the single SMS package is active again.
        assertEquals(true to false, number.callPackages.single().isDisconnected to number.smsPackages.single().isDisconnected)
    }

    @Test
    fun changeOptionValueStoresTheNewValue() = runBlocking {
        val vm = signedIn()

        // Changes option 2 of the selected number, still the first one (1001), to the value 5.
        vm.changeOptionValue(2, 5)
        val changed = vm.await { it.message == "Option updated" && !it.isLoading }
        assertEquals(5, changed.snapshot!!.serviceNumbers.first { it.id == 1001 }.options.first { it.id == 2 }.currentValue)
    }

    @Test
    fun changeTariffMovesTheNumberToTheNewTariff() = runBlocking {
        val vm = signedIn()
        vm.selectServiceNumber(1002)

        // 23 is one of the tariff period ids that loadTariffsToSetup offers for this number.
        vm.changeTariff(23)
        val changed = vm.await { it.message == "Tariff change scheduled" && !it.isLoading }
        assertEquals("Мобильный Безлимит", changed.snapshot!!.serviceNumbers.first { it.id == 1002 }.tariffName)
        // The reload after the change keeps the number that was selected instead of going back to
        // the first one.
        assertEquals(1002, changed.selectedServiceNumberId)
    }
}
