package com.norravan.softphone.lk

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import com.norravan.softphone.core.model.lk.AuthMethod
import com.norravan.softphone.core.model.lk.LoginRequest
import com.norravan.softphone.core.model.lk.LoginResponse
import com.norravan.softphone.core.repository.HttpLkRepository
import com.norravan.softphone.core.repository.LkApi
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.presentation.AppUiState
import com.norravan.softphone.lk.presentation.LKMobileStateHolder
import com.norravan.softphone.lk.presentation.MainUiState
import com.norravan.softphone.lk.presentation.RootDestination
import com.norravan.softphone.stub.LkStubServer
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.adaptive.ProvideWindowLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.rules.ExternalResource
import org.koin.compose.KoinApplication
import java.nio.file.Files
import java.nio.file.Path

/**
 * The LK API stand-in on a free port as `lk.api.prod`, with a fresh data folder as `lk.data.dir`.
 * Holders resume the state the last one left, so each test starts from a signed-out one.
 */
class LkStandIn : ExternalResource() {
    lateinit var dataDir: Path
    private lateinit var server: LkStubServer

    override fun before() {
        dataDir = Files.createTempDirectory("lk-test")
        System.setProperty("lk.data.dir", dataDir.toString())
        restart()
        LKMobileStateHolder(repository(), CoroutineScope(Dispatchers.Unconfined)).logout()
    }

    /** Starts the stand-in anew (its state seeded again), [overrides] replacing fields of stubs/lk-stub-data.json. */
    fun restart(vararg overrides: Pair<String, JsonElement>) {
        if (::server.isInitialized) server.stop()
        val seed = Json.parseToJsonElement(Files.readString(Path.of("stubs/lk-stub-data.json"))).jsonObject
        val data = Files.writeString(dataDir.resolve("stub-data.json"), JsonObject(seed + overrides).toString())
        server = LkStubServer(LkStubServer.load(data)).start()
        System.setProperty("lk.api.prod", "http://127.0.0.1:${server.port}")
    }

    override fun after() {
        server.stop()
        System.clearProperty("lk.api.prod")
        System.clearProperty("lk.data.dir")
        dataDir.toFile().deleteRecursively()
    }

    fun repository() = HttpLkRepository(LkApi(dataDir))

    /** A repository on the kept session, to read what the stand-in answers. */
    suspend fun signedInRepository() = repository().apply { restoreSession() }

    fun stop() = server.stop()

    /** Signs in (password and code) as the demo user; the session is kept in [dataDir]. */
    fun signIn() = runBlocking {
        val login = LoginRequest("demo@example.com", "demo1234", AuthMethod.PASSWORD, "123456")
        check(repository().login(login) is LoginResponse.Success)
    }

    /** A signed-in holder on [scope] once the LK has opened and its deferred parts have loaded. */
    suspend fun signedInHolder(scope: CoroutineScope): LKMobileStateHolder {
        signIn()
        return LKMobileStateHolder(repository(), scope).apply {
            initialize()
            await { it.destination == RootDestination.MAIN && it.main.isLoaded() }
        }
    }
}

/** The snapshot with its numbers, products and balance, and the roaming and payment lists are there. */
fun MainUiState.isLoaded(): Boolean {
    val snapshot = snapshot ?: return false
    return !isLoading && !snapshot.serviceNumbersLoading && !snapshot.serviceProductsLoading &&
        !snapshot.detailedBalanceLoading && paymentMethods.isNotEmpty()
}

/** Waits until [done] holds for the holder's state; its work runs on the caller's event loop meanwhile. */
suspend fun LKMobileStateHolder.await(done: (AppUiState) -> Boolean): AppUiState = withTimeout(10_000) {
    while (!done(state)) delay(10)
    state
}

/** The program's screen content as Main.kt wraps it: lkModule, the themes and the window layout; links go to [links]. */
@Composable
fun LkProgram(links: MutableList<String> = mutableListOf(), content: @Composable () -> Unit) {
    val uriHandler = object : UriHandler {
        override fun openUri(uri: String) {
            links += uri
        }
    }
    KoinApplication(application = { modules(lkModule) }) {
        CompositionLocalProvider(LocalUriHandler provides uriHandler) {
            Theme(false) { SuperAppTheme(false) { ProvideWindowLayout(content = content) } }
        }
    }
}

/** Waits until a node with [text] shows. */
fun ComposeContentTestRule.awaitText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
