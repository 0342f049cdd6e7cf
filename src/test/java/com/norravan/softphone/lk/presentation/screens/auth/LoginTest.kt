/*
 * Drives the Login composable through its three steps by setting its AuthUiState by hand and
 * records each callback it fires, in order. Steps advance only through the test's own assignments,
 * because onSubmit only records. Callbacks for the text fields write the input back into the
 * state, because the fields show the state's values.
 */
package com.norravan.softphone.lk.presentation.screens.auth

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.norravan.softphone.core.model.lk.LoginType
import com.norravan.softphone.core.model.lk.VerificationChannel
import com.norravan.softphone.lk.presentation.AuthUiState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class LoginTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun eachStepCallsItsCallbacks() {
        // A snapshot state, so every reassignment below recomposes Login with the new step.
        var state by mutableStateOf(AuthUiState())
        val calls = mutableListOf<String>()
        rule.setContent {
            Login(
                state = state,
                notice = null,
                onLoginTypeChange = { calls += "type $it" },
                onLoginChange = { state = state.copy(login = it); calls += "login $it" },
                onCredentialChange = { state = state.copy(credential = it); calls += "credential $it" },
                onSecondFactorCodeChange = { state = state.copy(secondFactorCode = it); calls += "code $it" },
                onSubmit = { calls += "submit" },
                onBack = { calls += "back" },
                onResendCode = { calls += "resend" },
                onRequestResetPassword = { calls += "reset" },
                onDismissResetModal = { state = state.copy(showResetModal = false); calls += "dismiss" },
            )
        }
        // onLoginTypeChange only records and does not change the state, so the next line still
        // finds the field by the same label.
        rule.onNodeWithText("Телефон").performClick()
        rule.onNodeWithText("Электронная почта").performTextInput("demo@example.com")
        rule.onNodeWithText("Далее").performClick()

        // Step 2 is set directly; onSubmit above only recorded "submit" and moved nothing on.
        state = AuthUiState(step = 2, login = "demo@example.com")
        rule.onNodeWithText("Пароль").performTextInput("demo1234")
        rule.onNodeWithText("Забыли пароль?").performClick()
        rule.onNodeWithText("Войти").performClick()

        // Step 3 opens with the reset modal shown; its "ОК" button must call onDismissResetModal,
        // which hides the modal through showResetModal.
        state = state.copy(step = 3, verificationChannels = listOf(VerificationChannel.SMS), showResetModal = true, resetModalText = "Ссылка отправлена")
        rule.onNodeWithText("ОК").performClick()
        rule.onNodeWithText("Код подтверждения").performTextInput("123456")
        rule.onNodeWithText("Отправить код повторно").performClick()
        rule.onNodeWithText("Подтвердить").performClick()
        rule.onNodeWithText("Назад").performClick()
        // Lets all pending clicks and recompositions finish before the recorded list is read.
        rule.waitForIdle()

        // "submit" appears three times, once for each step's primary button, and "back" comes last
        // from step 3.
        assertEquals(
            listOf(
                "type ${LoginType.PHONE}", "login demo@example.com", "submit",
                "credential demo1234", "reset", "submit",
                "dismiss", "code 123456", "resend", "submit", "back",
            ),
            calls,
        )
    }
}
