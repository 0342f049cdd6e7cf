package com.norravan.softphone.core_ui.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class SpacerSizes(val size: Dp) {
    PRIMARY(16.dp),
    SECONDARY(8.dp),
    TERTIARY(4.dp),
}

/**
 * A gap in a column ([isVertical]) or a row. A vertical gap is [spacerHeight] high, a horizontal
 * one [size] wide.
 */
@Composable
fun DefaultSpacer(
    isVertical: Boolean = true,
    size: SpacerSizes = SpacerSizes.PRIMARY,
    spacerHeight: SpacerSizes = size,
) {
    Spacer(
        modifier = if (isVertical) {
            Modifier.height(spacerHeight.size)
        } else {
            Modifier.width(size.size)
        },
    )
}
