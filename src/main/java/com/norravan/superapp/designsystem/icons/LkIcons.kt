/*
 * Defines three icons as filled shapes on solidIcon's 24-unit grid, each built on first access and
 * then reused.
 */
package com.norravan.superapp.designsystem.icons

import androidx.compose.ui.graphics.vector.ImageVector

object LkIcons {
    /** A disc. */
    val public: ImageVector by lazy {
        // Two arcs of radius 10 go from (12,2) to (12,22) and back by the other side. Together
        // they make a full disc centred at (12,12).
        solidIcon("public") {
            moveTo(12f, 2f)
            arcToRelative(10f, 10f, 0f, true, true, 0f, 20f)
            arcToRelative(10f, 10f, 0f, true, true, 0f, -20f)
            close()
        }
    }

    /** A card with one cut corner. */
    val simCard: ImageVector by lazy {
        solidIcon("simCard") {
            // The edge from (14,2) to (19,7) cuts the top-right corner at 45 degrees.
            moveTo(5f, 2f)
            lineTo(14f, 2f)
            lineTo(19f, 7f)
            lineTo(19f, 22f)
            lineTo(5f, 22f)
            close()
        }
    }

    /** A fan opening upwards. */
    val wifi: ImageVector by lazy {
        solidIcon("wifi") {
            // A triangle with its point at (12,20) and its flat edge along y = 8.
            moveTo(12f, 20f)
            lineTo(2f, 8f)
            lineTo(22f, 8f)
            close()
        }
    }
}
