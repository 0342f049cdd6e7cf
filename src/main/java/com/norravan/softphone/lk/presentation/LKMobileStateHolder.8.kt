package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.LoginRequest
import com.norravan.softphone.core.model.lk.LoginResponse
import com.norravan.softphone.core.model.lk.UserSession
import com.norravan.softphone.core.repository.LkRepository
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.MoreStackRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LKMobileStateHolder(
    private val repository: LkRepository,
    private val scope: CoroutineScope,
) {
    private var accountChangeJob: Job? = null

    fun refreshMainData() {
        val session = state.session ?: return
        // Skips when a load is already running, so repeated pulls never start overlapping
        // refreshes. Without a session this is a no-op.
        if (state.main.isLoading) return
        scope.launch {
            loadMain(session, forceRefresh = true)
        }
    }

    fun clearInfoMessage() {
        state = state.copy(
            main = state.main.copy(
                infoMessage = null,
            ),
        )
    }

    fun showInfoMessage(message: String) {
        state = state.copy(
            main = state.main.copy(
                infoMessage = message,
            ),
        )
    }

    fun openBillingFromDashboard() {
        state = state.copy(
            main = state.main.copy(
                selectedTab = BottomTabRoute.MoreStack,
                moreStack = listOf(MoreStackRoute.More, MoreStackRoute.Billing),
            ),
        )
    }

    /**
     * Background loads are cancelled before the session is cleared, so a late result cannot write
     * into the fresh logged-out state. The roaming tab flag survives logout; all other main state
     * is reset.
     */
    fun logout() {
        cancelDeferredMainData()
        cancelDetailsLoad()
        accountChangeJob?.cancel()
        accountChangeJob = null
        state = state.copy(
            destination = RootDestination.AUTH,
            session = null,
            auth = AuthUiState(),
            main = MainUiState(isRoamingTabEnabled = state.main.isRoamingTabEnabled),
        )
    }

    private suspend fun authStepOne() {
        // When the error carries no message, a fixed fallback text is shown instead.
        runCatchingCancellable { repository.checkLoginType(state.auth.login.trim()) }
            .onSuccess { result ->
                // Login type is known: go on to the credential step
                state = state.copy(
                    auth = state.auth.copy(
                        step = 2,
                        loginType = result.type,
                        authMethod = result.authMethod,
                        isLoading = false,
                        errorMessage = null,
                    ),
                )
            }
            .onFailure { error ->
                state = state.copy(
                    auth = state.auth.copy(
                        isLoading = false,
                        errorMessage = error.message ?: "Не удалось определить тип входа",
                    ),
                )
            }
    }

    private suspend fun authStepTwo() {
        when (
            val result = repository.login(
                LoginRequest(
                    login = state.auth.login.trim(),
                    credential = state.auth.credential.trim(),
                    authMethod = state.auth.method,
                    twoFactorCode = null,
                ),
            )
        ) {
            is LoginResponse.Error -> {
                // The step is unchanged, so the user stays on the credential form.
                state = state.copy(auth = state.auth.copy(isLoading = false, errorMessage = result.message))
            }

            is LoginResponse.RequiresTwoFactor -> {
                // Second factor needed: go on to the code entry step
                state = state.copy(
                    auth = state.auth.copy(
                        step = 3,
                        availableTwoFactorChannels = result.channels,
                        isLoading = false,
                    ),
                )
            }

            is LoginResponse.Success -> onLoginSuccess(result.session)
        }
    }

    private suspend fun authStepThree() {
        when (
            val result = repository.login(
                LoginRequest(
                    login = state.auth.login.trim(),
                    credential = state.auth.credential.trim(),
                    authMethod = state.auth.method,
                    twoFactorCode = state.auth.secondFactorCode.trim(),
                ),
            )
        ) {
            is LoginResponse.Error -> state = state.copy(auth = state.auth.copy(isLoading = false, errorMessage = result.message))
            is LoginResponse.RequiresTwoFactor -> {
                // A second request for 2FA after a code was sent means the code did not finish it.
                // The step stays at 3 and the user can retry.
                state = state.copy(auth = state.auth.copy(isLoading = false, errorMessage = "Нужно завершить 2FA"))
            }
            is LoginResponse.Success -> onLoginSuccess(result.session)
        }
    }

    private suspend fun onLoginSuccess(session: UserSession) {
        state = state.copy(
            session = session,
            auth = AuthUiState(),
        )
        // The session is stored and the auth form reset before loading, so the auth fields are
        // already cleared while main data loads.
        loadMain(session)
    }

}
