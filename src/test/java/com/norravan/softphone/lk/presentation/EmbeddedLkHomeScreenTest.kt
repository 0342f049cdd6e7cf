/*
 * Drives LkHomeScreen in its super-app mode through Compose UI tests. Every host callback records
 * a tag in host, and access messages go to messages. Each test first calls openSignedIn, which
 * signs in on the standIn rule and only then sets the content. Assertions check either the
 * rendered texts or the exact, ordered list of tags that the host callbacks received.
 */
package com.norravan.softphone.lk.presentation

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norravan.softphone.core.model.access.ClientAccessMessage
import com.norravan.softphone.lk.LkProgram
import com.norravan.softphone.lk.LkStandIn
import com.norravan.softphone.lk.awaitText
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppModuleActions
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Rule
import org.junit.Test
import kotlin.test.assertEquals

/** LkHomeScreen embedded in the super app (`--superapp` in Main.kt), on the LK API stand-in. */
class EmbeddedLkHomeScreenTest {
    @get:Rule
    val standIn = LkStandIn()

    @get:Rule
    val rule = createComposeRule()

    /**
     * Tags from the module, SIM and eSIM callbacks, kept in click order. Tests compare the whole
     * list, so a callback that fires twice, fires late or is wired to the wrong module fails the
     * assertion.
     */
    private val host = mutableListOf<String>()
    /**
     * Access messages the screen hands to the host. The last test reads this list inside waitUntil
     * because the message can arrive only after the asynchronous loading ends.
     */
    private val messages = mutableListOf<ClientAccessMessage>()

    /**
     * openServicesOnStart goes straight to LkHomeScreen. Only the last test sets it to true, to
     * check what happens when the client may not open services.
     */
    private fun openSignedIn(openServicesOnStart: Boolean = false) {
        // Runs before setContent, so the screen is composed only after the standIn has signed in.
        standIn.signIn()
        val modules = SuperAppModuleActions(
            softphone = { host += "softphone" },
            rooms = { host += "rooms" },
            conferences = { host += "conferences" },
            contactCenter = { host += "contactCenter" },
            aiAgents = { host += "aiAgents" },
            shop = { host += "shop" },
        )
        rule.setContent {
            LkProgram {
                LkHomeScreen(
                    onOpenSoftphoneNow = {},
                    modules = modules,
                    openServicesOnStart = openServicesOnStart,
                    onOpenSimNumbers = { host += "sim" },
                    onOpenEsimCards = { host += "esim" },
                    onAccessMessage = { messages += it },
                )
            }
        }
    }

    @Test
    fun homeShowsBalanceChargesAndBannersAndItsTilesOpenTheHostModules() {
        openSignedIn()
        rule.awaitText("л/с 101234")
        rule.awaitText("Поступления:", substring = true)
        rule.onNodeWithText("Обновите данные для верификации").assertExists()

        // Tiles are clicked in the same order as the expected list on the next assertion. That
        // assertion therefore also checks that each tile reaches its own callback; for example,
        // "Бэк-офис" must record "rooms".
        for (tile in listOf("Софтфон", "Бэк-офис", "Конференции", "Контакт-центр", "ИИ-агенты", "Магазин")) {
            rule.onNodeWithText(tile).performClick()
        }
        assertEquals(listOf("softphone", "rooms", "conferences", "contactCenter", "aiAgents", "shop"), host)
    }

    @Test
    fun theAvatarOpensTheProfileWhenTheHostHasNone() {
        openSignedIn()
        rule.awaitText("л/с 101234")
        // openSignedIn passes the screen no profile callback, so the avatar click has to be
        // handled inside the LK screens. The user's name appearing shows that it was.
        rule.onNodeWithContentDescription("Профиль").performClick()
        rule.awaitText("Иван Петров")
    }

    @Test
    fun backFromTopUpLeadsThroughMoreToTheHome() {
        openSignedIn()
        rule.awaitText("Пополнить")
        rule.onNodeWithText("Пополнить").performClick()
        rule.awaitText("Банковская карта")
        // The first back leaves the top-up screen for the More screen, recognised by its "Выйти"
        // entry. The second back returns to the home, where "Все услуги" is shown again.
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.onNodeWithText("Выйти").assertExists()
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.awaitText("Все услуги")
    }

    @Test
    fun allOperationsShowTheFirstNumbersCharges() {
        openSignedIn()
        rule.awaitText("Все операции")
        rule.onNodeWithText("Все операции").performClick()
        rule.awaitText("+7 (903) 111-22-33", substring = true)
    }

    @Test
    fun servicesListTheCategoriesTheirRecordsAndHandSimAndEsimToTheHost() {
        openSignedIn()
        rule.awaitText("Все услуги")
        rule.onNodeWithText("Все услуги").performClick()
        rule.awaitText("SIM-номера")
        rule.onNodeWithText("SIM-номера").performClick()
        rule.onNodeWithText("eSIM-карты").performClick()
        // Both entries go to the host rather than opening LK screens, so each click must add
        // exactly one tag, "sim" first and then "esim".
        assertEquals(listOf("sim", "esim"), host)

        rule.onNodeWithText("Мобильная связь").performClick()
        rule.awaitText("Мобильный 15", substring = true)
    }

    @Test
    fun anOptionChangeIsPricedConfirmedAndAppliedAndARefusedQuoteSaysSo() {
        openSignedIn()
        rule.awaitText("Все услуги")
        rule.onNodeWithText("Все услуги").performClick()
        rule.awaitText("Виртуальная АТС")
        rule.onNodeWithText("Виртуальная АТС").performClick()
        rule.awaitText("Москва | АТС Старт")
        rule.onNodeWithText("Москва | АТС Старт").performClick()

        // The option switch must start off. Clicking it asks for a price first, and the
        // confirmation text naming the option appears only once that price is known.
        rule.onNode(isToggleable()).assertIsOff().performClick()
        rule.awaitText("Изменить опцию «Голосовое меню»", substring = true)
        rule.onNodeWithText("Изменить").performClick()
        // After confirming, the test waits up to 10 s for a toggleable node to report on. That is
        // how the applied change becomes visible.
        rule.waitUntil(10_000) { rule.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isNotEmpty() }

        // With the standIn stopped, the next price request fails. The screen must then say that no
        // price was received, and OK must remove that message.
        standIn.stop()
        rule.onNode(isToggleable()).performClick()
        rule.awaitText("Стоимость не получена")
        rule.onNodeWithText("ОК").performClick()
        rule.onNodeWithText("Стоимость не получена").assertDoesNotExist()
    }

    @Test
    fun servicesTheClientMayNotSeeSendItBackHomeWithAMessage() {
        // The standIn restarts with only the VIEW_BALANCE capability before signing in. With
        // openServicesOnStart set, the screen must report SERVICE_UNAVAILABLE, fall back to the
        // home and hide both the services entry and the top-up entry.
        standIn.restart("capabilities" to JsonArray(listOf(JsonPrimitive("VIEW_BALANCE"))))
        openSignedIn(openServicesOnStart = true)
        rule.waitUntil(10_000) { ClientAccessMessage.SERVICE_UNAVAILABLE in messages }
        rule.awaitText("л/с 101234")
        rule.onNodeWithText("Все услуги").assertDoesNotExist()
        rule.onNodeWithText("Пополнить").assertDoesNotExist()
    }
}
