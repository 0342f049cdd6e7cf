/*
 * Builds a composed modifier so each modified element gets its own remembered interaction source,
 * then forwards clicks through a NoRippleOnClick wrapper.
 */
package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Clickable without ripple/indication and without a Role.
 */
private fun Modifier.noRippleClickable(enabled: Boolean, onClick: () -> Unit): Modifier = composed {
    // Remembered so the same interaction source is kept across recompositions instead of a new one
    // being made each time.
    val source = remember { MutableInteractionSource() }
    this.clickable(
        interactionSource = source,
        indication = null,
        enabled = enabled,
        onClick = NoRippleOnClick(onClick)
    )
}
