package com.norravan.superapp.designsystem.adaptive

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The window's width class. */
enum class WindowLayout {
    /** Narrower than 600dp: a phone. */
    Compact,

    /** 600dp up to 840dp. */
    Medium,

    /** 840dp and wider. */
    Expanded,
}

val LocalWindowLayout = staticCompositionLocalOf { WindowLayout.Compact }

private fun windowLayoutOf(width: Dp): WindowLayout = when {
    width < 600.dp -> WindowLayout.Compact
    width < 840.dp -> WindowLayout.Medium
    else -> WindowLayout.Expanded
}

/** Provides [LocalWindowLayout] from the width [content] is given, so it follows the window. */
@Composable
fun ProvideWindowLayout(content: @Composable () -> Unit) {
    BoxWithConstraints {
        CompositionLocalProvider(LocalWindowLayout provides windowLayoutOf(maxWidth), content = content)
    }
}
