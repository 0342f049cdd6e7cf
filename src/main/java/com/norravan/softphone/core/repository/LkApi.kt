package com.norravan.softphone.core.repository

import com.norravan.softphone.core.model.lk.NodeEnv
import com.norravan.softphone.core.model.lk.UserSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.future.await
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.Path

/** Settings read from a system property, else from an environment variable. */
object LkSettings {
    fun read(property: String, variable: String): String? =
        System.getProperty(property)?.takeIf { it.isNotBlank() }
            ?: System.getenv(variable)?.takeIf { it.isNotBlank() }

    /** The LK API base address of [env]: `lk.api.prod` / `LK_API_PROD`, `lk.api.stage` / `LK_API_STAGE`. */
    fun apiBase(env: NodeEnv): String {
        val property = "lk.api.${env.name.lowercase()}"
        val variable = "LK_API_${env.name}"
        return read(property, variable)?.trimEnd('/')
            ?: error("Не задан адрес LK API для ${env.name}: задайте свойство $property или переменную $variable")
    }

    /** Where the program keeps its files: `lk.data.dir` / `LK_DATA_DIR`, by default `~/.lk-softphone`. */
    fun dataDir(): Path = Path.of(read("lk.data.dir", "LK_DATA_DIR") ?: "${System.getProperty("user.home")}/.lk-softphone")
}

/** An LK API answer other than 2xx; [message] is the server's text. */
class LkApiException(val status: Int, message: String) : RuntimeException(message)

@Serializable
private class ErrorAnswer(val message: String? = null)

/**
 * The LK API of the selected environment over HTTP/JSON, with the signed-in session, which is kept
 * in [dataDir] so it survives a restart.
 */
class LkApi(val dataDir: Path = LkSettings.dataDir()) {
    @Volatile
    var nodeEnv: NodeEnv = NodeEnv.PROD

    /** The signed-in session, in memory, as a flow the softphone services follow. */
    val sessions = MutableStateFlow<UserSession?>(null)

    /** The signed-in session, in memory; [storeSession] also keeps it on disk. */
    var session: UserSession?
        get() = sessions.value
        set(value) {
            sessions.value = value
        }

    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
    private val http = HttpClient.newHttpClient()

    private fun sessionFile() = dataDir.resolve("session-${nodeEnv.name.lowercase()}.json")

    fun storeSession(value: UserSession?) {
        session = value
        val file = sessionFile()
        if (value == null) {
            Files.deleteIfExists(file)
        } else {
            Files.createDirectories(dataDir)
            Files.writeString(file, json.encodeToString(UserSession.serializer(), value))
        }
    }

    fun storedSession(): UserSession? = sessionFile().takeIf { Files.exists(it) }
        ?.let { runCatching { json.decodeFromString(UserSession.serializer(), Files.readString(it)) }.getOrNull() }

    /** Sends [body] (JSON) with the session's token and gives the answer's bytes; a non-2xx answer throws. */
    suspend fun send(method: String, path: String, body: String? = null): ByteArray {
        val request = HttpRequest.newBuilder(URI.create(LkSettings.apiBase(nodeEnv) + path))
            .method(method, body?.let(HttpRequest.BodyPublishers::ofString) ?: HttpRequest.BodyPublishers.noBody())
            .header("Content-Type", "application/json")
        session?.let { request.header("Authorization", "Bearer ${it.token}") }
        val response = http.sendAsync(request.build(), HttpResponse.BodyHandlers.ofByteArray()).await()
        if (response.statusCode() !in 200..299) {
            val text = runCatching { json.decodeFromString<ErrorAnswer>(response.body().decodeToString()).message }.getOrNull()
            throw LkApiException(response.statusCode(), text ?: "Ошибка LK API: HTTP ${response.statusCode()}")
        }
        return response.body()
    }

    suspend inline fun <reified T> get(path: String): T = json.decodeFromString(send("GET", path).decodeToString())

    suspend inline fun <reified B, reified T> post(path: String, body: B): T =
        json.decodeFromString(send("POST", path, json.encodeToString(body)).decodeToString())
}
