/*
 * Unit tests of LKMobileStateHolder navigation and race handling against FakeRepository, on an
 * Unconfined scope. Each launched coroutine runs at once in the calling thread up to its first
 * real suspension, so state can be asserted right after a call. A test can hold an answer back
 * with a CompletableDeferred and complete it later, to check that results from a superseded
 * request, a previous account or a previous environment are dropped. Every repository call the
 * fake does not override reaches the unused proxy and throws, so the tests also pin which calls
 * each action may make.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.AppStatus
import com.norravan.softphone.core.model.lk.BuildInfo
import com.norravan.softphone.core.model.lk.DetailedBalanceOverview
import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.lk.LkAccount
import com.norravan.softphone.core.model.lk.MainServiceNumbers
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.NodeEnv
import com.norravan.softphone.core.model.lk.PaymentMethod
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.ServiceOption
import com.norravan.softphone.core.model.lk.ServiceOptionChange
import com.norravan.softphone.core.model.lk.ServiceProductCategory
import com.norravan.softphone.core.model.lk.UserProfile
import com.norravan.softphone.core.model.lk.UserSession
import com.norravan.softphone.core.repository.LkRepository
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import com.norravan.softphone.lk.navigation.MoreStackRoute
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class LKMobileStateHolderTest {
    /**
     * Switch option 10 allows values 0..1 and count option 11 allows 1..5, both priced 24.0 per
     * step. These ranges decide which requests the option test expects to be refused.
     */
    private val switchOption = option(id = 10, isSwitch = true, min = 0, max = 1)
    private val countOption = option(id = 11, isSwitch = false, min = 1, max = 5)

    @Test
    fun dashboardStackKeepsItsRootAndTheNumberScreenOnce() {
        val holder = signedIn(FakeRepository(snapshot(1, number(1), number(2))))

        holder.openServicesToOneNumber(1)
        assertEquals(listOf(DashboardStackRoute.Dashboard, DashboardStackRoute.ServicesToOneNumber), holder.state.main.dashboardStack)
        assertEquals(1, holder.state.main.selectedServiceNumberId)
        // ServicesToOneNumber is already on top, so opening another number keeps a single copy and
        // only changes the selected id. Two pops then stop at the Dashboard root.
        holder.openNumberManagement(2)
        assertEquals(listOf(DashboardStackRoute.Dashboard, DashboardStackRoute.ServicesToOneNumber), holder.state.main.dashboardStack)
        assertEquals(2, holder.state.main.selectedServiceNumberId)
        holder.popDashboardStack()
        holder.popDashboardStack()
        assertEquals(listOf(DashboardStackRoute.Dashboard), holder.state.main.dashboardStack)
    }

    @Test
    fun moreStackIgnoresTheRouteOnTopAndNeverPopsItsRoot() {
        val holder = signedIn(FakeRepository(snapshot(1, number(1))))

        // Opening Billing twice pushes it only once, and extra pops never remove More. The last
        // assertion requires that openBillingFromDashboard followed by selecting the More tab
        // leaves the More stack at its root.
        holder.openMoreRoute(MoreStackRoute.Billing)
        holder.openMoreRoute(MoreStackRoute.Billing)
        assertEquals(listOf(MoreStackRoute.More, MoreStackRoute.Billing), holder.state.main.moreStack)
        holder.popMoreStack()
        holder.popMoreStack()
        assertEquals(listOf(MoreStackRoute.More), holder.state.main.moreStack)
        holder.openBillingFromDashboard()
        holder.selectBottomTab(BottomTabRoute.MoreStack)
        assertEquals(listOf(MoreStackRoute.More), holder.state.main.moreStack)
    }

    @Test
    fun optionChangesOutsideTheRulesAskForNoQuote() {
        val repository = FakeRepository(snapshot(1, number(1, switchOption, countOption)))
        val holder = signedIn(repository)
        holder.openServicesToOneNumber(1)

        // All three requests are refused: value 2 is above the switch maximum of 1, value 6 is
        // above the count maximum of 5, and the third treats the count option as a switch. None
        // reaches quoteServiceOption, so quotes stays empty.
        holder.requestServiceOptionChange(1, 10, 2, isSwitch = true)
        holder.requestServiceOptionChange(1, 11, 6, isSwitch = false)
        holder.requestServiceOptionChange(1, 11, 3, isSwitch = true)
        assertEquals(0, repository.quotes.size)

        // Value 5 is in range, so the holder asks for a price. It gets the fake's default of 120.0
        // and the number's display name "Номер 1".
        holder.requestServiceOptionChange(1, 11, 5, isSwitch = false)
        val quote = holder.state.main.pendingServiceOptionQuote
        assertEquals(ServiceOptionChange(2, 1, 11, 5, false), quote?.change)
        assertEquals(120.0, quote?.price)
        assertEquals("Номер 1", quote?.serviceName)
    }

    @Test
    fun optionChangeIsIgnoredWithoutTheRightToManageServices() {
        // canManage = false clears canManageServices in the user profile, so the request must stop
        // before any price is asked for.
        val repository = FakeRepository(snapshot(1, number(1, switchOption), canManage = false))
        val holder = signedIn(repository)
        holder.openServicesToOneNumber(1)

        holder.requestServiceOptionChange(1, 10, 1, isSwitch = true)
        assertEquals(0, repository.quotes.size)
        assertNull(holder.state.main.pendingServiceOptionQuote)
    }

    @Test
    fun quoteArrivingAfterTheUserLeftIsDropped() {
        val repository = FakeRepository(snapshot(1, number(1, switchOption)))
        // The price answer is held back, so the quote keeps loading until late completes. Leaving
        // the number screen first means the 50.0 that arrives afterwards must not produce a
        // pending quote.
        val late = CompletableDeferred<Double>()
        repository.quoteAnswer = late
        val holder = signedIn(repository)
        holder.openServicesToOneNumber(1)

        holder.requestServiceOptionChange(1, 10, 1, isSwitch = true)
        assertEquals(true, holder.state.main.isServiceOptionQuoteLoading)
        holder.popDashboardStack()
        late.complete(50.0)
        assertNull(holder.state.main.pendingServiceOptionQuote)
    }

    @Test
    fun recordsOfASupersededRequestAreDropped() {
        val repository = FakeRepository(snapshot(1, number(1)))
        val first = CompletableDeferred<List<ServiceNumber>>()
        // Only serviceTypeId 5 is held back. Type 7 answers at once with the default record, whose
        // id is 7 × 10 = 70. The held answer with id 50 arrives afterwards and must neither
        // replace 70 nor set loading again.
        repository.recordAnswers[5] = first
        val holder = signedIn(repository)

        holder.openServiceRecords(5)
        holder.openServiceRecords(7)
        first.complete(listOf(number(50)))
        assertEquals(listOf(70), holder.state.main.serviceRecords.map { it.id })
        assertEquals(false, holder.state.main.serviceRecordsLoading)
    }

    @Test
    fun numbersLoadedForThePreviousAccountAreDropped() {
        val repository = FakeRepository(snapshot(1, number(1)))
        val late = CompletableDeferred<MainServiceNumbers>()
        // Account 1's numbers are held back during the start. accountAfterChange is set only after
        // signedIn, so the start still used main. After changeAccount(2), the late list with
        // numbers 1 and 3 must be ignored, which leaves account 2 with number 2 only.
        repository.numberAnswers[1] = late
        val holder = signedIn(repository)
        repository.accountAfterChange = snapshot(2, number(2))

        holder.changeAccount(2)
        late.complete(MainServiceNumbers(listOf(number(1), number(3)), emptyList()))
        assertEquals(2, holder.state.main.snapshot?.currentAccount?.accountId)
        assertEquals(listOf(2), holder.state.main.snapshot?.serviceNumbers?.map { it.id })
    }

    @Test
    fun aStartCheckOfTheOldEnvironmentIsDroppedOnSwitching() {
        val repository = FakeRepository(snapshot(1, number(1)))
        val late = CompletableDeferred<AppStatus>()
        // The status answer is held, so the first start waits at the status check. Clearing
        // statusAnswer afterwards lets later checks answer OK at once. Switching environment runs
        // a fresh start that reaches MAIN, and the old BLOCKED answer completed afterwards must
        // change neither the destination nor appStatus. The final switch restores the environment
        // the test started in.
        repository.statusAnswer = late
        val holder = LKMobileStateHolder(repository, CoroutineScope(Dispatchers.Unconfined)).apply { logout() }
        holder.initialize()
        repository.statusAnswer = null

        val start = holder.state.environment.nodeEnv
        holder.switchEnvironment(NodeEnv.entries.first { it != start })
        assertEquals(RootDestination.MAIN, holder.state.destination)
        late.complete(AppStatus.BLOCKED)
        assertEquals(RootDestination.MAIN to AppStatus.OK, holder.state.destination to holder.state.init.appStatus)
        holder.switchEnvironment(start)
    }

    /** A holder on the main screen with [repository]'s snapshot; the holders share a cached state. */
    private fun signedIn(repository: FakeRepository): LKMobileStateHolder =
        LKMobileStateHolder(repository, CoroutineScope(Dispatchers.Unconfined)).apply {
            // logout runs before initialize, and the MAIN check reads the state right after
            // initialize without waiting.
            logout()
            initialize()
            assertEquals(RootDestination.MAIN, state.destination)
        }

    /**
     * The account's second field is 100 + accountId, for example 101 for account 1. The accounts
     * list is empty, and canManage feeds canManageServices.
     */
    private fun snapshot(accountId: Int, vararg numbers: ServiceNumber, canManage: Boolean = true) = MainSnapshot(
        currentAccount = LkAccount(accountId, 100 + accountId, "10.00", "RUB"),
        accounts = emptyList(),
        serviceNumbers = numbers.toList(),
        user = UserProfile("Абонент", null, isVerified = true, twoFaEnabled = false, canManageServices = canManage),
    )

    /**
     * The phone is "7495000000" followed by the id, so numbers with distinct ids get distinct
     * phones. Every number has serviceTypeId 2, the tariff "Базовый" and no packages.
     */
    private fun number(id: Int, vararg options: ServiceOption) = ServiceNumber(
        id = id, phone = "7495000000$id", displayName = "Номер $id", didFormatted = "", currency = "RUB",
        serviceTypeId = 2, ndcTypeId = 1, regionName = null, tariffConnectedDate = null, tariffName = "Базовый",
        tariffPrice = 0.0, tariffPeriodKey = null, isDeactivated = false, options = options.toList(),
        callPackages = emptyList(), smsPackages = emptyList(), internetPackages = emptyList(),
    )

    /**
     * Each option starts at its minimum value and is editable and showable.
     */
    private fun option(id: Int, isSwitch: Boolean, min: Int, max: Int) = ServiceOption(
        id = id, name = "Опция $id", isSwitch = isSwitch, isEditable = true, isShowable = true,
        minValue = min, maxValue = max, currentValue = min, pricePerStep = 24.0, periodKey = null,
    )

    /** Answers from [main]; a test may hold an answer back with a [CompletableDeferred]. */
    private class FakeRepository(private val main: MainSnapshot) : LkRepository by unused {
        // Records every change passed to quoteServiceOption. Tests use its size to show that no
        // price was asked for.
        val quotes = mutableListOf<ServiceOptionChange>()
        var quoteAnswer: CompletableDeferred<Double>? = null
        val recordAnswers = mutableMapOf<Int, CompletableDeferred<List<ServiceNumber>>>()
        val numberAnswers = mutableMapOf<Int, CompletableDeferred<MainServiceNumbers>>()
        var accountAfterChange: MainSnapshot = main
        var statusAnswer: CompletableDeferred<AppStatus>? = null

        override fun environment() = EnvironmentConfig(NodeEnv.STAGE)
        override fun switchEnvironment(nodeEnv: NodeEnv) = EnvironmentConfig(nodeEnv)
        override fun logout() = Unit
        // With no held answer, the status check returns OK.
        override suspend fun fetchAppStatus(buildInfo: BuildInfo) = statusAnswer?.await() ?: AppStatus.OK
        // The restored session carries main's current account id, so loading starts on that
        // account.
        override suspend fun restoreSession() = UserSession("user", "token", main.currentAccount.accountId, 1)
        override suspend fun getCachedRoamingCountries() = emptyList<RoamingCountry>()
        override suspend fun getCachedBillingMethods() = emptyList<PaymentMethod>()
        override suspend fun getRoamingCountries() = emptyList<RoamingCountry>()
        override suspend fun getBillingMethods() = emptyList<PaymentMethod>()
        override suspend fun loadMainSnapshot(session: UserSession) = main
        override suspend fun loadMainSpending(accountId: Int) = DetailedBalanceOverview(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
        override suspend fun loadMainServiceProducts(accountId: Int) = emptyList<ServiceProductCategory>()
        override suspend fun changeAccount(accountId: Int) = accountAfterChange

        // A held answer for the account wins. Otherwise accountAfterChange's numbers are returned
        // when its account id matches, and main's numbers in every other case.
        override suspend fun loadMainServiceNumbers(accountId: Int): MainServiceNumbers =
            numberAnswers[accountId]?.await() ?: MainServiceNumbers(
                if (accountId == accountAfterChange.currentAccount.accountId) accountAfterChange.serviceNumbers else main.serviceNumbers,
                emptyList(),
            )

        // The default is a copy of main's first number with id serviceTypeId × 10 and that
        // serviceTypeId. first() throws when main has no numbers.
        override suspend fun loadServiceRecords(serviceTypeId: Int): List<ServiceNumber> =
            recordAnswers[serviceTypeId]?.await() ?: listOf(
                main.serviceNumbers.first().copy(id = serviceTypeId * 10, serviceTypeId = serviceTypeId),
            )

        // The change is recorded before awaiting, so quotes also counts requests whose answer is
        // still held back.
        override suspend fun quoteServiceOption(change: ServiceOptionChange): Double {
            quotes += change
            return quoteAnswer?.await() ?: 120.0
        }
    }

    private companion object {
        /** Calls the fake does not answer throw. */
        val unused = Proxy.newProxyInstance(LkRepository::class.java.classLoader, arrayOf(LkRepository::class.java)) { _, method, _ ->
            error("LkRepository.${method.name} is not expected here")
        } as LkRepository
    }
}
