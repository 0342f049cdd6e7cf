/*
 * Root composable of the LK section. It takes its dependencies from Koin, builds a state holder
 * tied to this composition's coroutine scope, and shows one of four things based on the holder's
 * state: the splash, the init screen, login or the main shell. The already loaded client record,
 * profile avatar, client access state and do-not-disturb state come in as Compose state and are
 * passed to MainShell. Startup effects run once per key. Initialization and the user-contragent
 * fetch always run, but the common-data fetch runs only when no modules are supplied.
 */
package com.norravan.softphone.lk.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

import com.norravan.softphone.core.model.access.ClientAccessMessage
import com.norravan.softphone.core.model.access.ClientContextCache
import com.norravan.softphone.core.model.userContragent.UserContragent
import com.norravan.softphone.core.repository.LkRepository
import com.norravan.softphone.core.service.profile.DoNotDisturbController
import com.norravan.softphone.core.service.profile.isOn
import com.norravan.softphone.core.useCase.FetchAllCommonDataUseCase
import com.norravan.softphone.core.useCase.userContragent.FetchUserContragentDataUseCase
import com.norravan.softphone.core.useCase.userContragent.GetUserContragentUseCase
import com.norravan.softphone.core_ui.views.DefaultScreen
import com.norravan.softphone.lk.presentation.screens.auth.Login
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppModuleActions
import com.norravan.softphone.lk.presentation.screens.init.Init
import com.norravan.softphone.lk.presentation.superapp.home.LkClientAccess

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.collectLatest

import org.koin.compose.koinInject

@Composable
fun LkHomeScreen(
    onOpenSoftphoneNow: () -> Unit,
    onOpenQrAuth: (() -> Unit)? = null,
    onOpenProfile: (() -> Unit)? = null,
    onOpenBilling: (() -> Unit)? = null,
    onOpenAbout: (() -> Unit)? = null,
    onOpenRoaming: (() -> Unit)? = null,
    modules: SuperAppModuleActions? = null,
    openServicesOnStart: Boolean = false,
    onOpenSimNumbers: (() -> Unit)? = null,
    onOpenEsimCards: (() -> Unit)? = null,
    /**
     * Колбэк на сообщения о недоступности платных фичей; передаётся в LkClientAccess.
     * По умолчанию сообщения игнорируются.
     */
    onAccessMessage: ((ClientAccessMessage) -> Unit)? = {},
) {
    val repository = koinInject<LkRepository>()
    // gate к платным фичам: состояние клиента из общего кэша.
    val clientContext = koinInject<ClientContextCache>()
    val clientState by clientContext.state.collectAsState()
    val doNotDisturb = koinInject<DoNotDisturbController>()
    val dndState by doNotDisturb.state.collectAsState()
    val fetchAllCommonDataUseCase = koinInject<FetchAllCommonDataUseCase>()
    val getUserContragentUseCase = koinInject<GetUserContragentUseCase>()
    val fetchUserContragentDataUseCase = koinInject<FetchUserContragentDataUseCase>()
    val scope = rememberCoroutineScope()
    // The holder is rebuilt only when the repository or scope changes. The scope is cancelled when
    // this composable leaves composition, so any jobs the holder launches in it stop with the
    // screen.
    val stateHolder = remember(repository, scope) {
        LKMobileStateHolder(
            repository = repository,
            scope = scope
        )
    }

    // Every branch below reads from this one holder state, so navigation between init, auth and
    // main is driven entirely by its destination and main snapshot.
    val uiState = stateHolder.state

    // Подписываемся на уже загруженного клиента; при ошибке — null.
    val softphoneUserContragent by produceState<UserContragent?>(initialValue = null, getUserContragentUseCase) {
        try {
            getUserContragentUseCase().collectLatest { value = it }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the producer can still be cancelled when this screen
            // leaves or its key changes; only real failures fall through to null.
            throw e
        } catch (e: Exception) {
            // A failure ends collection for good. The value stays null until the producer
            // restarts, which happens only when the use-case instance changes.
            value = null
        }
    }
    // Загрузка аватарки. Перезапускается при смене репозитория, пользователя
    // или рабочего окружения; при ошибке — null.
    val currentNodeEnv = uiState.environment.nodeEnv
    val profileAvatarBytes by produceState<ByteArray?>(
        initialValue = null,
        repository, softphoneUserContragent?.user?.id, currentNodeEnv
    ) {
        // Clearing first means a previous user's avatar is not shown while the new one loads. For
        // example, if the user id changes from 5 to 7, the avatar becomes null and is then fetched
        // again.
        value = null
        // No request is made until a user id is known, so a missing or failed client record leaves
        // the avatar null.
        if (softphoneUserContragent?.user?.id != null) value = try { repository.getProfileAvatar() } catch (e: CancellationException) { throw e } catch (_: Exception) { null }
    }

    // This flag keeps the services list from reopening each time the snapshot changes. It lives
    // only as long as this composition.
    var initialSectionOpened by remember { mutableStateOf(false) }

    LaunchedEffect(openServicesOnStart, uiState.main.snapshot) {
        // For example, if the snapshot is null on the first pass, nothing happens. When it
        // arrives, the key changes, the effect reruns, and the list opens exactly once.
        if (openServicesOnStart && uiState.main.snapshot != null && !initialSectionOpened) {
            initialSectionOpened = true
            stateHolder.openServicesList()
        }
    }

    // initialize и fetchUserContragentDataUseCase — всегда.
    // fetchAllCommonDataUseCase — ТОЛЬКО standalone (modules == null).
    LaunchedEffect(stateHolder) { stateHolder.initialize() }
    LaunchedEffect(fetchUserContragentDataUseCase) { fetchUserContragentDataUseCase() }
    // The key is modules != null rather than modules itself, so swapping one module set for
    // another does not refetch. Switching between standalone and embedded does rerun the effect,
    // and the embedded case then does nothing.
    LaunchedEffect(fetchAllCommonDataUseCase, modules != null) {
        if (modules == null) fetchAllCommonDataUseCase()
    }

    // Загрузочный экран показываем только в standalone (modules == null),
    // пока snapshot ещё не получен и идёт загрузка.
    if (modules == null && uiState.main.snapshot == null && uiState.main.isLoading) {
        // If loading ends without a snapshot, the splash is dropped and the destination checks
        // below decide what is shown.
        LkSplashLoading()
    } else if (uiState.destination == RootDestination.INIT) {
        Init(uiState.init, stateHolder::retryInitialization, stateHolder::continueWithoutUpdate)
    } else if (uiState.destination == RootDestination.AUTH) {
        Login(
            state = uiState.auth,
            notice = uiState.main.infoMessage,
            onLoginTypeChange = stateHolder::updateLoginType,
            onLoginChange = stateHolder::updateLogin,
            onCredentialChange = stateHolder::updateCredential,
            onSecondFactorCodeChange = stateHolder::updateSecondFactorCode,
            onSubmit = stateHolder::submitAuthStep,
            onBack = stateHolder::backAuthStep,
            onResendCode = stateHolder::resendCode,
            onRequestResetPassword = stateHolder::requestResetPassword,
            onDismissResetModal = stateHolder::dismissResetModal,
        )
    } else {
        // When main has no info message of its own, the auth error message is shown in its place,
        // so an auth failure still reaches the user in the main shell.
        MainShell(
            state = uiState.main.copy(infoMessage = uiState.main.infoMessage ?: uiState.auth.errorMessage),
            environment = uiState.environment,
            holder = stateHolder,
            onOpenSoftphoneNow = onOpenSoftphoneNow,
            onOpenQrAuth = onOpenQrAuth,
            onOpenProfile = onOpenProfile,
            onOpenBilling = onOpenBilling,
            onOpenAbout = onOpenAbout,
            onOpenRoaming = onOpenRoaming,
            softphoneUserContragent = softphoneUserContragent,
            profileAvatar = profileAvatarBytes,
            modules = modules,
            onOpenSimNumbers = onOpenSimNumbers,
            onOpenEsimCards = onOpenEsimCards,
            clientAccess = LkClientAccess(
                state = clientState,
                dnd = dndState.isOn,
                refresh = clientContext::refresh,
                onReread = doNotDisturb::reread,
                onMessage = onAccessMessage ?: {},
            ),
        )
    }
}

/** Стартовый загрузочный экран LK. */
@Composable
private fun LkSplashLoading() {
    // Fills the screen with the default layout on a fixed background colour and shows the shared
    // splash content.
    DefaultScreen(
        contentBackgroundColor = Color(0xFF2A7BA7),
        content = `ComposableSingletons$LkHomeScreenKt`.splashContent,
    )
}
