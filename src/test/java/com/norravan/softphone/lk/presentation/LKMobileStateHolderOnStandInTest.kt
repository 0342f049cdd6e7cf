/*
 * Exercises LKMobileStateHolder over the repository that the standIn rule provides. Each test runs
 * in runBlocking and passes its own scope to the holder. signedInHolder returns a holder already
 * on the main screen. holder.await suspends until a predicate on the state holds and returns that
 * state, so assertions read the returned state instead of racing on holder.state. Many expected
 * values are fetched again through signedInRepository, so the holder's state is compared with what
 * the repository itself answers rather than with hard-coded data.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.AppStatus
import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.NodeEnv
import com.norravan.softphone.lk.LkStandIn
import com.norravan.softphone.lk.await
import com.norravan.softphone.lk.isLoaded
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Rule
import org.junit.Test
import java.time.LocalDate
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** The holder as LkHomeScreen builds it, on HttpLkRepository against the LK API stand-in. */
class LKMobileStateHolderOnStandInTest {
    @get:Rule
    val standIn = LkStandIn()

    /**
     * Finds a service number by id in the loaded main snapshot. The !! throws when no snapshot is
     * loaded, and first throws when the id is absent, so it may only be used after the main data
     * has loaded.
     */
    private fun AppUiState.number(id: Int) = main.snapshot!!.serviceNumbers.first { it.id == id }

    @Test
    fun openingRestoresTheKeptSessionThenLoadsTheDeferredParts() = runBlocking<Unit> {
        val main = standIn.signedInHolder(this).state.main
        val snapshot = main.snapshot!!

        assertEquals(101234, snapshot.currentAccount.accountId)
        // Checks as one pair that number 1001 is selected and that the details filter uses that
        // number's phone.
        assertEquals(1001 to "74951234567", main.selectedServiceNumberId to main.detailsFilter.selectedPhone)
        assertEquals(listOf(1, 2, 4), snapshot.serviceNumberCategories.map { it.ndcTypeId })
        assertEquals(listOf(1, 63), snapshot.serviceProducts.map { it.serviceTypeId })
        assertEquals(3000.0, snapshot.detailedBalance?.refill)
        assertEquals(listOf(1, 2, 3, 4) to listOf(1, 2, 3), main.countries.map { it.id } to main.paymentMethods.map { it.id })
        // The expected details come from a fresh repository call with the holder's own date range,
        // so the check does not depend on which period is the default.
        assertEquals(standIn.signedInRepository().getDetails("74951234567", main.detailsFilter.dateRange, false), main.details)
    }

    @Test
    fun startupStopsAtInitOnAnOutdatedVersionOrAnUnreachableServer() = runBlocking<Unit> {
        // The standIn restarts with minVersion "2.0". The holder is built directly instead of
        // through signedInHolder, so the test can observe it stopping at INIT.
        standIn.restart("minVersion" to JsonPrimitive("2.0"))
        standIn.signIn()
        val holder = LKMobileStateHolder(standIn.repository(), this)

        holder.initialize()
        val outdated = holder.await { it.init.appStatus == AppStatus.NEED_UPDATE }
        assertEquals(RootDestination.INIT, outdated.destination)
        assertNull(outdated.session)
        // The next line reads holder.state without await, so continueWithoutUpdate has to move to
        // AUTH before it returns.
        holder.continueWithoutUpdate()
        assertEquals(RootDestination.AUTH, holder.state.destination)

        // With the server stopped, the retry fails. The holder records an error message but still
        // stays on INIT.
        standIn.stop()
        holder.retryInitialization()
        assertEquals(RootDestination.INIT, holder.await { it.init.errorMessage != null }.destination)
    }

    @Test
    fun refreshShowsChangesMadeElsewhereAndKeepsTheAccountShownWhenItFails() = runBlocking<Unit> {
        val holder = standIn.signedInHolder(this)
        // The tariff is changed through a separate repository, so the holder sees it only after
        // refreshMainData; the await waits for the new tariff name and a finished load.
        standIn.signedInRepository().changeTariff(1002, 23)

        holder.refreshMainData()
        holder.await { it.number(1002).tariffName == "Мобильный Безлимит" && it.main.isLoaded() }
        // After standIn.restart(), the refresh fails with the sign-in-again message. The
        // assertions require that the destination stays MAIN and that the shown account stays
        // 101234 instead of being cleared.
        standIn.restart()
        holder.refreshMainData()
        val failed = holder.await { it.main.infoMessage != null }
        assertEquals("Войдите в личный кабинет заново", failed.main.infoMessage)
        assertEquals(RootDestination.MAIN to 101234, failed.destination to failed.main.snapshot?.currentAccount?.accountId)
    }

    @Test
    fun switchingEnvironmentTakesUpThatEnvironmentsSession() = runBlocking<Unit> {
        val holder = standIn.signedInHolder(this)
        // lk.api.stage is set to the value of lk.api.prod before switching. STAGE has no session
        // of its own, so the holder lands on AUTH without a snapshot. The finally block switches
        // back to PROD and clears the property. Once back on PROD, the earlier session is taken up
        // again and account 101234 reloads.
        System.setProperty("lk.api.stage", System.getProperty("lk.api.prod"))
        try {
            holder.switchEnvironment(NodeEnv.STAGE)
            val stage = holder.await { it.destination == RootDestination.AUTH }
            assertEquals(NodeEnv.STAGE, stage.environment.nodeEnv)
            assertNull(stage.main.snapshot)
        } finally {
            holder.switchEnvironment(NodeEnv.PROD)
            System.clearProperty("lk.api.stage")
        }
        assertEquals(101234, holder.await { it.main.snapshot != null }.main.snapshot?.currentAccount?.accountId)
    }

    @Test
    fun numberDirectionsAreItsChargesByDirection() = runBlocking<Unit> {
        val holder = standIn.signedInHolder(this)
        val period = holder.state.main.snapshot!!.billingPeriod!!

        // For a known number, loadNumberDirections returns true and stores the repository's
        // direction stats for that number's phone and the snapshot's billing period. For the
        // unknown id 9999 it returns false.
        assertTrue(holder.loadNumberDirections(1001))
        val expected = standIn.signedInRepository().getDirectionStats("74951234567", period)
        assertEquals(expected, holder.state.number(1001).directions)
        assertFalse(holder.loadNumberDirections(9999))
    }

    @Test
    fun detailsFollowTheChosenNumberAndPeriodAndStayWhenALoadFails() = runBlocking<Unit> {
        val holder = standIn.signedInHolder(this)
        val today = LocalDate.now().toString()
        val day = DateRange(today, today)
        val expected = standIn.signedInRepository().getDetails("79161234567", day, false)

        // The date range is set before the phone, and the await waits for details equal to the
        // repository's answer with loading finished. An unknown phone then yields "Номер не
        // найден", while the earlier details are kept.
        holder.selectDetailsDateRange(day)
        holder.selectDetailsPhone("79161234567")
        holder.await { it.main.details == expected && !it.main.isLoading }
        holder.selectDetailsPhone("70000000000")
        val failed = holder.await { it.main.infoMessage != null }
        assertEquals("Номер не найден" to expected, failed.main.infoMessage to failed.main.details)
    }

    @Test
    fun packagesConnectDisconnectAndRestoreOnTheSelectedNumber() = runBlocking<Unit> {
        val holder = standIn.signedInHolder(this)
        holder.openServicesToOneNumber(1002)

        holder.openServicesToSetupForOneNumber()
        // The setup screen must sit on top of the stack and offer packages 504 and 505 for number
        // 1002.
        val offered = holder.await { it.main.dashboardStack.last() == DashboardStackRoute.ServicesToSetupForOneNumber }
        assertEquals(listOf(504, 505), offered.main.packagesToSetup?.packages?.map { it.id })
        // Connecting 504 pops the setup screen, which leaves Dashboard and ServicesToOneNumber.
        // After the reload, the number's internet packages read 503 and 504.
        holder.connectPackage(504)
        val connected = holder.await { it.main.infoMessage == "Пакет подключен" && it.main.isLoaded() }
        assertEquals(listOf(DashboardStackRoute.Dashboard, DashboardStackRoute.ServicesToOneNumber), connected.main.dashboardStack)
        assertEquals(listOf(503, 504), connected.number(1002).internetPackages.map { it.id })

        holder.disconnectPackage(501)
        val disconnected = holder.await { it.main.infoMessage == "Пакет отключен" && it.main.isLoaded() }
        assertTrue(disconnected.number(1002).callPackages.single().isDisconnected)
        holder.restorePackage(501)
        val restored = holder.await { it.main.infoMessage == "Пакет восстановлен" && it.main.isLoaded() }
        assertFalse(restored.number(1002).callPackages.single().isDisconnected)
        // Restoring 501 a second time, when it is no longer disconnected, is refused with "Пакет
        // не отключён".
        holder.restorePackage(501)
        holder.await { it.main.infoMessage == "Пакет не отключён" }
    }

    @Test
    fun aPackagePriceListLoadsByTypeAndAnUnknownOneShowsTheError() = runBlocking<Unit> {
        val holder = standIn.signedInHolder(this)

        // Package "504" with type "roaming" lists prices 6 and 7. The unknown "999" empties the
        // list and sets the error message. Both awaits wait for packagePriceListLoading to turn
        // false.
        holder.loadPackagePriceList("504", "RUB", "roaming")
        assertEquals(listOf(6, 7), holder.await { !it.main.packagePriceListLoading }.main.packagePriceList.map { it.id })
        holder.loadPackagePriceList("999", "RUB")
        val failed = holder.await { !it.main.packagePriceListLoading }
        assertEquals("Прайс-лист не найден" to emptyList(), failed.main.infoMessage to failed.main.packagePriceList)
    }

    @Test
    fun aTariffChangeIsQueuedForTheSelectedNumber() = runBlocking<Unit> {
        val holder = standIn.signedInHolder(this)
        holder.openServicesToOneNumber(1002)

        holder.openTariffsToSetupForOneNumber()
        val offered = holder.await { it.main.dashboardStack.last() == DashboardStackRoute.TariffsToSetupForOneNumber }
        assertEquals(listOf(21, 23), offered.main.tariffsToSetup.map { it.tariffPeriodId })
        // The unknown tariff period 99 is refused with "Тариф не найден". Period 23 is queued, and
        // after the reload number 1002 shows that tariff's name.
        holder.changeTariff(99)
        assertEquals("Тариф не найден", holder.await { it.main.infoMessage != null }.main.infoMessage)
        holder.changeTariff(23)
        val changed = holder.await { it.main.infoMessage == "Тариф поставлен в очередь на смену" && it.main.isLoaded() }
        assertEquals("Мобильный Безлимит", changed.number(1002).tariffName)
    }
}
