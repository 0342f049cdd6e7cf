/*
 * Fixed button heights; PRIMARY, at 48 dp, is the only size defined.
 */
package com.norravan.softphone.core_ui.constants

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ButtonSizes(val height: Dp) {
    PRIMARY(48.dp),
}
