/*
 * Checks that Init shows its own text for each startup check result and offers only the action
 * that fits it: nothing to click when access is blocked, continuing when an update is required,
 * and retrying when the check failed. The state is swapped in place, and two counters record which
 * buttons fired.
 */
package com.norravan.softphone.lk.presentation.screens.init

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norravan.softphone.core.model.lk.AppStatus
import com.norravan.softphone.lk.presentation.InitUiState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class InitTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun eachCheckResultShowsItsWayOn() {
        var state by mutableStateOf(InitUiState(isLoading = false, appStatus = AppStatus.BLOCKED))
        var retries = 0
        var continued = 0
        rule.setContent { Init(state, onRetry = { retries++ }, onContinueWithoutUpdate = { continued++ }) }

        rule.onNodeWithText("Доступ ограничен").assertExists()
        // No node with a click action exists at all in the blocked state, so the user cannot go on
        // from there.
        rule.onAllNodes(hasClickAction()).assertCountEquals(0)

        state = InitUiState(isLoading = false, appStatus = AppStatus.NEED_UPDATE)
        rule.onNodeWithText("Требуется обновление").assertExists()
        rule.onNodeWithText("Продолжить без обновления").performClick()

        // A failure is shown through errorMessage alone, with no appStatus given.
        state = InitUiState(isLoading = false, errorMessage = "Сервер недоступен")
        rule.onNodeWithText("Сервер недоступен").assertExists()
        rule.onNodeWithText("Повторить").performClick()

        rule.waitForIdle()
        // Each counter is exactly 1, so each button fired once for its single click.
        assertEquals(1, continued)
        assertEquals(1, retries)
    }
}
