package com.norravan.softphone.core_ui.composition

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the dark palette is in use; provided by [com.norravan.softphone.core_ui.theme.Theme]. */
val LocalIsDarkTheme = staticCompositionLocalOf { false }
