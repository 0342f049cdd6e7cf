/*
 * Defines the softphone's light and dark colour palettes, its text styles, and the composable that
 * installs them. Theme(isDark) picks a palette, maps part of it onto a Material 3 colour scheme,
 * and provides LocalIsDarkTheme. Custom components then read the same palette back through
 * Theme.colors. Both routes agree only inside Theme(...). Outside it, LocalIsDarkTheme falls back
 * to its default, which gives the light palette.
 */
package com.norravan.softphone.core_ui.theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.norravan.softphone.core_ui.composition.LocalIsDarkTheme

/**
 * Every colour role has no default, so a new field must be given a value in both LightColors and
 * DarkColors, or neither will compile.
 */
class ThemeColors(
    val backDropColor: Color,
    val borderColorPrimary: Color,
    val borderColorSecondary: Color,
    val bottomNavContentColorPrimary: Color,
    val bottomNavContentColorSecondary: Color,
    val buttonFilledContentColor: Color,
    val cardBackgroundColor: Color,
    val errorAccentColor: Color,
    val focusAccentColor: Color,
    val mainTextColor: Color,
    val primaryBackgroundColor: Color,
    val primaryIconColor: Color,
    val primaryTextColor: Color,
    val secondaryBackgroundColor: Color,
    val secondaryTextColor: Color,
    val successAccentColor: Color,
    val tablePrimaryBackgroundColor: Color,
    val tertiaryIconColor: Color,
)

/**
 * Colours are ARGB. The 0x66 alpha on backDropColor makes a black scrim about 40% opaque (102 of
 * 255).
 */
private val LightColors = ThemeColors(
    backDropColor = Color(0x66000000),
    borderColorPrimary = Color(0xFFE0E4EA),
    borderColorSecondary = Color(0xFFC4CBD4),
    bottomNavContentColorPrimary = Color(0xFF1F6FEB),
    bottomNavContentColorSecondary = Color(0xFF8A94A3),
    buttonFilledContentColor = Color(0xFFFFFFFF),
    cardBackgroundColor = Color(0xFFF4F6F9),
    errorAccentColor = Color(0xFFD93025),
    focusAccentColor = Color(0xFF1F6FEB),
    mainTextColor = Color(0xFF1B1F24),
    primaryBackgroundColor = Color(0xFFFFFFFF),
    primaryIconColor = Color(0xFF4A5361),
    primaryTextColor = Color(0xFF1B1F24),
    secondaryBackgroundColor = Color(0xFFF4F6F9),
    secondaryTextColor = Color(0xFF6B7480),
    successAccentColor = Color(0xFF1E8E3E),
    tablePrimaryBackgroundColor = Color(0xFFEEF2F7),
    tertiaryIconColor = Color(0xFF8A94A3),
)

/**
 * Here the scrim alpha is 0x99, about 60% opaque (153 of 255). buttonFilledContentColor is
 * near-black on the lighter accent.
 */
private val DarkColors = ThemeColors(
    backDropColor = Color(0x99000000),
    borderColorPrimary = Color(0xFF2E3440),
    borderColorSecondary = Color(0xFF434C5A),
    bottomNavContentColorPrimary = Color(0xFF6EA8FE),
    bottomNavContentColorSecondary = Color(0xFF8A94A3),
    buttonFilledContentColor = Color(0xFF0E1116),
    cardBackgroundColor = Color(0xFF1C2129),
    errorAccentColor = Color(0xFFF28B82),
    focusAccentColor = Color(0xFF6EA8FE),
    mainTextColor = Color(0xFFE8EAED),
    primaryBackgroundColor = Color(0xFF12161C),
    primaryIconColor = Color(0xFFB8C0CC),
    primaryTextColor = Color(0xFFE8EAED),
    secondaryBackgroundColor = Color(0xFF1C2129),
    secondaryTextColor = Color(0xFF9AA3AF),
    successAccentColor = Color(0xFF81C995),
    tablePrimaryBackgroundColor = Color(0xFF232A33),
    tertiaryIconColor = Color(0xFF8A94A3),
)

/**
 * Line heights grow with size: 12/16, 14/20, 16/22 and 20/26 sp. Only Normal and Medium weights
 * are defined.
 */
object ThemeTypography {
    val regular12 = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    val regular14 = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    val regular16 = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
    val medium12 = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
    val medium14 = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val medium16 = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)
    val medium20 = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Medium)
}

/** The softphone theme: the palette follows [LocalIsDarkTheme]. */
object Theme {
    /**
     * Reads LocalIsDarkTheme at the call site, so it follows the nearest Theme(...). Because that
     * local is static, changing isDark recomposes everything under the provider.
     */
    val colors: ThemeColors
        @Composable
        @ReadOnlyComposable
        get() = if (LocalIsDarkTheme.current) DarkColors else LightColors

    /**
     * The same object in both modes.
     */
    val typography: ThemeTypography
        get() = ThemeTypography
}

/** Wraps [content] in the light or dark softphone theme, Material components included. */
@Composable
fun Theme(isDark: Boolean, content: @Composable () -> Unit) {
    // Makes the same choice as Theme.colors, but from the parameter, because LocalIsDarkTheme is
    // only provided further down.
    val colors = if (isDark) DarkColors else LightColors
    // Material's dark and light schemes with the palette's accent, backgrounds and text on top;
    // surfaceTint follows primary as the schemes' own default does.
    val scheme = (if (isDark) darkColorScheme() else lightColorScheme()).copy(
        primary = colors.focusAccentColor,
        onPrimary = colors.buttonFilledContentColor,
        surfaceTint = colors.focusAccentColor,
        background = colors.primaryBackgroundColor,
        surface = colors.primaryBackgroundColor,
        onBackground = colors.primaryTextColor,
        onSurface = colors.primaryTextColor,
        error = colors.errorAccentColor,
    )
    // Content sees both the Material scheme and the local. LocalContentColor gives text and icons
    // that have no explicit colour the palette's primaryTextColor.
    MaterialTheme(colorScheme = scheme) {
        CompositionLocalProvider(
            LocalIsDarkTheme provides isDark,
            LocalContentColor provides colors.primaryTextColor,
            content = content,
        )
    }
}
