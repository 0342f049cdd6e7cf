package com.norravan.softphone.lk.presentation.superapp

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.lk.presentation.superapp.charges.ChargesActions
import com.norravan.softphone.lk.presentation.superapp.charges.ChargesScreenState
import com.norravan.softphone.lk.presentation.superapp.charges.PeriodUi
import com.norravan.softphone.lk.presentation.superapp.charges.SuperAppChargesScreen
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class SuperAppScreensTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun chargesPeriodShortcutSelectsTheRange() {
        val today = LocalDate(2026, 3, 15)
        var picked: Pair<LocalDate, LocalDate>? = null
        rule.setContent {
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
        rule.onNodeWithText("Март").performClick()
        rule.onNodeWithText("Вчера").performClick()
        assertEquals(LocalDate(2026, 3, 14) to LocalDate(2026, 3, 14), picked)
        rule.onNodeWithText("Вчера").assertDoesNotExist()
    }
}
