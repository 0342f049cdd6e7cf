/*
 * Draws the LK sign-in form as a function of AuthUiState: the step number picks which inputs
 * appear, and every edit or press goes back through a callback, so the state holder owns all
 * values and every step change. The error line, notice line, submit label and back button sit
 * below the inputs for every step, and submit, back and Enter all follow the isSubmitting flag.
 * The password-reset dialog is drawn outside the scrolling box whenever showResetModal is set. The
 * password field is the only input that keeps local text state, and it reports its edits outward
 * through a snapshot flow.
 */
package com.norravan.softphone.lk.presentation.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.OutlinedSecureTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.AuthMethod
import com.norravan.softphone.core.model.lk.LoginType
import com.norravan.softphone.core.model.lk.VerificationChannel
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.DefaultTextInput
import com.norravan.softphone.core_ui.views.clickables.DefaultButton
import com.norravan.softphone.core_ui.views.clickables.DefaultOutlineButton
import com.norravan.softphone.lk.presentation.AuthUiState
import com.norravan.softphone.lk.presentation.components.SegmentSwitchButton
import com.norravan.softphone.lk.presentation.components.SegmentSwitchButtonClick
import com.norravan.softphone.lk.presentation.components.submitOnEnter
import com.norravan.superapp.designsystem.components.KitTextLink
import com.norravan.superapp.designsystem.components.ConfirmDialog
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_auth_back
import torbeto.lk.generated.resources.lk_auth_channel_email
import torbeto.lk.generated.resources.lk_auth_channel_sms
import torbeto.lk.generated.resources.lk_auth_confirm
import torbeto.lk.generated.resources.lk_auth_forgot_password
import torbeto.lk.generated.resources.lk_auth_login_email
import torbeto.lk.generated.resources.lk_auth_login_phone
import torbeto.lk.generated.resources.lk_auth_login_type_email
import torbeto.lk.generated.resources.lk_auth_login_type_phone
import torbeto.lk.generated.resources.lk_auth_next
import torbeto.lk.generated.resources.lk_auth_one_time_code
import torbeto.lk.generated.resources.lk_auth_password
import torbeto.lk.generated.resources.lk_auth_resend_code
import torbeto.lk.generated.resources.lk_auth_reset_ok
import torbeto.lk.generated.resources.lk_auth_reset_title
import torbeto.lk.generated.resources.lk_auth_second_factor_code
import torbeto.lk.generated.resources.lk_auth_second_factor_hint
import torbeto.lk.generated.resources.lk_auth_sign_in
import torbeto.lk.generated.resources.lk_auth_title
import kotlinx.coroutines.flow.drop
import org.jetbrains.compose.resources.stringResource

/**
 * The sign-in steps of [AuthUiState.step]: 1 the login and its type, 2 the password or one-time
 * code, 3 the second-factor code. Enter submits the step. [notice] is a message of the holder's
 * main state, such as the code having been sent again.
 */
@Composable
fun Login(
    state: AuthUiState,
    notice: String?,
    onLoginTypeChange: (LoginType) -> Unit,
    onLoginChange: (String) -> Unit,
    onCredentialChange: (String) -> Unit,
    onSecondFactorCodeChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onBack: () -> Unit,
    onResendCode: () -> Unit,
    onRequestResetPassword: () -> Unit,
    onDismissResetModal: () -> Unit,
) {
    // The background is applied before verticalScroll, so it fills the whole viewport. The padding
    // is applied after it, so the padding scrolls together with the form.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Theme.colors.primaryBackgroundColor)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // submitOnEnter receives `!state.isSubmitting`, the same condition that enables the submit
        // and back buttons, so Enter and the buttons are switched together.
        Column(
            modifier = Modifier.widthIn(max = 420.dp).fillMaxWidth().submitOnEnter(!state.isSubmitting, onSubmit),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = stringResource(Res.string.lk_auth_title),
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.medium20,
            )
            // Only steps 1 and 2 are matched here. Any other number, including 0 or 4, falls
            // through to the second-factor branch.
            when (state.step) {
                1 -> {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Draws one segment per LoginType entry, each with weight 1f so they split
                        // the row evenly. Every type other than EMAIL gets the phone label.
                        LoginType.entries.forEach { type ->
                            SegmentSwitchButton(
                                title = stringResource(
                                    if (type == LoginType.EMAIL) Res.string.lk_auth_login_type_email else Res.string.lk_auth_login_type_phone,
                                ),
                                selected = state.loginType == type,
                                onClick = SegmentSwitchButtonClick { onLoginTypeChange(type) },
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                    // The field's label follows the selected login type. The second argument of
                    // onTextChanged is ignored, and only the new text goes to the holder.
                    DefaultTextInput(
                        text = state.login,
                        label = stringResource(
                            if (state.loginType == LoginType.EMAIL) Res.string.lk_auth_login_email else Res.string.lk_auth_login_phone,
                        ),
                        onTextChanged = { value, _ -> onLoginChange(value) },
                        singleLine = true,
                        showClearButton = true,
                    )
                }
                2 -> {
                    // Step 2 shows the login entered in step 1 as plain read-only text above the
                    // credential input.
                    Text(text = state.login, color = Theme.colors.secondaryTextColor, style = Theme.typography.regular14)
                    // A password is masked; a one-time code is shown as typed.
                    if (state.method == AuthMethod.PASSWORD) {
                        // The password input keeps its own state, unlike the other inputs, which
                        // are driven by the holder's values.
                        PasswordField(state.credential, onCredentialChange)
                        // The forgotten-password link appears only for the password method. Its
                        // result reaches this screen through showResetModal and resetModalText.
                        KitTextLink(stringResource(Res.string.lk_auth_forgot_password), onRequestResetPassword)
                    } else {
                        // Every method other than PASSWORD takes a one-time code through a plain,
                        // visible, single-line field with no clear button.
                        DefaultTextInput(
                            text = state.credential,
                            label = stringResource(Res.string.lk_auth_one_time_code),
                            onTextChanged = { value, _ -> onCredentialChange(value) },
                            singleLine = true,
                            showClearButton = false,
                        )
                    }
                }
                else -> {
                    // Each channel is turned into its label, and every channel other than SMS gets
                    // the email label. For example, SMS and EMAIL join into one hint of two names
                    // separated by a comma.
                    val channels = state.verificationChannels.map { channel ->
                        stringResource(
                            if (channel == VerificationChannel.SMS) Res.string.lk_auth_channel_sms else Res.string.lk_auth_channel_email,
                        )
                    }
                    // With no channels in the state, the hint line is left out entirely rather
                    // than shown with an empty list.
                    if (channels.isNotEmpty()) {
                        Text(
                            text = stringResource(Res.string.lk_auth_second_factor_hint, channels.joinToString(", ")),
                            color = Theme.colors.secondaryTextColor,
                            style = Theme.typography.regular14,
                        )
                    }
                    // Like the code field of step 2, this input is fully driven by
                    // state.secondFactorCode.
                    DefaultTextInput(
                        text = state.secondFactorCode,
                        label = stringResource(Res.string.lk_auth_second_factor_code),
                        onTextChanged = { value, _ -> onSecondFactorCodeChange(value) },
                        singleLine = true,
                        showClearButton = false,
                    )
                    // Resending only calls the holder. Any confirmation comes back through the
                    // notice parameter, shown below.
                    KitTextLink(stringResource(Res.string.lk_auth_resend_code), onResendCode)
                }
            }
            // The error line appears under the inputs on every step whenever the state carries a
            // message.
            state.errorMessage?.let { error ->
                Text(text = error, color = Theme.colors.errorAccentColor, style = Theme.typography.regular14)
            }
            // A null, empty or whitespace-only notice draws nothing.
            notice?.takeIf { it.isNotBlank() }?.let { text ->
                Text(text = text, color = Theme.colors.successAccentColor, style = Theme.typography.regular14)
            }
            // There is one submit button for all steps, and only its label changes. It calls the
            // same onSubmit that Enter triggers.
            DefaultButton(modifier = Modifier.fillMaxWidth(), enabled = !state.isSubmitting, onClick = onSubmit) {
                Text(
                    text = stringResource(
                        when (state.step) {
                            // Step 1 reads as moving forward, step 2 as signing in, and any other
                            // step as confirming.
                            1 -> Res.string.lk_auth_next
                            2 -> Res.string.lk_auth_sign_in
                            else -> Res.string.lk_auth_confirm
                        },
                    ),
                )
            }
            // There is no back button on the first step, and it is disabled while a submission is
            // running.
            if (state.step > 1) {
                DefaultOutlineButton(modifier = Modifier.fillMaxWidth(), enabled = !state.isSubmitting, onClick = onBack) {
                    Text(text = stringResource(Res.string.lk_auth_back))
                }
            }
        }
    }
    // Drawn outside the scrolling Box, so the dialog does not scroll with the form. Both its
    // confirm and dismiss actions call onDismissResetModal.
    if (state.showResetModal) {
        ConfirmDialog(
            title = stringResource(Res.string.lk_auth_reset_title),
            message = state.resetModalText,
            confirmLabel = stringResource(Res.string.lk_auth_reset_ok),
            onConfirm = onDismissResetModal,
            onDismiss = onDismissResetModal,
        )
    }
}

/**
 * OutlinedSecureTextField works on a TextFieldState rather than a value and a change callback, so
 * this wrapper connects that state to the holder's string. The value is read only when the state
 * is first created, so later changes to `value` from the holder do not reach the field.
 */
@Composable
private fun PasswordField(value: String, onValueChange: (String) -> Unit) {
    // The field keeps its own text state and reports each edit; it starts from the holder's value.
    val password = rememberTextFieldState(value)
    // Keyed on the state object, so the collector starts once per field. drop(1) skips the first
    // emission, which is the starting value, so onValueChange fires only after real edits.
    LaunchedEffect(password) {
        snapshotFlow { password.text.toString() }.drop(1).collect(onValueChange)
    }
    // The secure field masks what is typed. Its text lives in `password`, not in the holder.
    OutlinedSecureTextField(
        state = password,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(Res.string.lk_auth_password)) },
    )
}
