/*
 * Provides the softphone's client-context, do-not-disturb and account services on top of LkApi,
 * plus workspace preferences kept in a local properties file. Each of the three LK-backed classes
 * hooks onSignIn when it is constructed. From then on, every new session token starts a background
 * reload in that class's own coroutine scope, and the result lands in a MutableStateFlow that is
 * exposed read-only. On failure each class keeps what it already holds. The preferences class does
 * not use the API and rewrites its whole file on every write.
 */
package com.norravan.softphone.core.repository

import com.norravan.softphone.core.model.access.Capability
import com.norravan.softphone.core.model.access.ClientContextCache
import com.norravan.softphone.core.model.access.ClientContextState
import com.norravan.softphone.core.model.access.RefreshOutcome
import com.norravan.softphone.core.model.access.VerificationNotice
import com.norravan.softphone.core.model.account.Account
import com.norravan.softphone.core.model.userContragent.UserContragent
import com.norravan.softphone.core.service.profile.DoNotDisturbController
import com.norravan.softphone.core.service.profile.DoNotDisturbState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import java.nio.file.Files
import java.nio.file.Path
import java.util.Properties

/**
 * Decoded answer of /client/context. A field missing from the answer takes its default, so an
 * empty object reads as restricted, with no capabilities and no notice.
 */
@Serializable
private class ClientContextAnswer(
    val unrestricted: Boolean = false,
    val capabilities: Set<Capability> = emptySet(),
    val notice: VerificationNotice? = null,
)

/**
 * on has no default, so it must be present for the answer to decode; if decoding fails, reread
 * leaves the mode unchanged.
 */
@Serializable
private class DndAnswer(val on: Boolean)

/** Runs [action] in [scope] each time someone signs in (a new session token). */
private fun LkApi.onSignIn(scope: CoroutineScope, action: suspend () -> Unit) {
    /**
     * filterNotNull drops signed-out values before the tokens are compared, so the sequence A,
     * null, A runs action only once, while a new token B then runs it again. collect waits for
     * each action to finish before it takes the next session.
     */
    scope.launch { sessions.filterNotNull().distinctUntilChangedBy { it.token }.collect { action() } }
}

/**
 * The client's capabilities and verification notice, as the LK API tells them for the session;
 * read again on each sign-in.
 */
class LkClientContextCache(
    private val api: LkApi,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : ClientContextCache {
    /**
     * Stays Loading until the first refresh finishes, whether that refresh was started by a
     * sign-in or by a direct call.
     */
    private val mutableState = MutableStateFlow<ClientContextState>(ClientContextState.Loading)
    override val state = mutableState.asStateFlow()

    /**
     * The RefreshOutcome is dropped here; only direct callers of refresh see it.
     */
    init {
        api.onSignIn(scope) { refresh() }
    }

    /**
     * Becomes Unrestricted whenever unrestricted is true, whatever capabilities came with it;
     * otherwise becomes Ready with the capabilities and notice.
     */
    override suspend fun refresh(): RefreshOutcome = try {
        val answer = api.get<ClientContextAnswer>("/client/context")
        mutableState.value = if (answer.unrestricted) {
            ClientContextState.Unrestricted
        } else {
            ClientContextState.Ready(answer.capabilities, answer.notice)
        }
        RefreshOutcome.UPDATED
    } catch (error: CancellationException) {
        throw error
    } catch (_: Exception) {
        // Only a failure before any success changes state, from Loading to Unavailable. After
        // Ready or Unrestricted, a failed refresh keeps that state. A later success replaces
        // Unavailable.
        if (mutableState.value == ClientContextState.Loading) mutableState.value = ClientContextState.Unavailable
        RefreshOutcome.FAILED
    }
}

/** The do-not-disturb mode of the softphone user; a failed reread keeps the last state. */
class LkDoNotDisturbController(
    private val api: LkApi,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : DoNotDisturbController {
    /**
     * OFF is shown until the first successful read.
     */
    private val mutableState = MutableStateFlow(DoNotDisturbState.OFF)
    override val state = mutableState.asStateFlow()

    init {
        api.onSignIn(scope) { reread() }
    }

    override fun reread() {
        // Returns at once. Each call runs in its own coroutine, so overlapping rereads set state
        // in the order their answers arrive. runCatching swallows any failure.
        scope.launch {
            runCatching { api.get<DndAnswer>("/softphone/dnd") }.onSuccess {
                mutableState.value = if (it.on) DoNotDisturbState.ON else DoNotDisturbState.OFF
            }
        }
    }
}

/**
 * The softphone's account and user/contragent, fetched again on each sign-in; a failed fetch keeps
 * what was known.
 */
class LkSoftphoneAccountRepository(
    private val api: LkApi,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : SoftphoneAccountRepository {
    /**
     * Both stay null until their first successful fetch, and a later failure does not clear them.
     */
    private val account = MutableStateFlow<Account?>(null)
    private val contragent = MutableStateFlow<UserContragent?>(null)
    override val currentAccount = account.asStateFlow()
    override val userContragent = contragent.asStateFlow()

    init {
        api.onSignIn(scope) {
            // The two fetches run one after the other. fetch swallows a failure of the first, so
            // the second still runs.
            fetchCurrentAccount()
            fetchUserContragent()
        }
    }

    override suspend fun fetchCurrentAccount() {
        fetch { account.value = api.get("/softphone/account") }
    }

    override suspend fun fetchUserContragent() {
        fetch { contragent.value = api.get("/softphone/user-contragent") }
    }

    /**
     * Runs block and rethrows cancellation. Any other exception has its message printed to
     * standard output, and the flows keep their values.
     */
    private suspend fun fetch(block: suspend () -> Unit) = try {
        block()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        println("LK softphone data failed: ${error.message}")
    }
}

/** Workspace preferences kept in `workspace.properties` in [dataDir]. */
class FileWorkspacePreferencesRepository(
    private val dataDir: Path = LkSettings.dataDir(),
) : BackofficeWorkspacePreferencesRepository {
    private val file = dataDir.resolve("workspace.properties")

    /**
     * Reads, changes and rewrites the whole file under this object's lock, so two writes through
     * the same instance cannot drop each other's key. A missing file starts from empty properties.
     * The directory is created before the first write into a new dataDir.
     */
    override suspend fun write(key: String, value: String) = synchronized(this) {
        val values = Properties()
        if (Files.exists(file)) Files.newBufferedReader(file).use(values::load)
        values.setProperty(key, value)
        Files.createDirectories(dataDir)
        // Properties.store also writes a date comment line and escapes special characters in keys
        // and values.
        Files.newBufferedWriter(file).use { values.store(it, null) }
    }
}
