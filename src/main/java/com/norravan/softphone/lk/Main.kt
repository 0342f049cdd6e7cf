/*
 * Builds one desktop window whose content is the LK home screen, wrapped in both theme layers and
 * the window layout provider, with links routed to the system browser. Every action the host would
 * handle is reduced to one shared state, a title and line pair, and while it is set an alert
 * dialog shows it until OK or dismiss clears it. The `--superapp` argument decides whether the
 * home screen receives module, SIM and eSIM actions or nulls. Koin is started before `application`
 * runs, so the LK dependencies are registered before the first composition.
 */
package com.norravan.softphone.lk

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import com.norravan.softphone.core.model.access.ClientAccessMessage
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.presentation.LkHomeScreen
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppModuleActions
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.adaptive.ProvideWindowLayout
import java.awt.Desktop
import java.net.URI
import org.koin.core.context.startKoin

/**
 * Starts the LK as a desktop program: standalone, or embedded in the super app with `--superapp`.
 * The super app's own modules and the QR authorisation aren't here: asking for one shows which one
 * was asked for, as the access messages show which one came.
 */
fun main(args: Array<String>) {
    // Registers lkModule before the window exists, so that nothing composed inside the window can
    // resolve a dependency before the module is loaded.
    startKoin { modules(lkModule) }
    // Only an argument exactly equal to `--superapp` counts; for example `--superapp=true` leaves
    // the program standalone.
    val embedded = "--superapp" in args
    application {
        // The host dialog: its title and its line.
        var hostDialog by remember { mutableStateOf<Pair<String, String>?>(null) }
        // `open` is curried: `open("Комнаты")` only builds a no-argument lambda, and the dialog
        // state changes only when that lambda is later called from a click. The lambda is rebuilt
        // on each recomposition of this block.
        val open = { name: String -> { hostDialog = name to "Раздел супер-приложения «$name»: здесь его нет, это заглушка хоста." } }
        Window(
            onCloseRequest = ::exitApplication,
            title = "Личный кабинет",
            state = rememberWindowState(width = 1100.dp, height = 800.dp),
        ) {
            // The system theme is read inside the window content, so both theme layers below
            // receive the same flag.
            val isDark = isSystemInDarkTheme()
            // Provided above the themes and the home screen, so every link the LK opens through
            // LocalUriHandler reaches DesktopUriHandler.
            CompositionLocalProvider(LocalUriHandler provides DesktopUriHandler) {
                Theme(isDark) {
                    SuperAppTheme(isDark) {
                        ProvideWindowLayout {
                            LkHomeScreen(
                                onOpenSoftphoneNow = open("Софтфон"),
                                onOpenQrAuth = open("QR-авторизация"),
                                modules = if (embedded) {
                                    // In embedded mode each module gets its own action, and each
                                    // action opens the host dialog under that module's name.
                                    SuperAppModuleActions(
                                        softphone = open("Софтфон"),
                                        rooms = open("Комнаты"),
                                        conferences = open("Конференции"),
                                        contactCenter = open("Контакт-центр"),
                                        aiAgents = open("ИИ-агенты"),
                                        shop = open("Магазин"),
                                    )
                                } else {
                                    // Standalone mode passes null here and for the SIM and eSIM
                                    // callbacks below. What to show without these actions is left
                                    // to LkHomeScreen.
                                    null
                                },
                                onOpenSimNumbers = if (embedded) open("SIM-карты") else null,
                                onOpenEsimCards = if (embedded) open("eSIM") else null,
                                onAccessMessage = { message ->
                                    hostDialog = "Сообщение о доступе" to when (message) {
                                        // The `when` has no else branch, so it is exhaustive over
                                        // ClientAccessMessage. A new message value will not
                                        // compile until it gets its own line here.
                                        ClientAccessMessage.SERVICE_UNAVAILABLE -> "Раздел недоступен клиенту: ЛК вернулся на главную."
                                        ClientAccessMessage.REFRESH_FAILED -> "Не удалось заново проверить доступ клиента."
                                    }
                                },
                            )
                            // Only one dialog exists at a time. A second host action or access
                            // message before dismissal replaces the title and line that are
                            // showing.
                            hostDialog?.let { (title, line) ->
                                AlertDialog(
                                    onDismissRequest = { hostDialog = null },
                                    confirmButton = { TextButton(onClick = { hostDialog = null }) { Text("OK") } },
                                    title = { Text(title) },
                                    text = { Text(line) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Opens links in the desktop's browser where the machine has one; otherwise prints them. */
private object DesktopUriHandler : UriHandler {
    /**
     * runCatching catches any failure: no desktop support, a headless machine or a URI that cannot
     * be parsed. In each case the link is printed to standard output.
     */
    override fun openUri(uri: String) {
        if (runCatching { Desktop.getDesktop().browse(URI(uri)) }.isFailure) println("Ссылка: $uri")
    }
}
