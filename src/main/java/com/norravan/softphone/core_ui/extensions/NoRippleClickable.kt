package com.norravan.softphone.core_ui.extensions

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Clickable without a ripple or other press indication. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)
