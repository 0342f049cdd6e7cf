/*
 * Lists the design system's text styles as size, line-height and weight triples, which callers
 * turn into Compose styles through toTextStyle.
 */
package com.norravan.superapp.designsystem.tokens

import androidx.compose.ui.text.font.FontWeight

/** A text style of the design system in mock-up units (sp). */
class TypographyToken(val size: Int, val lineHeight: Int, val weight: FontWeight)

object TypographyTokens {
    /**
     * ds12Regular and regular12 hold the same numbers but are separate instances. TypographyToken
     * is not a data class, so == between them is false.
     */
    val ds12Regular = TypographyToken(12, 16, FontWeight.Normal)
    val ds18Medium = TypographyToken(18, 24, FontWeight.Medium)
    val regular12 = TypographyToken(12, 16, FontWeight.Normal)
    val regular14 = TypographyToken(14, 20, FontWeight.Normal)
    val regular16 = TypographyToken(16, 22, FontWeight.Normal)
    val medium16 = TypographyToken(16, 22, FontWeight.Medium)
    val semibold20 = TypographyToken(20, 26, FontWeight.SemiBold)
}
