/*
 * Renders two super app screens with fixed inputs and checks what the user can see and which
 * actions fire. The home test flips HomeAccess in place to see the top-up button go away and the
 * degraded banner appear. The charges test fixes today so that a period shortcut yields known
 * dates.
 */
package com.norravan.softphone.lk.presentation.superapp

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppModuleActions
import com.norravan.softphone.lk.presentation.superapp.charges.ChargesActions
import com.norravan.softphone.lk.presentation.superapp.charges.ChargesScreenState
import com.norravan.softphone.lk.presentation.superapp.charges.PeriodUi
import com.norravan.softphone.lk.presentation.superapp.charges.SuperAppChargesScreen
import com.norravan.softphone.lk.presentation.superapp.home.HomeAccess
import com.norravan.softphone.lk.presentation.superapp.home.HomeAccountBlock
import com.norravan.softphone.lk.presentation.superapp.home.HomeAccountUi
import com.norravan.softphone.lk.presentation.superapp.home.HomeSpendingBlock
import com.norravan.softphone.lk.presentation.superapp.home.SuperAppHomeActions
import com.norravan.softphone.lk.presentation.superapp.home.SuperAppHomeContent
import com.norravan.softphone.lk.presentation.superapp.services.ServicesBlockUi
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class SuperAppScreensTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun homeHidesTopUpWithoutTheRightAndShowsTheDegradedBanner() {
        // Snapshot state, so the reassignment further down recomposes the home content with the
        // new access.
        var access by mutableStateOf(HomeAccess.FULL)
        var topUps = 0
        rule.setContent {
            // Every action is a no-op except the second lambda of SuperAppHomeActions, which
            // counts top-ups.
            SuperAppHomeContent(
                account = HomeAccountBlock.Loaded(HomeAccountUi(accountId = 7, balance = "100,00", currency = "RUB")),
                spending = HomeSpendingBlock.Loading,
                services = ServicesBlockUi.Loaded(emptyList()),
                modules = SuperAppModuleActions({}, {}, {}, {}, {}, {}),
                actions = SuperAppHomeActions({}, { topUps++ }, {}, {}, {}),
                profileAvatar = null,
                isActionsBusy = false,
                currentYear = 2026,
                access = access,
                isDndWhitelistRequired = false,
            )
        }
        rule.onNodeWithText("Пополнить").performClick()
        assertEquals(1, topUps)
        // Matched by substring because the banner's full text is longer than this fragment.
        rule.onNodeWithText("Сервис работает", substring = true).assertDoesNotExist()

        // Without the top-up right, the button must not be rendered at all, not merely disabled.
        access = HomeAccess(showTopUp = false, showDegradedBanner = true)
        rule.onNodeWithText("Пополнить").assertDoesNotExist()
        rule.onNodeWithText("Сервис работает", substring = true).assertExists()
    }

    @Test
    fun chargesPeriodShortcutSelectsTheRange() {
        // Today is fixed, so the shortcuts give the same dates on any run.
        val today = LocalDate(2026, 3, 15)
        var picked: Pair<LocalDate, LocalDate>? = null
        rule.setContent {
            // The screen is given no numbers and no rows, so only the period controls matter here.
            SuperAppChargesScreen(
                uiState = ChargesScreenState(
                    numbers = emptyList(),
                    selectedNumber = "",
                    segment = DetailsSegment.CALLS,
                    period = PeriodUi(LocalDate(2026, 3, 1), today, isWholeMonth = true),
                    isLoading = false,
                    hasDetails = true,
                    rowsAll = emptyList(),
                    rowsPaid = emptyList(),
                    totalsAll = emptyList(),
                    totalsPaid = emptyList(),
                ),
                today = today,
                actions = ChargesActions({}, {}, { from, to -> picked = from to to }, {}),
            )
        }
        // The month label has to be clicked first, because the shortcuts are reached through it.
        rule.onNodeWithText("Март").performClick()
        rule.onNodeWithText("Вчера").performClick()
        // Yesterday relative to the 15th is the 14th, and the same day is used for both ends of
        // the range.
        assertEquals(LocalDate(2026, 3, 14) to LocalDate(2026, 3, 14), picked)
        // After a shortcut is chosen it is no longer shown.
        rule.onNodeWithText("Вчера").assertDoesNotExist()
    }
}
