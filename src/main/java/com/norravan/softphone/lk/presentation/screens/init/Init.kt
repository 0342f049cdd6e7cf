/*
 * Renders the start-check screen from an InitUiState with no state of its own, so what shows
 * changes only when a new state arrives. Init picks one state to show by a fixed priority and
 * hands each message to InitMessage, which lays out a title, a text and an optional full-width
 * button. Retry appears only for an error and continue only for NEED_UPDATE; BLOCKED and
 * UPDATE_AVAILABLE offer no button here.
 */
package com.norravan.softphone.lk.presentation.screens.init

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.AppStatus
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.clickables.DefaultButton
import com.norravan.softphone.lk.presentation.InitUiState
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_init_blocked_text
import torbeto.lk.generated.resources.lk_init_blocked_title
import torbeto.lk.generated.resources.lk_init_continue_without_update
import torbeto.lk.generated.resources.lk_init_error_title
import torbeto.lk.generated.resources.lk_init_need_update_text
import torbeto.lk.generated.resources.lk_init_need_update_title
import torbeto.lk.generated.resources.lk_init_update_available_text
import torbeto.lk.generated.resources.lk_init_update_available_title
import torbeto.lk.generated.resources.main_retry
import org.jetbrains.compose.resources.stringResource

/**
 * The start check: a spinner while it runs, then what stops or warns the user. An error wins over
 * the status; OK shows the spinner until the holder leaves INIT.
 */
@Composable
fun Init(
    state: InitUiState,
    onRetry: () -> Unit,
    onContinueWithoutUpdate: () -> Unit,
) {
    // Fills the screen with the theme background and centres whichever single child the when below
    // picks; the 24 dp padding keeps messages off the edges.
    Box(
        modifier = Modifier.fillMaxSize().background(Theme.colors.primaryBackgroundColor).padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Branches are tried top-down, so their order sets priority: loading hides an error, and
        // an error hides any status. For example, isLoading false, errorMessage set and appStatus
        // BLOCKED shows the error with retry, not the blocked text.
        when {
            state.isLoading -> CircularProgressIndicator(color = Theme.colors.focusAccentColor)
            // The error's own text is shown as is, under a fixed title, and retry goes to onRetry.
            state.errorMessage != null -> InitMessage(
                title = stringResource(Res.string.lk_init_error_title),
                text = state.errorMessage,
                action = stringResource(Res.string.main_retry),
                onAction = onRetry,
            )
            // BLOCKED gets no action, so this screen offers no way past it.
            state.appStatus == AppStatus.BLOCKED -> InitMessage(
                title = stringResource(Res.string.lk_init_blocked_title),
                text = stringResource(Res.string.lk_init_blocked_text),
            )
            state.appStatus == AppStatus.NEED_UPDATE -> InitMessage(
                title = stringResource(Res.string.lk_init_need_update_title),
                text = stringResource(Res.string.lk_init_need_update_text),
                action = stringResource(Res.string.lk_init_continue_without_update),
                onAction = onContinueWithoutUpdate,
            )
            // UPDATE_AVAILABLE only informs; with no button, the user leaves only when the state
            // changes.
            state.appStatus == AppStatus.UPDATE_AVAILABLE -> InitMessage(
                title = stringResource(Res.string.lk_init_update_available_title),
                text = stringResource(Res.string.lk_init_update_available_text),
            )
            else -> CircularProgressIndicator(color = Theme.colors.focusAccentColor)
        }
    }
}

/**
 * Shared layout for every message branch: width capped at 420 dp so text does not stretch on wide
 * windows, children centred and spaced 12 dp apart.
 */
@Composable
private fun InitMessage(
    title: String,
    text: String,
    action: String? = null,
    onAction: () -> Unit = {},
) {
    Column(
        modifier = Modifier.widthIn(max = 420.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = title,
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.medium20,
            textAlign = TextAlign.Center,
        )
        Text(
            text = text,
            color = Theme.colors.secondaryTextColor,
            style = Theme.typography.regular14,
            textAlign = TextAlign.Center,
        )
        // The button is drawn only when a label is given; a caller passing onAction without action
        // gets no button.
        if (action != null) {
            DefaultButton(modifier = Modifier.fillMaxWidth(), onClick = onAction) {
                Text(text = action)
            }
        }
    }
}
