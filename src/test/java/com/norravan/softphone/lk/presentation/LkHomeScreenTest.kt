/*
 * Compose UI tests of LkHomeScreen standalone, composed inside LkProgram. The links list collects
 * the URIs the screen asks to open, and host collects host callbacks. openSignedIn signs in on the
 * standIn before composing and waits for the dashboard's "Городской Бизнес" text, so most tests
 * start on the loaded dashboard. The sign-in test composes without signing in and walks through
 * the login, password and code steps. The other tests cover the navigation stacks, top-up
 * validation, logout and one pixel check of the bottom bar.
 */
package com.norravan.softphone.lk.presentation

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.Density
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.LkProgram
import com.norravan.softphone.lk.LkStandIn
import com.norravan.softphone.lk.awaitText
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.presentation.components.LkBottomNavigationBar
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import java.net.URI
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** LkHomeScreen standalone, as Main.kt shows it, on the LK API stand-in. */
class LkHomeScreenTest {
    @get:Rule
    val standIn = LkStandIn()

    @get:Rule
    val rule = createComposeRule()

    /**
     * Passed to LkProgram. Tests read it for the URIs the screen asked to open, in order.
     */
    private val links = mutableListOf<String>()
    private val host = mutableListOf<String>()

    /** Opens the LK signed in, on the dashboard. */
    private fun openSignedIn(onOpenSoftphoneNow: () -> Unit = {}) {
        standIn.signIn()
        rule.setContent {
            LkProgram(links) { LkHomeScreen(onOpenSoftphoneNow, onOpenQrAuth = { host += "qr" }) }
        }
        rule.awaitText("Городской Бизнес", substring = true)
    }

    @Test
    fun theDashboardShowsTheAccountItsChargesAndNumbers() {
        openSignedIn()
        rule.onNodeWithText("Договор № 45001  л/с 101234", substring = true).assertExists()
        rule.onNodeWithText("Начисления за период").assertExists()
        rule.onNodeWithText("Мобильный 15", substring = true).assertExists()
    }

    @Test
    fun signingInAsksLoginPasswordAndCodeThenOpensTheDashboard() {
        rule.setContent { LkProgram { LkHomeScreen(onOpenSoftphoneNow = {}) } }
        rule.awaitText("Электронная почта")
        rule.onNodeWithText("Электронная почта").performTextInput("demo@example.com")
        rule.onNodeWithText("Далее").performClick()
        rule.awaitText("Пароль")
        // A wrong password comes first and must show the error. The forgot-password dialog is then
        // dismissed with OK, and performTextReplacement swaps in the correct password rather than
        // appending to it.
        rule.onNodeWithText("Пароль").performTextInput("wrong")
        rule.onNodeWithText("Войти").performClick()
        rule.awaitText("Неверный логин или пароль")
        rule.onNodeWithText("Забыли пароль?").performClick()
        rule.awaitText("Ссылка для восстановления пароля отправлена на контактный e-mail.")
        rule.onNodeWithText("ОК").performClick()
        rule.onNodeWithText("Пароль").performTextReplacement("demo1234")
        rule.onNodeWithText("Войти").performClick()

        rule.awaitText("Код подтверждения")
        // A new code is requested before the code is entered. The test waits for the confirmation
        // before typing.
        rule.onNodeWithText("Отправить код повторно").performClick()
        rule.awaitText("Код отправлен повторно")
        rule.onNodeWithText("Код подтверждения").performTextInput("123456")
        rule.onNodeWithText("Подтвердить").performClick()
        rule.awaitText("Городской Бизнес", substring = true)
    }

    @Test
    fun tabsSwitchAndBackLeavesASubScreen() {
        openSignedIn()
        rule.onNodeWithText("Детализация").performClick()
        rule.awaitText("+7 (903) 111-22-33")
        rule.onNodeWithText("Роуминг").performClick()
        rule.awaitText("AIS")
        rule.onNodeWithText("Ещё").performClick()
        rule.onNodeWithText("Помощь").performClick()
        rule.onNodeWithText("Команда разработки").assertExists()
        // Back from Help returns to the More root, recognised by "Выйти". That root has no back
        // button at all.
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.onNodeWithText("Выйти").assertExists()
        rule.onNodeWithContentDescription("Назад").assertDoesNotExist()
        rule.onNodeWithText("Главная").performClick()
        rule.onNodeWithText("Начисления за период").assertExists()
    }

    @Test
    fun moreOpensProfileHelpAndAboutInPlace() {
        openSignedIn()
        rule.onNodeWithText("Ещё").performClick()
        rule.onNodeWithText("Профиль").performClick()
        rule.awaitText("Иван Петров")
        rule.onNodeWithText("Включена").assertExists()
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.onNodeWithText("Помощь").performClick()
        rule.onNodeWithText("Команда разработки").performClick()
        rule.onNodeWithText("Поддержка").performClick()
        // Each of the two clicks must add exactly one URI to links, in click order.
        assertEquals(listOf("mailto:mobile_dev@vendor.example?subject=LKMobile", "https://community.vendor.example"), links)
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.onNodeWithText("О приложении").performClick()
        rule.onNodeWithText("Версия 1.0").assertExists()
    }

    @Test
    fun moreHandsSoftphoneAndQrToTheHostAndAFailureShowsADismissibleBanner() {
        var failing = true
        // failing is read each time the callback runs. The first click throws, and the error text
        // must show as a banner that "Закрыть" removes. After failing is set to false, the
        // callback records "softphone" after the "qr" recorded earlier. The QR icon belongs to the
        // More root only, so it is gone on Help.
        openSignedIn { if (failing) error("Софтфон не запущен") else host += "softphone" }
        rule.onNodeWithText("Ещё").performClick()
        rule.onNodeWithContentDescription("QR code").performClick()
        rule.onNodeWithText("Открыть софтфон").performClick()
        rule.onNodeWithText("Софтфон не запущен").assertExists()
        rule.onNodeWithText("Закрыть").performClick()
        rule.onNodeWithText("Софтфон не запущен").assertDoesNotExist()
        failing = false
        rule.onNodeWithText("Открыть софтфон").performClick()
        assertEquals(listOf("qr", "softphone"), host)
        rule.onNodeWithText("Помощь").performClick()
        rule.onNodeWithContentDescription("QR code").assertDoesNotExist()
    }

    @Test
    fun topUpChecksTheAmountThenOpensThePaymentPage() {
        openSignedIn()
        rule.onNodeWithText("Пополнить счёт").performClick()
        val amount = rule.onNode(hasSetTextAction())
        val pay = rule.onNodeWithText("Перейти к оплате")
        // 5 is below the minimum of 10 and 20000 is above the maximum of 15 000. Both show the
        // range message and disable payment. Empty text hides the message but still keeps payment
        // disabled.
        for (outOfRange in listOf("5", "20000")) {
            amount.performTextReplacement(outOfRange)
            rule.onNodeWithText("Введите целую сумму от 10 до 15 000").assertExists()
            pay.assertIsNotEnabled()
        }
        amount.performTextReplacement("")
        rule.onNodeWithText("Введите целую сумму от 10 до 15 000").assertDoesNotExist()
        pay.assertIsNotEnabled()

        // 500 is in range and СБП is chosen, so payment is enabled. The opened URI is then read
        // through URL.readText, and the page must name both the amount and the method.
        amount.performTextReplacement("500")
        rule.onNodeWithText("СБП").performClick()
        pay.assertIsEnabled().performClick()
        rule.waitUntil(10_000) { links.isNotEmpty() }
        val page = URI(links.single()).toURL().readText()
        assertTrue("500 ₽" in page && "Способ оплаты: СБП" in page, page)
    }

    @Test
    fun tabIconsFillTheirPlaceOnADenseScreen() {
        var tint = Color.Unspecified
        rule.setContent {
            LkProgram {
                // The tint is read from the theme during composition, so the pixel is compared
                // with the colour actually in use.
                tint = Theme.colors.bottomNavContentColorPrimary
                // At density 2, 1 dp equals 2 px.
                CompositionLocalProvider(LocalDensity provides Density(2f)) {
                    LkBottomNavigationBar(BottomTabRoute.MoreStack, onSelectTab = {}, isDarkTheme = false, onOpenRoaming = null)
                }
            }
        }
        // The middle dot of the "Ещё" icon is the centre of its 24dp canvas, 4dp above the label.
        val label = rule.onNodeWithText("Ещё", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        val image = rule.onRoot().captureToImage().toPixelMap()
        // 32 px = (12 dp, half the 24 dp canvas, + 4 dp gap) × 2 px per dp. The pixel sits
        // straight above the label's centre.
        assertEquals(tint, image[label.center.x.toInt(), (label.top - 32).toInt()])
    }

    @Test
    fun logoutCanBeCancelledAndEndsTheSessionOnceConfirmed() {
        openSignedIn()
        rule.onNodeWithText("Ещё").performClick()
        rule.onNodeWithText("Выйти").performClick()
        rule.onNodeWithText("Отмена").performClick()
        // The test waits for the cancel dialog to close before asking to log out again.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Отмена").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Выйти").performClick()
        // With the dialog open, two nodes carry "Выйти", and the test confirms by clicking the
        // last of them.
        rule.onAllNodesWithText("Выйти").onLast().performClick()
        rule.awaitText("Вход в личный кабинет")
        // After confirmation, restoreSession on the standIn's repository must return null.
        assertNull(runBlocking { standIn.signedInRepository().restoreSession() })
    }
}
