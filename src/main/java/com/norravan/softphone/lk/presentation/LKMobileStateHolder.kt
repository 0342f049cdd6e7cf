/*
 * Holds the whole state of a mobile personal-account app as one Compose-observed AppUiState and
 * moves it through the init, auth and main flows by launching coroutines on the given scope
 * against LkRepository. Every write goes through the private setter of state, which also stores
 * the value in the companion cachedState, so a new holder resumes where the last one stopped.
 * Control runs from initialize through fetchAppStatus and restoreSession into loadMain, or from
 * the three auth steps through onLoginSuccess into loadMain; loadMain and applySnapshot publish a
 * snapshot and then start parallel deferred jobs for balance, services, products and reference
 * lists. Results that arrive late are filtered by generation counters: each newer request or
 * cancel bumps a counter, and each coroutine compares its captured value after every suspension
 * before writing. Stored Job fields let later calls cancel earlier runs or refuse to start a
 * second one.
 */
package com.norravan.softphone.lk.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norravan.softphone.core.model.lk.AppStatus
import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.lk.LoginRequest
import com.norravan.softphone.core.model.lk.LoginResponse
import com.norravan.softphone.core.model.lk.LoginType
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.NodeEnv
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.ServiceOptionChange
import com.norravan.softphone.core.model.lk.UserSession
import com.norravan.softphone.core.model.lk.currentLkBillingRange
import com.norravan.softphone.core.model.lk.defaultBuildInfo
import com.norravan.softphone.core.repository.LkRepository
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import com.norravan.softphone.lk.navigation.MoreStackRoute
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch

/**
 * The holder launches every coroutine in the scope it is given, so cancelling that scope stops all
 * loads started here; the repository stays reachable from the rest of the module.
 */
class LKMobileStateHolder(
    internal val repository: LkRepository,
    private val scope: CoroutineScope,
) {
    /**
     * Starts from the state cached by a previous holder if there is one, else from a fresh
     * AppUiState built around the repository's current environment. Being Compose state, reads of
     * it during composition recompose when it changes.
     */
    private var stateBacking by mutableStateOf(cachedState ?: AppUiState(environment = repository.environment()))

    /**
     * Public for reading, private for writing. The setter keeps stateBacking and the companion
     * cache equal, so cachedState always matches the latest value written by any holder.
     */
    var state: AppUiState
        get() = stateBacking
        private set(value) {
            stateBacking = value
            cachedState = value
        }

    /**
     * Module-internal read of state, used by the service option code and reachable from other code
     * in the module.
     */
    internal fun getState(): AppUiState = state

    /**
     * Module-internal write that goes through the same setter, so the companion cache is updated
     * as well.
     */
    internal fun setState(value: AppUiState) {
        state = value
    }

    /**
     * Returns a copy of the state whose main part is replaced by block applied to the current
     * main; session, auth, destination and environment are carried over unchanged.
     */
    private inline fun AppUiState.withMain(block: MainUiState.() -> MainUiState): AppUiState = copy(main = main.block())

    /**
     * Set while initialization runs; initialize refuses to start a second run while this job is
     * active, and switchEnvironment cancels and clears it.
     */
    private var initJob: Job? = null
    /**
     * Guards submitAuthStep so a second tap while a step is in flight is ignored.
     */
    private var authJob: Job? = null
    /**
     * Set while an account switch runs; changeAccount ignores new requests while it is active, and
     * logout and switchEnvironment cancel it.
     */
    private var accountChangeJob: Job? = null
    /**
     * The four main* jobs are started together by refreshDeferredMainData and cancelled together
     * by cancelDeferredMainData.
     */
    private var mainSpendingJob: Job? = null
    private var mainServiceNumbersJob: Job? = null
    private var mainServiceProductsJob: Job? = null
    /**
     * The running service records load; cancelled before a new list is opened.
     */
    private var serviceRecordsJob: Job? = null
    /**
     * Bumped on each records navigation; a records load applies its result only if its captured
     * value still equals this.
     */
    private var serviceRecordsGeneration: Long = 0
    // Bumped on every new quote request or cancel so that late quote results are ignored.
    private var serviceOptionQuoteGeneration = 0L
    /**
     * Fetches roaming countries and then billing methods after a main snapshot is shown.
     */
    private var mainAuxiliaryDataJob: Job? = null
    /**
     * Bumped by cancelDeferredMainData; isDeferredMainDataCurrent compares against it, and it is
     * internal so deferred refresh code in the module can read it.
     */
    internal var deferredMainDataGeneration: Long = 0
    /**
     * The running details load; cancelDetailsLoad cancels it and bumps detailsLoadGeneration.
     */
    private var detailsLoadJob: Job? = null
    private var detailsLoadGeneration: Long = 0

    companion object {
        /**
         * Service type used by openNumberRecords, and the one type for which
         * confirmServiceOptionChange refreshes the main service numbers instead of a records list.
         */
        private const val TELEPHONY_SERVICE_TYPE_ID = 2

        // Last state set by any holder; a new holder starts from it.
        private var cachedState: AppUiState? = null
    }

    /**
     * Returns at once when the main screen is already shown with a snapshot, or when an earlier
     * run is still active. Otherwise it asks for the app status, stops on the init screen for a
     * blocked or outdated build, restores a saved session and loads the main data. The UI goes to
     * auth when there is no session, and to init with a message when anything fails.
     */
    fun initialize() {
        if (state.destination == RootDestination.MAIN && state.main.snapshot != null) {
            return
        }
        if (initJob?.isActive == true) {
            return
        }
        initJob = scope.launch {
            // A new InitUiState shows loading and drops any earlier status and error message
            // before the request starts.
            state = state.copy(init = InitUiState(isLoading = true))
            try {
                // The build info sent for the status check carries the fixed platform name and the
                // current environment's node env.
                val buildInfo = defaultBuildInfo("Android", state.environment.nodeEnv)
                val status = repository.fetchAppStatus(buildInfo)
                val init = InitUiState(isLoading = false, appStatus = status, errorMessage = null)
                // BLOCKED and NEED_UPDATE stop here on the init screen with the status set, so no
                // session is restored; OK and UPDATE_AVAILABLE fall through to session restore.
                when (status) {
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

                // No stored session sends the user to the auth screen, keeping the status just
                // fetched in init.
                val session = repository.restoreSession()
                if (session == null) {
                    state = state.copy(destination = RootDestination.AUTH, init = init)
                    return@launch
                }
                // The session is stored before loadMain so that refreshMainData can find it later.
                // loadMain runs inside this job, so initJob stays active, and further initialize
                // calls are refused until the main data has loaded or failed.
                state = state.copy(session = session, init = init)
                loadMain(session)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                // Any other failure from the status check or session restore lands on the init
                // screen with no status and the error's message, or the fixed fallback text when
                // the message is null.
                state = state.copy(
                    destination = RootDestination.INIT,
                    init = InitUiState(
                        isLoading = false,
                        appStatus = null,
                        errorMessage = error.message ?: "Ошибка инициализации",
                    ),
                )
            }
        }
    }

    /**
     * Same guards as initialize: while an earlier run is active, or once the main screen holds a
     * snapshot, a retry does nothing.
     */
    fun retryInitialization() {
        initialize()
    }

    /**
     * Passed straight through from the repository.
     */
    fun availableEnvironments(): List<EnvironmentConfig> = repository.availableEnvironments()

    /**
     * Does nothing when the requested env is already current. Otherwise every background load is
     * stopped, the repository switches, and initialization starts over from an empty state.
     */
    fun switchEnvironment(nodeEnv: NodeEnv) {
        if (state.environment.nodeEnv == nodeEnv) return
        cancelDeferredMainData()
        cancelDetailsLoad()
        accountChangeJob?.cancel()
        accountChangeJob = null
        val selected = repository.switchEnvironment(nodeEnv)
        // Cancelling the old runs keeps them from writing into the new environment's state, and
        // clearing the job lets the initialize() call below launch.
        initJob?.cancel()
        initJob = null
        authJob?.cancel()
        authJob = null
        // The whole state is replaced, so session, auth and main data from the old environment are
        // dropped. isLoading is set here so the init screen shows loading even before initialize's
        // coroutine runs; the companion cache also receives this fresh state.
        state = AppUiState(environment = selected, init = InitUiState(isLoading = true))
        initialize()
    }

    /**
     * Only the destination changes; auth fields and the init status stay as they were.
     */
    fun continueWithoutUpdate() {
        state = state.copy(destination = RootDestination.AUTH)
    }

    /**
     * A new login type clears the typed login, since a value typed for one type does not carry
     * over to another; each of these updaters also clears errorMessage so a stale error goes away
     * on edit.
     */
    fun updateLoginType(type: LoginType) {
        state = state.copy(auth = state.auth.copy(loginType = type, login = "", errorMessage = null))
    }

    fun updateLogin(value: String) {
        state = state.copy(auth = state.auth.copy(login = value, errorMessage = null))
    }

    fun updateCredential(value: String) {
        state = state.copy(auth = state.auth.copy(credential = value, errorMessage = null))
    }

    fun updateSecondFactorCode(value: String) {
        state = state.copy(auth = state.auth.copy(secondFactorCode = value, errorMessage = null))
    }

    /**
     * Ignored while a step is submitting or when already at step 1. From step 2 or step 3 the flow
     * returns to step 1, and the credential, code, verification channels and reset modal are
     * cleared while the login stays.
     */
    fun backAuthStep() {
        val auth = state.auth
        if (auth.isSubmitting || auth.step <= 1) return
        state = if (auth.step == 2) {
            state.copy(
                auth = auth.copy(
                    step = 1,
                    credential = "",
                    secondFactorCode = "",
                    verificationChannels = emptyList(),
                    errorMessage = null,
                    resetModalText = "",
                    showResetModal = false,
                ),
            )
        } else {
            state.copy(
                auth = auth.copy(
                    step = 1,
                    credential = "",
                    secondFactorCode = "",
                    verificationChannels = emptyList(),
                    errorMessage = null,
                    resetModalText = "",
                    showResetModal = false,
                ),
            )
        }
    }

    /**
     * Sends the login exactly as typed, without trimming. Either outcome opens the reset modal:
     * success with a fixed text, failure with the error message or a fallback. The launched job is
     * not stored, so nothing cancels it.
     */
    fun requestResetPassword() {
        scope.launch {
            runCatchingCancellable {
                repository.requestPasswordReset(state.auth.login)
            }.onSuccess {
                state = state.copy(
                    auth = state.auth.copy(
                        showResetModal = true,
                        resetModalText = "Ссылка для восстановления пароля отправлена на контактный e-mail.",
                    ),
                )
            }.onFailure { error ->
                state = state.copy(
                    auth = state.auth.copy(
                        showResetModal = true,
                        resetModalText = error.message ?: "Не удалось запросить сброс пароля",
                    ),
                )
            }
        }
    }

    fun dismissResetModal() {
        state = state.copy(auth = state.auth.copy(showResetModal = false, resetModalText = ""))
    }

    /**
     * On success the auth error is cleared and a fixed notice goes into main.infoMessage, not into
     * the auth state; on failure the error message, or a fixed fallback, goes into
     * auth.errorMessage.
     */
    fun resendCode() {
        scope.launch {
            runCatchingCancellable {
                resendCodeRequest()
            }.onSuccess {
                state = state.copy(
                    auth = state.auth.copy(errorMessage = null),
                    main = state.main.copy(infoMessage = "\u041a\u043e\u0434 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e"),
                )
            }.onFailure { error ->
                state = state.copy(
                    auth = state.auth.copy(
                        errorMessage = error.message ?: "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e\u0439 \u043e\u0442\u043f\u0440\u0430\u0432\u043a\u0438 \u043a\u043e\u0434\u0430",
                    ),
                )
            }
        }
    }

    /**
     * Only one submit runs at a time. isSubmitting is set and the old error cleared before
     * dispatch; each step function clears isSubmitting when it reaches its own result.
     */
    fun submitAuthStep() {
        if (authJob?.isActive == true) return
        authJob = scope.launch {
            state = state.copy(
                auth = state.auth.copy(isSubmitting = true, errorMessage = null),
            )
            // The step is read after the write above, so it is the step current when the coroutine
            // starts.
            when (state.auth.step) {
                1 -> authStepOne()
                2 -> authStepTwo()
                3 -> authStepThree()
            }
        }
    }

    /**
     * Switches the bottom tab and resets the target tab's stack to its root, and loads roaming
     * data when the Roaming tab is chosen.
     */
    fun selectBottomTab(tab: BottomTabRoute) {
        val currentMain = state.main
        val isLeavingCurrentTab = tab != currentMain.selectedBottomTab
        if (isLeavingCurrentTab) {
            // The bump makes any quote coroutine still in flight find a newer generation and drop
            // its result.
            serviceOptionQuoteGeneration += 1
        }
        // Leaving a tab drops any pending service option quote.
        val baseMain = if (isLeavingCurrentTab) {
            currentMain.copy(
                pendingServiceOptionQuote = null,
                isServiceOptionQuoteLoading = false,
                isServiceOptionApplying = false,
                serviceOptionQuoteFailed = false,
            )
        } else {
            currentMain
        }
        // Even reselecting the current tab resets its stack to the root route.
        val updatedMain = when (tab) {
            // e.g. moreStack [More, Billing] becomes [More] even if MoreStack was already the
            // selected tab.
            BottomTabRoute.MoreStack -> baseMain.copy(
                selectedBottomTab = tab,
                moreStack = listOf(MoreStackRoute.More),
            )
            BottomTabRoute.DashboardStack -> baseMain.copy(
                selectedBottomTab = tab,
                dashboardStack = listOf(DashboardStackRoute.Dashboard),
            )
            else -> baseMain.copy(
                selectedBottomTab = tab,
            )
        }
        // Roaming data is requested after the tab state is written, and again on every selection
        // of that tab; ensureRoamingData skips its network work when countries and prices are
        // already held.
        state = state.copy(main = updatedMain)
        if (tab == BottomTabRoute.Roaming) {
            ensureRoamingData()
        }
    }

    /**
     * Only the tab changes and the info message clears. The dashboard stack is kept, and the quote
     * state is not reset, unlike selectBottomTab.
     */
    fun returnToDashboardStack() {
        state = state.copy(
            main = state.main.copy(
                infoMessage = null,
                selectedBottomTab = BottomTabRoute.DashboardStack,
            ),
        )
    }

    /**
     * A null period falls back to the current billing range. Only the filter's date range changes
     * before the switch to the Details tab; no details load is started here.
     */
    fun openChargesForPeriod(period: DateRange?) {
        state = state.copy(
            main = state.main.copy(
                detailsFilter = state.main.detailsFilter.copy(
                    dateRange = period ?: currentLkBillingRange(),
                ),
            ),
        )
        selectBottomTab(BottomTabRoute.Details)
    }

    /**
     * Opens the services list as [Dashboard, ServicesList] and drops any records load, selection
     * and quote. Both generations are bumped so that records or quote results still in flight are
     * ignored.
     */
    fun openServicesList() {
        serviceRecordsJob?.cancel()
        serviceRecordsGeneration += 1
        serviceOptionQuoteGeneration += 1
        state = state.copy(
            main = state.main.copy(
                selectedBottomTab = BottomTabRoute.DashboardStack,
                dashboardStack = listOf(
                    DashboardStackRoute.Dashboard,
                    DashboardStackRoute.ServicesList,
                ),
                selectedServiceTypeId = null,
                selectedNdcTypeId = null,
                serviceRecords = emptyList(),
                serviceRecordsLoading = false,
                serviceRecordsLoadFailed = false,
                pendingServiceOptionQuote = null,
                isServiceOptionQuoteLoading = false,
                isServiceOptionApplying = false,
                serviceOptionQuoteFailed = false,
            ),
        )
    }

    /**
     * Non-positive ids are ignored. Otherwise the records screen is shown at once with an empty
     * list and a loading flag, and the records are fetched in the background. The generation is
     * captured after the bump, so only the newest load may write its result.
     */
    fun openServiceRecords(serviceTypeId: Int) {
        if (serviceTypeId <= 0) return
        serviceRecordsGeneration += 1
        serviceOptionQuoteGeneration += 1
        val generation = serviceRecordsGeneration
        serviceRecordsJob?.cancel()
        state = state.copy(
            main = state.main.copy(
                selectedBottomTab = BottomTabRoute.DashboardStack,
                dashboardStack = if (state.main.dashboardStack.lastOrNull() == DashboardStackRoute.ServiceRecords) {
                    state.main.dashboardStack
                } else {
                    state.main.dashboardStack + DashboardStackRoute.ServiceRecords
                },
                selectedServiceTypeId = serviceTypeId,
                selectedNdcTypeId = null,
                serviceRecords = emptyList(),
                serviceRecordsLoading = true,
                serviceRecordsLoadFailed = false,
                pendingServiceOptionQuote = null,
                isServiceOptionQuoteLoading = false,
                isServiceOptionApplying = false,
                serviceOptionQuoteFailed = false,
            ),
        )
        // The job is stored so the next navigation can cancel it.
        serviceRecordsJob = scope.launch {
            try {
                val records = repository.loadServiceRecords(serviceTypeId)
                // Ignore results of a superseded request or of another selected service.
                if (generation != serviceRecordsGeneration) return@launch
                if (state.main.selectedServiceTypeId != serviceTypeId) return@launch
                state = state.copy(
                    main = state.main.copy(
                        serviceRecords = records,
                        serviceRecordsLoading = false,
                        serviceRecordsLoadFailed = false,
                    ),
                )
            } catch (error: CancellationException) {
                // Cancellation is rethrown so that cancelling a superseded load never shows up as
                // serviceRecordsLoadFailed.
                throw error
            } catch (_: Throwable) {
                // The same two checks guard the failure path, so a stale failure cannot flag the
                // newer list as failed.
                if (generation != serviceRecordsGeneration) return@launch
                if (state.main.selectedServiceTypeId != serviceTypeId) return@launch
                state = state.copy(
                    main = state.main.copy(
                        serviceRecordsLoading = false,
                        serviceRecordsLoadFailed = true,
                    ),
                )
            }
        }
    }

    fun openNumberRecords(ndcTypeId: Int) {
        // openServiceRecords resets selectedNdcTypeId to null, so selectedNdcTypeId has to be written
        // after it returns; reversing the order would lose it.
        openServiceRecords(TELEPHONY_SERVICE_TYPE_ID)
        state = state.copy(
            main = state.main.copy(
                selectedNdcTypeId = ndcTypeId,
            ),
        )
    }

    /**
     * Checks that the user may manage services, that the record and option exist, and that the
     * value fits the option, then asks the repository for a price quote. Any failed check returns
     * silently and leaves the state unchanged.
     */
    fun requestServiceOptionChange(
        recordId: Int,
        optionId: Int,
        amount: Int,
        isSwitch: Boolean
    ) {
        // Without a snapshot user there is nothing to check permissions on, so the request is
        // dropped.
        val user = getState().main.snapshot?.user ?: return
        if (!user.canManageServices) return
        // Where the record comes from is decided by the top of the dashboard stack. With
        // ServiceRecords on top it comes from the records list under selectedServiceTypeId; on any
        // other screen it comes from the snapshot's service numbers, found by recordId.
        val fromProductRecords = getState().main.dashboardStack.lastOrNull() == DashboardStackRoute.ServiceRecords
        val serviceType = if (fromProductRecords) {
            getState().main.selectedServiceTypeId
        } else {
            getState().main.snapshot?.serviceNumbers
            ?.firstOrNull { it.id == recordId }
            ?.serviceTypeId
        } ?: return
        // The record must match both the id and the service type found above.
        val record = if (fromProductRecords) {
            getState().main.serviceRecords.firstOrNull { it.id == recordId && it.serviceTypeId == serviceType }
        } else {
            getState().main.snapshot?.serviceNumbers?.firstOrNull { it.id == recordId && it.serviceTypeId == serviceType }
        } ?: return
        // Only options that are both editable and showable can be changed.
        val option = record.options.firstOrNull { candidate ->
            candidate.id == optionId && candidate.isEditable && candidate.isShowable
        } ?: return
        // The option kind must match the request. A switch takes only 0 or 1; any other option
        // takes a value in its inclusive min..max range, e.g. with min 0 and max 10, 10 passes and
        // 11 is rejected.
        if (option.isSwitch != isSwitch) return
        if (isSwitch && amount !in 0..1) return
        if (!isSwitch && (amount !in option.minValue..option.maxValue)) return
        val change = ServiceOptionChange(
            serviceTypeId = serviceType,
            serviceNumbersId = recordId,
            optionId = optionId,
            value = amount,
            isSwitch = isSwitch
        )
        // Prefix increment, so the captured value is the new one; any later bump from a new
        // request, a cancel, a tab change or navigation makes this quote stale.
        val requestGeneration = ++serviceOptionQuoteGeneration
        // The old quote and both error flags are cleared while the new quote loads.
        setState(
            getState().copy(
                main = getState().main.copy(
                    pendingServiceOptionQuote = null,
                    isServiceOptionQuoteLoading = true,
                    serviceOptionQuoteFailed = false,
                    isServiceOptionApplying = false
                )
            )
        )
        scope.launch {
            try {
                val estimateAmount = repository.quoteServiceOption(change)
                // A stale generation drops the result before any state is read.
                if (requestGeneration != serviceOptionQuoteGeneration) return@launch
                // The quote still has to match the screen. For records it needs the same service
                // type with ServiceRecords on top; for a number it needs the dashboard tab,
                // ServicesToOneNumber on top, and the same selected number.
                val quoteStillRelevant = if (fromProductRecords) {
                    getState().main.selectedServiceTypeId == serviceType &&
                        getState().main.dashboardStack.lastOrNull() == DashboardStackRoute.ServiceRecords
                } else {
                    getState().main.selectedBottomTab == BottomTabRoute.DashboardStack &&
                        getState().main.dashboardStack.lastOrNull() == DashboardStackRoute.ServicesToOneNumber &&
                        getState().main.selectedServiceNumberId == recordId
                }
                if (!quoteStillRelevant) return@launch
                // The service name falls back from a non-blank displayName to the phone and then
                // to the id; e.g. displayName null, phone blank and id 7 give "#7".
                val quote = PendingServiceOptionQuote(
                    change = change,
                    optionName = option.name,
                    serviceName = record.displayName?.takeIf { it.isNotBlank() }
                        ?: record.phone.ifBlank { "#${record.id}" },
                    currency = record.currency,
                    price = estimateAmount
                )
                setState(
                    getState().copy(
                        main = getState().main.copy(
                            pendingServiceOptionQuote = quote,
                            isServiceOptionQuoteLoading = false
                        )
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // In the failure path the records case compares only the selected service type;
                // the number case makes the same three checks as on success.
                if (requestGeneration != serviceOptionQuoteGeneration) return@launch
                val quoteStillRelevant = if (fromProductRecords) {
                    getState().main.selectedServiceTypeId == serviceType
                } else {
                    getState().main.selectedBottomTab == BottomTabRoute.DashboardStack &&
                        getState().main.dashboardStack.lastOrNull() == DashboardStackRoute.ServicesToOneNumber &&
                        getState().main.selectedServiceNumberId == recordId
                }
                if (!quoteStillRelevant) return@launch
                setState(
                    getState().copy(
                        main = getState().main.copy(
                            isServiceOptionQuoteLoading = false,
                            serviceOptionQuoteFailed = true
                        )
                    )
                )
            }
        }
    }


    /**
     * The bump makes an in-flight quote be ignored. All quote and apply flags are cleared,
     * including serviceOptionApplyFailed; an apply job that is already running is not cancelled.
     */
    fun cancelServiceOptionChange() {
        serviceOptionQuoteGeneration += 1
        setState(
            getState().copy(
                main = getState().main.copy(
                    pendingServiceOptionQuote = null,
                    isServiceOptionQuoteLoading = false,
                    serviceOptionQuoteFailed = false,
                    isServiceOptionApplying = false,
                    serviceOptionApplyFailed = false
                )
            )
        )
    }

    /**
     * Applies the pending quote's change and then refreshes whichever list it came from. A user
     * without the manage permission gets the quote cancelled instead.
     */
    fun confirmServiceOptionChange() {
        if (state.main.snapshot?.user?.canManageServices != true) {
            cancelServiceOptionChange()
            return
        }
        // Nothing happens without a pending quote or while an apply is already running.
        val quote = state.main.pendingServiceOptionQuote ?: return
        if (state.main.isServiceOptionApplying) return
        // The route and account are captured before the launch, so the refresh path follows the
        // screen shown at confirm time, not the screen shown when the change returns.
        val isProductRecordsRoute = state.main.dashboardStack.lastOrNull() == DashboardStackRoute.ServiceRecords
        val selectedAccountId = state.main.snapshot?.currentAccount?.accountId
        state = state.withMain {
            copy(
                isServiceOptionApplying = true,
                serviceOptionApplyFailed = false
            )
        }
        scope.launch {
            try {
                repository.changeServiceOption(quote.change)
                // Once the change call returns, the quote is cleared before the refresh starts, so
                // a later refresh failure leaves no quote.
                state = state.withMain {
                    copy(pendingServiceOptionQuote = null)
                }
                // e.g. with the change made from the records screen of service type 5, the list
                // for type 5 is reloaded.
                if (isProductRecordsRoute) {
                    val records = repository.loadServiceRecords(quote.change.serviceTypeId)
                    // If the user has left that records screen, only the applying flag is cleared,
                    // so another screen's list is not replaced.
                    val reopenedRoute = state.main.selectedServiceTypeId == quote.change.serviceTypeId &&
                        state.main.dashboardStack.lastOrNull() == DashboardStackRoute.ServiceRecords
                    if (!reopenedRoute) {
                        state = state.withMain { copy(isServiceOptionApplying = false) }
                        return@launch
                    }
                    state = state.withMain {
                        copy(
                            serviceRecords = records,
                            serviceRecordsLoading = false,
                            serviceRecordsLoadFailed = false,
                            isServiceOptionApplying = false
                        )
                    }
                } else if (quote.change.serviceTypeId == TELEPHONY_SERVICE_TYPE_ID) {
                    // Main service numbers are refreshed only while the same account is still selected.
                    val serviceAccountId = checkNotNull(selectedAccountId) { "LK_ACCOUNT_UNAVAILABLE" }
                    // The numbers are written into the current snapshot only if that snapshot
                    // still belongs to the account captured at confirm time; otherwise only the
                    // applying flag clears.
                    val serviceNumbers = repository.loadMainServiceNumbers(serviceAccountId)
                    val currentSnapshot = state.main.snapshot
                        ?.takeIf { it.currentAccount.accountId == serviceAccountId }
                    if (currentSnapshot == null) {
                        state = state.withMain { copy(isServiceOptionApplying = false) }
                        return@launch
                    }
                    state = state.withMain {
                        copy(
                            snapshot = currentSnapshot.copy(
                                serviceNumbers = serviceNumbers.records,
                                serviceNumbersLoading = false,
                                serviceNumbersLoadFailed = false,
                                serviceNumberCategories = serviceNumbers.categories
                            ),
                            isServiceOptionApplying = false
                        )
                    }
                } else {
                    // Any other service type confirmed outside the records route throws here, and
                    // the catch marks the apply as failed.
                    error("LK_SERVICE_OPTION_REFRESH_UNSUPPORTED")
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                // If changeServiceOption itself threw, the quote is still pending;
                // serviceRecordsLoadFailed is also set here on every failure.
                state = state.withMain {
                    copy(
                        serviceRecordsLoading = false,
                        serviceRecordsLoadFailed = true,
                        isServiceOptionApplying = false,
                        serviceOptionApplyFailed = true
                    )
                }
            }
        }
    }

    /**
     * Reopens the same list. With a number category selected it goes through openNumberRecords,
     * because openServiceRecords alone would clear selectedNdcTypeId.
     */
    fun retryServiceRecords() {
        val serviceTypeId = state.main.selectedServiceTypeId ?: return
        val ndcTypeId = state.main.selectedNdcTypeId
        if (ndcTypeId != null) openNumberRecords(ndcTypeId) else openServiceRecords(serviceTypeId)
    }

    /**
     * Runs in the caller's coroutine and returns true only when the directions were stored on the
     * number. It returns false for a missing snapshot or number, for an account change during the
     * request, and for any Exception; cancellation is rethrown.
     */
    suspend fun loadNumberDirections(numberId: Int): Boolean {
        val snapshot = state.main.snapshot ?: return false
        val number = snapshot.serviceNumbers.firstOrNull { it.id == numberId } ?: return false
        return try {
            // The request uses the number's phone and the snapshot's billing period, or the
            // current billing range when the period is null.
            val directions = repository.getDirectionStats(
                number.phone,
                snapshot.billingPeriod ?: currentLkBillingRange()
            )
            val currentSnapshot = state.main.snapshot
            // The account is checked again after the suspension, so directions for a number of a
            // previous account are never written into a new snapshot.
            if (currentSnapshot?.currentAccount?.accountId != snapshot.currentAccount.accountId) return false
            // Only the number with the matching id gets the directions; every other number is kept
            // as it is.
            val enrichedNumbers = currentSnapshot.serviceNumbers.map { current ->
                if (current.id == numberId) current.copy(directions = directions) else current
            }
            state = state.withMain {
                copy(snapshot = currentSnapshot.copy(serviceNumbers = enrichedNumbers))
            }
            true
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Opens a number's services as [Dashboard, ServicesToOneNumber], clearing records, the quote
     * state and the package price list. Both generations are bumped so results of older loads and
     * quotes are ignored.
     */
    fun openServicesToOneNumber(numberId: Int) {
        // Stops the previous number's records load before the records are cleared.
        serviceRecordsJob?.cancel()
        serviceRecordsGeneration += 1L
        serviceOptionQuoteGeneration += 1L
        state = state.copy(
            main = state.main.copy(
                selectedBottomTab = BottomTabRoute.DashboardStack,
                dashboardStack = listOf(
                    DashboardStackRoute.Dashboard,
                    DashboardStackRoute.ServicesToOneNumber
                ),
                selectedServiceNumberId = numberId,
                serviceRecords = emptyList(),
                serviceRecordsLoading = false,
                isServiceOptionQuoteLoading = false,
                serviceOptionQuoteFailed = false,
                pendingServiceOptionQuote = null,
                isServiceOptionApplying = false,
                packagePriceList = emptyList(),
                packagePriceListCurrency = "",
                packagePriceListLoading = false
            )
        )
    }

    /**
     * Unknown number ids are ignored. The rest of the stack stays; e.g. [Dashboard,
     * ServicesToOneNumber, ServicesToSetupForOneNumber] becomes [Dashboard,
     * ServicesToSetupForOneNumber, ServicesToOneNumber].
     */
    fun openNumberManagement(numberId: Int) {
        val snapshot = state.main.snapshot ?: return
        if (snapshot.serviceNumbers.none { it.id == numberId }) return
        serviceOptionQuoteGeneration += 1L
        val route = DashboardStackRoute.ServicesToOneNumber
        state = state.copy(
            main = state.main.copy(
                selectedBottomTab = BottomTabRoute.DashboardStack,
                // Move the number screen to the top of the stack without duplicating it
                dashboardStack = state.main.dashboardStack
                    .filterNot { it == route } + route,
                selectedServiceNumberId = numberId,
                isServiceOptionQuoteLoading = false,
                serviceOptionQuoteFailed = false,
                pendingServiceOptionQuote = null,
                isServiceOptionApplying = false,
                packagePriceList = emptyList(),
                packagePriceListCurrency = "",
                packagePriceListLoading = false
            )
        )
    }

    /**
     * The number is resolved before the launch, falling back to the first number when none is
     * selected. The setup route is pushed only after the packages load, so on failure the user
     * stays on the current screen and sees a message.
     */
    fun openServicesToSetupForOneNumber() {
        val number = selectedNumber() ?: return
        scope.launch {
            state = state.copy(
                main = state.main.copy(
                    isLoading = true,
                    infoMessage = null
                )
            )
            runCatchingCancellable { fetchServiceSetupPackages(number) }
                .onSuccess { setup ->
                    val route = DashboardStackRoute.ServicesToSetupForOneNumber
                    state = state.copy(
                        main = state.main.copy(
                            isLoading = false,
                            dashboardStack = state.main.dashboardStack + route,
                            packagesToSetup = setup,
                            packagePriceList = emptyList(),
                            packagePriceListCurrency = "",
                            packagePriceListLoading = false
                        )
                    )
                }
                .onFailure { error ->
                    state = state.copy(
                        main = state.main.copy(
                            isLoading = false,
                            infoMessage = error.message
                                ?: "Не удалось загрузить пакеты"
                        )
                    )
                }
        }
    }

    /**
     * Same flow as the package setup screen, with the tariff list and the tariff setup route.
     */
    fun openTariffsToSetupForOneNumber() {
        val number = selectedNumber() ?: return
        scope.launch {
            state = state.copy(
                main = state.main.copy(
                    isLoading = true,
                    infoMessage = null
                )
            )
            runCatchingCancellable { fetchTariffsToSetup(number) }
                .onSuccess { tariffs ->
                    val route = DashboardStackRoute.TariffsToSetupForOneNumber
                    state = state.copy(
                        main = state.main.copy(
                            isLoading = false,
                            dashboardStack = state.main.dashboardStack + route,
                            tariffsToSetup = tariffs,
                            packagePriceList = emptyList(),
                            packagePriceListCurrency = "",
                            packagePriceListLoading = false
                        )
                    )
                }
                .onFailure { error ->
                    state = state.copy(
                        main = state.main.copy(
                            isLoading = false,
                            infoMessage = error.message
                                ?: "Не удалось загрузить тарифы"
                        )
                    )
                }
        }
    }

    /**
     * The root route is never popped. Popping drops the quote state and the package price list,
     * and the bump makes any quote still in flight be ignored.
     */
    fun popDashboardStack() {
        val stack = state.main.dashboardStack
        if (stack.size <= 1) return
        serviceOptionQuoteGeneration += 1L
        state = state.copy(
            main = state.main.copy(
                dashboardStack = stack.dropLast(1),
                isServiceOptionQuoteLoading = false,
                serviceOptionQuoteFailed = false,
                pendingServiceOptionQuote = null,
                isServiceOptionApplying = false,
                packagePriceList = emptyList(),
                packagePriceListCurrency = "",
                packagePriceListLoading = false
            )
        )
    }

    /**
     * The list is cleared and the loading flag is set before the launch, so the old price list is
     * gone even before the request starts. packagePriceListCurrency holds the currency in every outcome.
     */
    fun loadPackagePriceList(priceListId: String, currency: String, type: String? = null) {
        state = state.copy(
            main = state.main.copy(
                infoMessage = null,
                packagePriceList = emptyList(),
                packagePriceListCurrency = currency,
                packagePriceListLoading = true,
            )
        )
        // The launched job is not stored, so an earlier price list request is not cancelled by
        // this one.
        scope.launch {
            runCatchingCancellable {
                fetchPackagePriceList(priceListId, type)
            }.onSuccess { priceList ->
                state = state.copy(
                    main = state.main.copy(
                        packagePriceList = priceList,
                        packagePriceListCurrency = currency,
                        packagePriceListLoading = false
                    )
                )
            }.onFailure { error ->
                state = state.copy(
                    main = state.main.copy(
                        infoMessage = error.message
                            ?: "Не удалось загрузить информацию о пакете",
                        packagePriceList = emptyList(),
                        packagePriceListCurrency = currency,
                        packagePriceListLoading = false,
                    )
                )
            }
        }
    }

    /**
     * Resets the price list, its currency and its loading flag together.
     */
    fun clearPackagePriceList() {
        state = state.copy(
            main = state.main.copy(
                packagePriceList = emptyList(),
                packagePriceListCurrency = "",
                packagePriceListLoading = false,
            )
        )
    }

    /**
     * Pushes a More route unless it is already on top, so a double tap adds it once.
     */
    fun openMoreRoute(route: MoreStackRoute) {
        val moreState = state.main
        if (moreState.moreStack.last() == route) return
        setState(state.copy(main = moreState.copy(moreStack = moreState.moreStack + route)))
    }

    /**
     * The last remaining route is never popped.
     */
    fun popMoreStack() {
        val moreState = state.main
        if (moreState.moreStack.size <= 1) return
        setState(state.copy(main = moreState.copy(moreStack = moreState.moreStack.dropLast(1))))
    }

    /**
     * With only one route left the stack is left as it is; otherwise it is replaced by [More].
     */
    fun resetMoreStack() {
        val moreState = state.main
        if (moreState.moreStack.size <= 1) return
        setState(state.copy(main = moreState.copy(moreStack = listOf(MoreStackRoute.More))))
    }

    /**
     * Only the selected segment changes; unlike a phone or date range change, no details load is
     * started.
     */
    fun selectDetailsSegment(segment: DetailsSegment) {
        val mainState = state.main
        setState(
            state.copy(
                main = mainState.copy(
                    detailsFilter = mainState.detailsFilter.copy(selectedSegment = segment),
                ),
            ),
        )
    }

    /**
     * The filter is written before loadDetails, because isDetailsLoadCurrent compares the result's
     * filter with state.main.detailsFilter; writing it afterwards would make every result look
     * stale.
     */
    fun selectDetailsPhone(phone: String) {
        val mainState = state.main
        val nextFilter = mainState.detailsFilter.copy(selectedPhone = phone)

        setState(state.copy(main = mainState.copy(detailsFilter = nextFilter)))
        loadDetails(nextFilter)
    }

    /**
     * Same order as for the phone: filter first, then the load.
     */
    fun selectDetailsDateRange(range: DateRange) {
        val mainState = state.main
        val nextFilter = mainState.detailsFilter.copy(dateRange = range)

        setState(state.copy(main = mainState.copy(detailsFilter = nextFilter)))
        loadDetails(nextFilter)
    }

    /**
     * Fetches prices for the pair under the shared isLoading flag. The pair ids are stored
     * together with the prices, so ids and prices always change together on success.
     */
    fun selectRoamingPair(
        fromCountryId: Int,
        toCountryId: Int,
    ) {
        scope.launch {
            // Main is read again after the fetch rather than reusing this copy, so changes made
            // meanwhile by other calls are not overwritten.
            val mainState = state.main
            setState(state.copy(main = mainState.copy(isLoading = true)))
            runCatchingCancellable { fetchRoamingPrices(fromCountryId, toCountryId) }
                .onSuccess { selectedRoamingItems ->
                    val latestState = state.main
                    setState(
                        state.copy(
                            main = latestState.copy(
                                isLoading = false,
                                roamingPrices = selectedRoamingItems,
                                roamingFromCountryId = fromCountryId,
                                roamingToCountryId = toCountryId,
                            ),
                        ),
                    )
                }.onFailure { thrown ->
                    val error = thrown.message
                        ?: "Не удалось получить цены роуминга"
                    val latestState = state.main
                    setState(
                        state.copy(
                            main = latestState.copy(
                                isLoading = false,
                                infoMessage = error,
                            ),
                        ),
                    )
                }
        }
    }

    /**
     * Changing a country clears the prices, which lets ensureRoamingData fetch them again on the
     * next Roaming tab selection.
     */
    fun setRoamingFromCountry(countryId: Int) {
        val mainState = state.main
        setState(
            state.copy(
                main = mainState.copy(
                    roamingFromCountryId = countryId,
                    roamingPrices = emptyList(),
                ),
            ),
        )
    }

    /**
     * Same as for the origin country: the prices are cleared so they are fetched again.
     */
    fun setRoamingToCountry(countryId: Int) {
        val mainState = state.main
        setState(
            state.copy(
                main = mainState.copy(
                    roamingToCountryId = countryId,
                    roamingPrices = emptyList(),
                ),
            ),
        )
    }

    /**
     * Keeps only digits and at most five of them, e.g. "12a3456" becomes "12345", so the amount
     * never exceeds 99999 and toIntOrNull cannot overflow.
     */
    fun updatePaymentAmount(value: String) {
        val mainState = state.main
        val sanitized = value.filter(Char::isDigit).take(5)
        setState(
            state.copy(
                main = mainState.copy(
                    paymentAmount = sanitized,
                ),
            ),
        )
    }

    fun selectPaymentMethod(paymentMethodId: Int) {
        val mainState = state.main
        setState(
            state.copy(
                main = mainState.copy(
                    selectedPaymentMethodId = paymentMethodId,
                ),
            ),
        )
    }

    // A payment link is requested only once both the amount and the payment method are set.
    fun startPayment() {
        val mainState = state.main
        // An empty amount fails toIntOrNull and ends the call; "0" passes as 0.
        val amount = mainState.paymentAmount.toIntOrNull() ?: return
        val paymentMethodId = mainState.selectedPaymentMethodId ?: return

        // The link is stored for the UI to open, and consumePaymentLink clears it afterwards.
        scope.launch {
            val startedState = state.main
            setState(
                state.copy(
                    main = startedState.copy(
                        isLoading = true,
                        infoMessage = null,
                    ),
                ),
            )
            runCatchingCancellable {
                startPaymentLink(amount, paymentMethodId)
            }.onSuccess { link ->
                val latestState = state.main
                setState(
                    state.copy(
                        main = latestState.copy(
                            isLoading = false,
                            paymentLinkToOpen = link,
                        ),
                    ),
                )
            }.onFailure { thrown ->
                val error = thrown.message
                    ?: "Не удалось создать платеж"
                val latestState = state.main
                setState(
                    state.copy(
                        main = latestState.copy(
                            isLoading = false,
                            infoMessage = error,
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Ignored for the account already shown and while another switch runs.
     */
    fun changeAccount(accountId: Int) {
        if (state.main.snapshot?.currentAccount?.accountId == accountId || accountChangeJob?.isActive == true) {
            return
        }

        // Deferred and details loads are stopped before the switch, so their results cannot land
        // on the new account.
        cancelDeferredMainData()
        cancelDetailsLoad()
        accountChangeJob = scope.launch {
            state = state.copy(main = state.main.copy(isLoading = true, infoMessage = null))
            try {
                val snapshot = repository.changeAccount(accountId)
                // The new snapshot comes with a fixed success message and a dashboard stack reset
                // to its root.
                applySnapshot(
                    freshSnapshot = snapshot,
                    infoMessage = "Лицевой счет переключен",
                    targetDashboardStack = listOf(DashboardStackRoute.Dashboard),
                )
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                state = state.copy(
                    main = state.main.copy(
                        isLoading = false,
                        infoMessage = error.message ?: "Не удалось переключить счет",
                    ),
                )
            }
        }
    }

    /**
     * Each of these wrappers passes a repository call to mutateSelectedNumber, which supplies the
     * selected number's id and applies the snapshot the call returns.
     */
    fun connectPackage(packageId: Int) {
        mutateSelectedNumber(
            action = { serviceId -> repository.connectPackage(serviceId, packageId) },
            successMessage = "Пакет подключен",
            fallbackError = "Не удалось подключить пакет",
        )
    }

    fun disconnectPackage(packageId: Int) {
        mutateSelectedNumber(
            action = { serviceId -> repository.disconnectPackage(serviceId, packageId) },
            successMessage = "Пакет отключен",
            fallbackError = "Не удалось отключить пакет",
        )
    }

    fun restorePackage(packageId: Int) {
        mutateSelectedNumber(
            action = { serviceId -> repository.restorePackage(serviceId, packageId) },
            successMessage = "Пакет восстановлен",
            fallbackError = "Не удалось восстановить пакет",
        )
    }

    fun changeOptionValue(optionId: Int, value: Int) {
        mutateSelectedNumber(
            action = { serviceId -> repository.changeOption(serviceId, optionId, value) },
            successMessage = "Опция изменена",
            fallbackError = "Не удалось изменить опцию",
        )
    }

    /**
     * The success message says the tariff change is queued.
     */
    fun changeTariff(tariffPeriodId: Int) {
        mutateSelectedNumber(
            action = { serviceId -> repository.changeTariff(serviceId, tariffPeriodId) },
            successMessage = "Тариф поставлен в очередь на смену",
            fallbackError = "Не удалось сменить тариф",
        )
    }

    /**
     * Needs a session, and is skipped while any main load is running; it passes forceRefresh on to
     * the snapshot load. The job is not stored.
     */
    fun refreshMainData() {
        val session = state.session ?: return
        if (state.main.isLoading) return
        scope.launch {
            loadMain(session, forceRefresh = true)
        }
    }

    /**
     * Used to dismiss a shown message.
     */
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

    /**
     * Jumps straight to billing by replacing the More stack with [More, Billing].
     */
    fun openBillingFromDashboard() {
        state = state.copy(
            main = state.main.copy(
                selectedBottomTab = BottomTabRoute.MoreStack,
                moreStack = listOf(MoreStackRoute.More, MoreStackRoute.Billing),
            ),
        )
    }

    /**
     * Background loads are stopped before the repository logs out, so none of them writes into the
     * reset state. Auth and main data are reset, keeping the Roaming tab flag and the environment.
     */
    fun logout() {
        cancelDeferredMainData()
        cancelDetailsLoad()
        accountChangeJob?.cancel()
        accountChangeJob = null
        repository.logout()
        state = state.copy(
            destination = RootDestination.AUTH,
            session = null,
            auth = AuthUiState(),
            main = MainUiState(isRoamingTabEnabled = state.main.isRoamingTabEnabled),
        )
    }

    /**
     * The login is trimmed before the check. On success the flow moves to step 2 with the login
     * type and auth method returned by the server; on failure it stays on step 1 with a message.
     */
    private suspend fun authStepOne() {
        runCatchingCancellable { repository.checkLoginType(state.auth.login.trim()) }
            .onSuccess { result ->
                // Login type is known: go on to the credential step
                state = state.copy(
                    auth = state.auth.copy(
                        step = 2,
                        loginType = result.type,
                        method = result.authMethod,
                        isSubmitting = false,
                        errorMessage = null,
                    ),
                )
            }
            .onFailure { error ->
                state = state.copy(
                    auth = state.auth.copy(
                        isSubmitting = false,
                        errorMessage = error.message ?: "Не удалось определить тип входа",
                    ),
                )
            }
    }

    /**
     * The first login attempt sends no code. An error shows its message, a two-factor request
     * moves to step 3 with the channels offered, and success goes on to onLoginSuccess.
     */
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
                state = state.copy(auth = state.auth.copy(isSubmitting = false, errorMessage = result.message))
            }

            is LoginResponse.RequiresTwoFactor -> {
                // Second factor needed: go on to the code entry step
                state = state.copy(
                    auth = state.auth.copy(
                        step = 3,
                        verificationChannels = result.channels,
                        isSubmitting = false,
                    ),
                )
            }

            is LoginResponse.Success -> onLoginSuccess(result.session)
        }
    }

    /**
     * The code is trimmed before sending. A second two-factor request keeps the user on step 3
     * with a fixed message.
     */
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
            is LoginResponse.Error -> state = state.copy(auth = state.auth.copy(isSubmitting = false, errorMessage = result.message))
            is LoginResponse.RequiresTwoFactor -> {
                state = state.copy(auth = state.auth.copy(isSubmitting = false, errorMessage = "Нужно завершить 2FA"))
            }
            is LoginResponse.Success -> onLoginSuccess(result.session)
        }
    }

    /**
     * Auth is reset, but the destination is left to loadMain, which sets MAIN on success or AUTH
     * on failure. This runs inside authJob, so a further submit is refused until the main load
     * ends.
     */
    private suspend fun onLoginSuccess(session: UserSession) {
        state = state.copy(
            session = session,
            auth = AuthUiState(),
        )
        loadMain(session)
    }

    /**
     * Runs a change on the selected number and shows the snapshot the call returns. Without a
     * selected number a message is shown and nothing launches.
     */
    private fun mutateSelectedNumber(
        action: suspend (Int) -> MainSnapshot,
        successMessage: String,
        fallbackError: String,
    ) {
        val number = selectedNumber() ?: run {
            state = state.copy(main = state.main.copy(infoMessage = "Номер не выбран"))
            return
        }
        scope.launch {
            state = state.copy(main = state.main.copy(isLoading = true, infoMessage = null))
            try {
                val snapshot = action(number.id)
                // The dashboard stack is set to [Dashboard, ServicesToOneNumber], so the user
                // stays on the number's services screen.
                applySnapshot(
                    snapshot,
                    successMessage,
                    listOf(DashboardStackRoute.Dashboard, DashboardStackRoute.ServicesToOneNumber),
                )
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                state = state.copy(
                    main = state.main.copy(
                        isLoading = false,
                        infoMessage = error.message ?: fallbackError,
                    ),
                )
            }
        }
    }

    /**
     * Publishes a snapshot returned by a change call and restarts the deferred loads for its
     * account.
     */
    private suspend fun applySnapshot(
        freshSnapshot: MainSnapshot,
        infoMessage: String,
        targetDashboardStack: List<DashboardStackRoute>? = null,
    ) {
        // Old deferred and details loads are stopped before the snapshot is replaced.
        cancelDeferredMainData()
        cancelDetailsLoad()
        val previousSnapshot = state.main.snapshot
        // For the same account, keep the lazily loaded parts until they are refreshed again.
        val snapshot = if (previousSnapshot?.currentAccount?.accountId == freshSnapshot.currentAccount.accountId) {
            freshSnapshot.copy(
                detailedBalance = previousSnapshot.detailedBalance,
                serviceNumbers = previousSnapshot.serviceNumbers,
                serviceProducts = previousSnapshot.serviceProducts,
                serviceNumberCategories = previousSnapshot.serviceNumberCategories,
            )
        } else {
            freshSnapshot
        }
        // The selected number is kept if it is still in the new list, else the first number is
        // used, else none; e.g. selected id 5 with numbers [3, 4] gives 3.
        val selectedId = state.main.selectedServiceNumberId
            ?.takeIf { id -> snapshot.serviceNumbers.any { it.id == id } }
            ?: snapshot.serviceNumbers.firstOrNull()?.id
        val selectedPhone = snapshot.serviceNumbers.firstOrNull { it.id == selectedId }?.phone.orEmpty()
        // Unlike loadMain, a blank phone clears the filter's phone here rather than keeping the
        // old one.
        val detailsFilter = if (selectedPhone.isNotBlank()) {
            state.main.detailsFilter.copy(selectedPhone = selectedPhone)
        } else {
            state.main.detailsFilter.copy(selectedPhone = "")
        }
        // A failed details request leaves the details empty instead of failing the whole update.
        val detailsSnapshot = detailsFilter.selectedPhone
            .takeIf(String::isNotBlank)
            ?.let { phone -> runCatchingCancellable { repository.getDetails(phone, detailsFilter.dateRange, refresh = false) } }
            ?.getOrNull()
        // The snapshot is published before the deferred reload below starts for this
        // account.
        state = state.copy(
            main = state.main.copy(
                isLoading = false,
                infoMessage = infoMessage,
                selectedBottomTab = BottomTabRoute.DashboardStack,
                dashboardStack = targetDashboardStack ?: state.main.dashboardStack,
                snapshot = snapshot,
                selectedServiceNumberId = selectedId,
                detailsFilter = detailsFilter,
                details = detailsSnapshot,
                tariffsToSetup = emptyList(),
            ),
        )
        // Started after the snapshot is written, because the refresh reads state.main.snapshot to
        // mark sections loading, and its jobs compare the shown account to decide whether to
        // apply.
        refreshDeferredMainData(snapshot.currentAccount.accountId)
    }

    // Reads cached reference data, fetches the main snapshot and switches to the main screen.
    // On failure the error stays on the main screen if a snapshot is already shown, otherwise
    // the user is sent back to the auth screen.
    private suspend fun loadMain(
        session: UserSession,
        forceRefresh: Boolean = false,
    ) {
        // Older deferred and details loads are stopped first, so their results cannot mix with the
        // new snapshot.
        cancelDeferredMainData()
        cancelDetailsLoad()
        state = state.copy(main = state.main.copy(isLoading = true))
        // Cached countries and billing methods that fail to load count as empty lists.
        val cachedCountries = runCatchingCancellable { repository.getCachedRoamingCountries() }
            .getOrElse { emptyList() }
        val cachedBillingMethods = runCatchingCancellable { repository.getCachedBillingMethods() }
            .getOrElse { emptyList() }
        // The snapshot is loaded through loadMainWithTimeout, and the onFailure branch below
        // treats TimeoutCancellationException as a distinct case.
        val snapshotResult = runCatchingCancellable { loadMainWithTimeout(forceRefresh, session) }
        snapshotResult.onSuccess { initialSnapshot ->
            val initialPhone = initialSnapshot.serviceNumbers.firstOrNull()?.phone.orEmpty()
            val detailsFilter = if (initialPhone.isNotBlank()) {
                state.main.detailsFilter.copy(selectedPhone = initialPhone)
            } else {
                state.main.detailsFilter
            }
            val details = detailsFilter.selectedPhone
                .takeIf { it.isNotBlank() }
                ?.let { phone ->
                    runCatchingCancellable {
                        // Details come from the cache without forcing a refresh; a failure leaves
                        // them null.
                        repository.getCachedDetails(
                            serviceNumber = phone,
                            dateRange = detailsFilter.dateRange,
                            forceRefresh = false,
                        )
                    }.getOrNull()
                }
            // Both stacks reset to their root routes.
            // An empty cached list keeps the countries or payment methods already held.
            state = state.copy(
                destination = RootDestination.MAIN,
                main = state.main.copy(
                    isLoading = false,
                    infoMessage = null,
                    selectedBottomTab = BottomTabRoute.DashboardStack,
                    dashboardStack = listOf(DashboardStackRoute.Dashboard),
                    moreStack = listOf(MoreStackRoute.More),
                    snapshot = initialSnapshot,
                    selectedServiceNumberId = initialSnapshot.serviceNumbers.firstOrNull()?.id,
                    detailsFilter = detailsFilter,
                    details = details,
                    countries = cachedCountries.ifEmpty { state.main.countries },
                    paymentMethods = cachedBillingMethods.ifEmpty { state.main.paymentMethods },
                ),
            )
            // Fresh data for the account is loaded in the background after the main screen is
            // shown.
            refreshDeferredMainData(initialSnapshot.currentAccount.accountId)
        }.onFailure { error ->
            if (error is CancellationException && error !is TimeoutCancellationException) {
                state = state.copy(main = state.main.copy(isLoading = false))
                throw error
            }
            // With a snapshot already shown, the error stays on the main screen; a timeout shows
            // no message in either branch.
            if (state.main.snapshot != null) {
                state = state.copy(
                    main = state.main.copy(
                        isLoading = false,
                        infoMessage = if (error is TimeoutCancellationException) null else error.message,
                    ),
                )
            } else {
                state = state.copy(
                    destination = RootDestination.AUTH,
                    auth = state.auth.copy(
                        isSubmitting = false,
                        errorMessage = if (error is TimeoutCancellationException) null else error.message,
                    ),
                    main = state.main.copy(isLoading = false),
                )
            }
        }
    }

    /**
     * Marks the cached snapshot's sections as loading and starts four independent jobs for
     * balance, service numbers, service products and reference lists, all tied to the account and
     * the generation captured here.
     */
    private fun refreshDeferredMainData(
        accountId: Int,
    ) {
        cancelDeferredMainData()
        // Captured after cancelDeferredMainData has bumped it, so it identifies this refresh.
        val generation = deferredMainDataGeneration
        val cachedSnapshot = state.main.snapshot?.takeIf { snapshot ->
            snapshot.currentAccount.accountId == accountId
        }
        // A cached snapshot is reused only for the same account. Its sections are marked loading
        // while they refresh.
        if (cachedSnapshot != null) {
            state = state.copy(
                main = state.main.copy(
                    snapshot = cachedSnapshot.copy(
                        detailedBalanceLoading = true,
                        serviceNumbersLoading = true,
                        serviceProductsLoading = true,
                    ),
                ),
            )
        }

        // Each job is stored so that cancelDeferredMainData can stop it.
        mainSpendingJob = scope.launch {
            refreshDeferredBalance(
                generation = generation,
                accountId = accountId,
            )
        }

        mainServiceNumbersJob = scope.launch {
            refreshDeferredServices(
                generation = generation,
                accountId = accountId,
            )
        }

        mainServiceProductsJob = scope.launch {
            refreshDeferredServiceProducts(
                generation = generation,
                accountId = accountId,
            )
        }

        // Countries and billing methods are fetched one after the other. A failed or empty result
        // is ignored, which keeps the lists already held.
        mainAuxiliaryDataJob = scope.launch {
            val freshCountries = try {
                repository.getRoamingCountries()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                null
            }?.takeIf { countries -> countries.isNotEmpty() }

            // Fresh countries are applied only while this refresh is still the current one for the
            // same account.
            if (freshCountries != null && isDeferredMainDataCurrent(generation, accountId)) {
                state = state.copy(
                    main = state.main.copy(
                        countries = freshCountries,
                    ),
                )
            }

            val freshBillingMethods = try {
                repository.getBillingMethods()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                null
            }?.takeIf { methods -> methods.isNotEmpty() }

            if (freshBillingMethods != null && isDeferredMainDataCurrent(generation, accountId)) {
                state = state.copy(
                    main = state.main.copy(
                        paymentMethods = freshBillingMethods,
                    ),
                )
            }
        }
    }

    // A deferred result applies only if no newer refresh started and the same account is still shown.
    internal fun isDeferredMainDataCurrent(
        generation: Long,
        accountId: Int,
    ): Boolean = generation == deferredMainDataGeneration &&
        state.main.snapshot?.currentAccount?.accountId == accountId

    /**
     * The generation is bumped before cancelling because cancellation is cooperative; a job whose
     * request has already returned can still reach its state write, and only the failed generation
     * check stops it.
     */
    private fun cancelDeferredMainData() {
        deferredMainDataGeneration += 1
        mainSpendingJob?.cancel()
        mainServiceNumbersJob?.cancel()
        mainServiceProductsJob?.cancel()
        mainAuxiliaryDataJob?.cancel()
        mainSpendingJob = null
        mainServiceNumbersJob = null
        mainServiceProductsJob = null
        mainAuxiliaryDataJob = null
    }

    /**
     * Same pattern for details: bump the generation, then cancel the job.
     */
    private fun cancelDetailsLoad() {
        detailsLoadGeneration += 1
        detailsLoadJob?.cancel()
        detailsLoadJob = null
    }

    /**
     * Fetches countries only when none are held or a refresh is forced; a failure shows a message
     * and falls back to the cached list.
     */
    private fun ensureRoamingData(forceRefresh: Boolean = false) {
        scope.launch {
            val cachedCountries = state.main.countries
            val freshCountries = if (cachedCountries.isEmpty() || forceRefresh) {
                runCatchingCancellable { fetchRoamingCountries() }
                    .onFailure { error ->
                        state = state.copy(
                            main = state.main.copy(
                                infoMessage = error.message ?: "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0441\u0442\u0440\u0430\u043d\u044b \u0440\u043e\u0443\u043c\u0438\u043d\u0433\u0430",
                            ),
                        )
                    }
                    .getOrNull()
                    ?: cachedCountries
            } else {
                cachedCountries
            }

            // Countries are written only when a fetch ran and returned a non-empty list.
            if (freshCountries.isNotEmpty() && (cachedCountries.isEmpty() || forceRefresh)) {
                state = state.copy(
                    main = state.main.copy(
                        countries = freshCountries,
                    ),
                )
            }

            // Stored ids win; otherwise the pair defaults to the first and last countries, e.g.
            // countries with ids [1, 2, 3] give 1 to 3. With a single country both ends match and
            // no prices are fetched.
            val fromCountryId = state.main.roamingFromCountryId ?: freshCountries.firstOrNull()?.id
            val toCountryId = state.main.roamingToCountryId ?: freshCountries.lastOrNull()?.id
            if (
                fromCountryId != null &&
                toCountryId != null &&
                fromCountryId != toCountryId &&
                (state.main.roamingPrices.isEmpty() || forceRefresh)
            ) {
                // Prices are requested only when none are held or a refresh is forced.
                selectRoamingPair(fromCountryId, toCountryId)
            }
        }
    }

    /**
     * Clears the link after the UI has taken it, so it is opened once.
     */
    fun consumePaymentLink() {
        state = state.copy(
            main = state.main.copy(paymentLinkToOpen = null),
        )
    }

    /**
     * Loads details for the filter, showing cached details first and then fresh ones.
     */
    private fun loadDetails(filter: DetailsFilterUiState) {
        cancelDetailsLoad()
        // A blank phone clears the details without any request.
        if (filter.selectedPhone.isBlank()) {
            state = state.copy(main = state.main.copy(isLoading = false, details = null))
            return
        }
        // Without a snapshot account nothing is loaded; the cancel above has already run.
        val accountId = state.main.snapshot?.currentAccount?.accountId ?: return
        // Captured after cancelDetailsLoad bumped it, so only this load counts as current.
        val loadGeneration = detailsLoadGeneration
        detailsLoadJob = scope.launch {
        state = state.copy(main = state.main.copy(isLoading = true))
        runCatchingCancellable {
            // A failure to read cached details is ignored, and the fresh request still runs.
            fetchCachedDetails(filter)
        }.onSuccess { cachedDetails ->
            if (cachedDetails != null &&
                isDetailsLoadCurrent(loadGeneration, accountId, filter)
            ) {
                // Cached details show while isLoading stays true until the fresh result
                // arrives.
                state = state.copy(main = state.main.copy(details = cachedDetails))
            }
        }

        // The fresh request runs after the cached one, and its failure shows a message only while
        // this load is still current.
        runCatchingCancellable {
            fetchDetails(filter)
        }.onSuccess { details ->
            if (isDetailsLoadCurrent(loadGeneration, accountId, filter)) {
                state = state.copy(
                    main = state.main.copy(
                        isLoading = false,
                        details = details
                    )
                )
            }
        }.onFailure { error ->
            if (isDetailsLoadCurrent(loadGeneration, accountId, filter)) {
                state = state.copy(
                    main = state.main.copy(
                        infoMessage = error.message ?: "Ошибка загрузки детализации",
                        isLoading = false
                    )
                )
            }
        }
        }
    }


    // A result applies only while its load is the latest one and the account and filter are unchanged.
    private fun isDetailsLoadCurrent(
        loadGeneration: Long,
        accountId: Int,
        filter: DetailsFilterUiState
    ): Boolean {
        return loadGeneration == detailsLoadGeneration &&
            state.main.snapshot?.currentAccount?.accountId == accountId &&
            state.main.detailsFilter == filter
    }


    /**
     * Returns the selected number if it is in the snapshot, else the first number; null without a
     * snapshot or when the snapshot has no numbers.
     */
    private fun selectedNumber(): ServiceNumber? {
        val main = state.main
        val snapshot = main.snapshot ?: return null
        return main.selectedServiceNumberId
            ?.let { id -> snapshot.serviceNumbers.firstOrNull { number -> number.id == id } }
            ?: snapshot.serviceNumbers.firstOrNull()
    }
}
