/*
 * Defines two icons as filled shapes on solidIcon's 24-unit grid, each built lazily on first
 * access.
 */
package com.norravan.superapp.designsystem.icons

import androidx.compose.ui.graphics.vector.ImageVector

object SoftphoneIcons {
    /** A square. */
    val Call: ImageVector by lazy {
        solidIcon("Call") {
            // Spans 4 to 20 on both axes, leaving a 4-unit margin on every side.
            moveTo(4f, 4f)
            lineTo(20f, 4f)
            lineTo(20f, 20f)
            lineTo(4f, 20f)
            close()
        }
    }

    /** A box with a tail at the bottom left. */
    val Chat: ImageVector by lazy {
        solidIcon("Chat") {
            // After the right edge, the path goes left to (8,17) and then down to (3,21). Closing
            // back to (3,4) forms the tail.
            moveTo(3f, 4f)
            lineTo(21f, 4f)
            lineTo(21f, 17f)
            lineTo(8f, 17f)
            lineTo(3f, 21f)
            close()
        }
    }
}
