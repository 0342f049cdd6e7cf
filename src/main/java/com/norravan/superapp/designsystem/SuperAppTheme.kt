/*
 * Holds two fixed colour palettes and picks one from a dark flag kept in a static composition
 * local. SuperAppTheme(isDark, content) must wrap every composable that reads SuperAppTheme.colors
 * or isDark; outside it, the local's default of false gives the light palette. The provider also
 * sets Material's LocalContentColor to the chosen palette's textPrimary, so text and icons that
 * set no colour inherit it. The extension properties derive extra mode-dependent colours from the
 * same flag. gradientTopBarBrush takes the flag as a plain argument, so it also works outside
 * composition.
 */
package com.norravan.superapp.designsystem

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

/**
 * A plain holder of colour roles, not a data class, so it has no structural equality or copy.
 */
class SuperAppColors(
    val background: Color,
    val backgroundSecondary: Color,
    val basicBackgroundPrimary: Color,
    val basicBorderPrimary: Color,
    val basicBorderSecondary: Color,
    val basicTextPrimary: Color,
    val basicTextSecondary: Color,
    val buttonPrimaryContainer: Color,
    val buttonPrimaryContent: Color,
    val buttonTextAccent: Color,
    val iconPrimary: Color,
    val textPrimary: Color,
    val textSecondary: Color,
)

private val LightColors = SuperAppColors(
    background = Color(0xFFF5F7FA),
    backgroundSecondary = Color(0xFFEDF1F6),
    basicBackgroundPrimary = Color(0xFFFFFFFF),
    basicBorderPrimary = Color(0xFFE1E6ED),
    basicBorderSecondary = Color(0xFFD0D7E1),
    basicTextPrimary = Color(0xFF1A1D23),
    basicTextSecondary = Color(0xFF6B7380),
    buttonPrimaryContainer = Color(0xFF2F6FED),
    buttonPrimaryContent = Color(0xFFFFFFFF),
    buttonTextAccent = Color(0xFF2F6FED),
    iconPrimary = Color(0xFF3C4450),
    textPrimary = Color(0xFF1A1D23),
    textSecondary = Color(0xFF6B7380),
)

private val DarkColors = SuperAppColors(
    background = Color(0xFF101317),
    backgroundSecondary = Color(0xFF181C22),
    basicBackgroundPrimary = Color(0xFF1D222A),
    basicBorderPrimary = Color(0xFF2C333D),
    basicBorderSecondary = Color(0xFF3A4350),
    basicTextPrimary = Color(0xFFECEFF3),
    basicTextSecondary = Color(0xFF9BA4B0),
    buttonPrimaryContainer = Color(0xFF5B8DEF),
    buttonPrimaryContent = Color(0xFF0B1220),
    buttonTextAccent = Color(0xFF7FA7F5),
    iconPrimary = Color(0xFFC3CAD4),
    textPrimary = Color(0xFFECEFF3),
    textSecondary = Color(0xFF9BA4B0),
)

/**
 * With a static local, changing the flag recomposes the whole provided subtree instead of only
 * tracking readers, which suits a value that rarely changes.
 */
private val LocalSuperAppDark = staticCompositionLocalOf { false }

/** The super-app design system's theme, read inside a composition. */
object SuperAppTheme {
    val isDark: Boolean
        @Composable
        @ReadOnlyComposable
        get() = LocalSuperAppDark.current

    val colors: SuperAppColors
        /**
         * Resolved on each read. Both palettes are allocated once at top level, so switching modes
         * allocates nothing.
         */
        @Composable
        @ReadOnlyComposable
        get() = if (isDark) DarkColors else LightColors
}

/** Wraps [content] in the light or dark super-app theme. */
@Composable
fun SuperAppTheme(isDark: Boolean, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalSuperAppDark provides isDark,
        LocalContentColor provides (if (isDark) DarkColors else LightColors).textPrimary,
        content = content,
    )
}

/** The soft fill of a consumption gauge. */
val SuperAppTheme.gaugeSoft: Color
    @Composable
    @ReadOnlyComposable
    get() = if (isDark) Color(0xFF4FA37F) else Color(0xFF7BC8A4)

/** The second stripe of kit tables. */
val SuperAppTheme.kitBackgroundSecondary: Color
    @Composable
    @ReadOnlyComposable
    get() = if (isDark) Color(0xFF232932) else Color(0xFFF3F5F8)

/** The app-bar rule where the theme sets its own; null means the border colour. */
val SuperAppTheme.appBarDivider: Color?
    @Composable
    @ReadOnlyComposable
    get() = if (isDark) Color(0xFF262C35) else null

/** The app-bar band: a tint at the top fading into [background]. */
fun gradientTopBarBrush(isDark: Boolean, background: Color): Brush {
    // Dark mode lifts the band 6% toward white. Light mode mixes in 10% of the light palette's
    // buttonPrimaryContainer colour, so a white background gives a top colour that is 90% white.
    val top = if (isDark) lerp(background, Color.White, 0.06f) else lerp(background, Color(0xFF2F6FED), 0.10f)
    return Brush.verticalGradient(listOf(top, background))
}
