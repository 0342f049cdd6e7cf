package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

// Onboarding sheet body: roaming notices, the attention list and the knowledge base link.
@Composable
fun RoamingOnboardingSheetContent() {
    val uriHandler = LocalUriHandler.current
    // List order is display order; each entry becomes its own Text, spaced 12.dp apart.
    val paragraphs = listOf(
        "Абоненту в международном роуминге доступны роуминговые профили (подписки): MCN S1, MCN S2.",
        "Профиль выбирается в SIM-меню самостоятельно, исходя из цены и покрытия оператором-партнером.",
        "MCN RUS - основной профиль для России (на территории России должен быть включен всегда).",
        "MCN S1 - действует только за пределами России.",
        "MCN S2 - действует только за пределами России.",
    )
    val warningText = listOf(
        "Перед поездкой заранее, не менее чем за 7 рабочих дней, проверьте что подписки загружены на SIM-карту.",
        "После возвращения в Россию обязательно переключите ранее выбранную MCN S1 или MCN S2 на MCN RUS.",
        "Иначе тарификация в России будет производиться по роуминговым тарифам."
    )
    // The fixed 420.dp height keeps the sheet from growing with the text; anything longer scrolls.
    // Padding comes after verticalScroll, so it sits inside the scrolled area and moves with the
    // text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(420.dp)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 32.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        paragraphs.forEach { text ->

            Text(
                text = text,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // This colour also marks the knowledge base link below; change both together.
        Text(
            text = "ВНИМАНИЕ!",
            color = Color(0xFF2A7BA7),
            fontWeight = FontWeight.Medium
        )
        warningText.forEach { text ->
            Text(
                text = text,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Text(
            text = "Подробнее об особенностях роуминга читайте в статье в",
            style = MaterialTheme.typography.bodySmall
        )
        // Kept separate from the preceding sentence so only these words respond to taps.
        Text(
            text = "Базе знаний",
            modifier = Modifier.clickable {
                // openUri throws when no app can handle the link; runCatching turns that into a
                // tap that does nothing instead of a crash.
                runCatching { uriHandler.openUri("https://community.example") }
            },
            style = MaterialTheme.typography.bodySmall,
            color = Color(0xFF2A7BA7),
            textDecoration = TextDecoration.Underline
        )
    }
}
