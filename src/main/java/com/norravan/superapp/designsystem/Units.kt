package com.norravan.superapp.designsystem

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norravan.superapp.designsystem.tokens.TypographyToken

fun TypographyToken.toTextStyle(): TextStyle =
    TextStyle(fontSize = size.sp, lineHeight = lineHeight.sp, fontWeight = weight)

/** A style taken one to one from the mock-up. */
val TypographyToken.mockStyle: TextStyle
    get() = toTextStyle()

/** A length taken one to one from the mock-up. */
val Int.mockDp: Dp
    get() = dp
