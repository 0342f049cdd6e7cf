package com.norravan.softphone.lk.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norravan.softphone.core.model.lk.AppStatus
import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.lk.LoginType
import com.norravan.softphone.core.model.lk.NodeEnv
import com.norravan.softphone.core.model.lk.defaultBuildInfo
import com.norravan.softphone.core.repository.LkRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LKMobileStateHolder(
    internal val repository: LkRepository,
    private val scope: CoroutineScope,
) {
    /**
     * Starts from the cached state when one exists. Otherwise it starts fresh for the repository's
     * current environment.
     */
    private var stateBacking by mutableStateOf(cachedState ?: AppUiState(environment = repository.environment()))

    var state: AppUiState
        get() = stateBacking
        /**
         * The setter also writes the shared cache, so a holder created later resumes from the last
         * state any holder produced.
         */
        private set(value) {
            stateBacking = value
            cachedState = value
        }

    private var initJob: Job? = null
    private var authJob: Job? = null
    private var accountChangeJob: Job? = null
    private var mainSpendingJob: Job? = null
    private var mainServiceNumbersJob: Job? = null
    private var mainServiceProductsJob: Job? = null
    private var serviceRecordsJob: Job? = null
    private var serviceRecordsGeneration: Long = 0
    private var serviceOptionQuoteGeneration: Long = 0
    private var mainAuxiliaryDataJob: Job? = null
    private var deferredMainDataGeneration: Long = 0
    private var detailsLoadJob: Job? = null
    private var detailsLoadGeneration: Long = 0

    companion object {
        private const val TELEPHONY_SERVICE_TYPE_ID = 2

        // Last state set by any holder; a new holder starts from it.
        private var cachedState: AppUiState? = null
    }

    fun initialize() {
        // Nothing to do once the main screen already has data.
        if (state.destination == RootDestination.MAIN && state.main.snapshot != null) {
            return
        }
        // Ignore repeated calls while a run is in flight, so only one status check and session
        // restore run at a time.
        if (initJob?.isActive == true) {
            return
        }
        initJob = scope.launch {
            state = state.copy(init = InitUiState(isLoading = true))
            try {
                val buildInfo = defaultBuildInfo("Android", state.environment.nodeEnv)
                val status = repository.fetchAppStatus(buildInfo)
                val init = InitUiState(isLoading = false, status = status, error = null)
                when (status) {
                    // A blocking status keeps the user on the init screen and skips session
                    // restore.
                    AppStatus.BLOCKED,
                    AppStatus.NEED_UPDATE,
                    -> {
                        state = state.copy(destination = RootDestination.INIT, init = init)
                        return@launch
                    }

                    AppStatus.OK,
                    AppStatus.UPDATE_AVAILABLE,
                    -> Unit
                }

                val session = repository.restoreSession()
                // No stored session means the user must log in.
                if (session == null) {
                    state = state.copy(destination = RootDestination.AUTH, init = init)
                    return@launch
                }
                state = state.copy(session = session, init = init)
                loadMain(session)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                state = state.copy(
                    destination = RootDestination.INIT,
                    init = InitUiState(
                        isLoading = false,
                        status = null,
                        error = error.message ?: "Ошибка инициализации",
                    ),
                )
            }
        }
    }

    fun retryInitialization() {
        initialize()
    }

    fun availableEnvironments(): List<EnvironmentConfig> = repository.availableEnvironments()

    fun switchEnvironment(nodeEnv: NodeEnv) {
        // Selecting the current environment is a no-op and keeps all loaded state.
        if (state.environment.nodeEnv == nodeEnv) return
        cancelDeferredMainData()
        cancelDetailsLoad()
        accountChangeJob?.cancel()
        accountChangeJob = null
        val selected = repository.switchEnvironment(nodeEnv)
        // Clearing the job lets the initialize() call below launch even if an earlier run is still
        // active.
        initJob = null
        authJob = null
        // The whole state is replaced, dropping the session, auth input and main data from the old
        // environment.
        state = AppUiState(environment = selected, init = InitUiState(isLoading = true))
        initialize()
    }

    fun continueWithoutUpdate() {
        state = state.copy(destination = RootDestination.AUTH)
    }

    fun updateLoginType(type: LoginType) {
        // Changing the login type discards the login typed for the previous type.
        state = state.copy(auth = state.auth.copy(loginType = type, login = "", error = null))
    }

    fun updateLogin(value: String) {
        state = state.copy(auth = state.auth.copy(login = value, error = null))
    }

    fun updateCredential(value: String) {
        state = state.copy(auth = state.auth.copy(credential = value, error = null))
    }

    fun updateSecondFactorCode(value: String) {
        state = state.copy(auth = state.auth.copy(secondFactorCode = value, error = null))
    }

    fun backAuthStep() {
        val auth = state.auth
        // Going back is blocked during submission and at the first step.
        if (auth.isSubmitting || auth.step <= 1) return
        // Any later step returns to step 1 and clears everything gathered after it.
        state = if (auth.step == 2) {
            state.copy(
                auth = auth.copy(
                    step = 1,
                    credential = "",
                    secondFactorCode = "",
                    options = emptyList(),
                    error = null,
                    message = "",
                    resetSent = false,
                ),
            )
        } else {
            state.copy(
                auth = auth.copy(
                    step = 1,
                    credential = "",
                    secondFactorCode = "",
                    options = emptyList(),
                    error = null,
                    message = "",
                    resetSent = false,
                ),
            )
        }
    }

    fun requestResetPassword() {
        scope.launch {
            runCatchingCancellable {
                // Uses the login current when the coroutine runs, not when the request was made.
                repository.requestPasswordReset(state.auth.login)
            }.onSuccess {
                state = state.copy(
                    auth = state.auth.copy(
                        resetSent = true,
                        message = "Ссылка для восстановления пароля отправлена на контактный e-mail.",
                    ),
                )
            }.onFailure { error ->
                state = state.copy(
                    auth = state.auth.copy(
                        resetSent = true,
                        message = error.message ?: "Не удалось запросить сброс пароля",
                    ),
                )
            }
        }
    }

    fun dismissResetModal() {
        state = state.copy(auth = state.auth.copy(resetSent = false, message = ""))
    }

}
