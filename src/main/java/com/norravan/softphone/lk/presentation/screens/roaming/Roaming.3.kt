package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.norravan.softphone.lk.presentation.components.VectorPathIcon

@Composable
internal fun DropdownArrowIcon(tint: Color, size: Dp, modifier: Modifier = Modifier) {
    // Path coordinates refer to the 11 by 10 viewport, and the square size is chained after the
    // caller's modifier.
    VectorPathIcon(
        pathData = listOf("M9.25 3.125 5.5 6.875l-3.75-3.75h7.5Z"),
        tint = tint,
        viewportWidth = 11f,
        viewportHeight = 10f,
        modifier = modifier.size(size)
    )
}

@Composable
internal fun CheckMarkIcon(tint: Color, size: Dp) {
    // Path coordinates refer to a 24 by 24 viewport, and with no modifier parameter callers
    // control only tint and square size.
    VectorPathIcon(
        pathData = listOf(
            "M20.158 5c-.363.01-.707.16-.961.42-.362.361-2.884 2.953-5.472 5.61a2836.66 2836.66 0 0 1-4.588 4.703L4.25 12.008a1.4 1.4 0 1 0-1.695 2.229l5.873 4.475a1.398 1.398 0 0 0 1.835-.123c.362-.362 2.885-2.954 5.472-5.61 2.587-2.658 5.239-5.38 5.436-5.577A1.398 1.398 0 0 0 20.158 5Z"
        ),
        tint = tint,
        viewportWidth = 24f,
        viewportHeight = 24f,
        modifier = Modifier.size(size)
    )
}
