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
 * The super app's own modules aren't here: asking for one shows which one was asked for.
 */
fun main(args: Array<String>) {
    startKoin { modules(lkModule) }
    val embedded = "--superapp" in args
    application {
        var hostModule by remember { mutableStateOf<String?>(null) }
        val open = { name: String -> { hostModule = name } }
        Window(
            onCloseRequest = ::exitApplication,
            title = "Личный кабинет",
            state = rememberWindowState(width = 1100.dp, height = 800.dp),
        ) {
            val isDark = isSystemInDarkTheme()
            CompositionLocalProvider(LocalUriHandler provides DesktopUriHandler) {
                Theme(isDark) {
                    SuperAppTheme(isDark) {
                        ProvideWindowLayout {
                            LkHomeScreen(
                                onOpenSoftphoneNow = open("Софтфон"),
                                modules = if (embedded) {
                                    SuperAppModuleActions(
                                        softphone = open("Софтфон"),
                                        rooms = open("Комнаты"),
                                        conferences = open("Конференции"),
                                        contactCenter = open("Контакт-центр"),
                                        aiAgents = open("ИИ-агенты"),
                                        shop = open("Магазин"),
                                    )
                                } else {
                                    null
                                },
                                onOpenSimNumbers = if (embedded) open("SIM-карты") else null,
                                onOpenEsimCards = if (embedded) open("eSIM") else null,
                            )
                            hostModule?.let { name ->
                                AlertDialog(
                                    onDismissRequest = { hostModule = null },
                                    confirmButton = { TextButton(onClick = { hostModule = null }) { Text("OK") } },
                                    title = { Text(name) },
                                    text = { Text("Раздел супер-приложения «$name»: здесь его нет, это заглушка хоста.") },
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
    override fun openUri(uri: String) {
        if (runCatching { Desktop.getDesktop().browse(URI(uri)) }.isFailure) println("Ссылка: $uri")
    }
}
