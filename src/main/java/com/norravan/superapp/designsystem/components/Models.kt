package com.norravan.superapp.designsystem.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.DrawableResource

/** One slice of a charges bar: its colour and its share of the whole, 0..1. */
@Immutable
data class ChargeSegment(val color: Color, val share: Float)

/** One line of a charges legend. */
@Immutable
data class ChargeLegendItem(val color: Color, val icon: DrawableResource, val text: String)

/** A module tile of the home screen. */
@Immutable
data class AppTile(val title: String, val image: DrawableResource?)

enum class VerificationBannerKind {
    VERIFICATION_REQUIRED,
    UPDATE_DATA,
}
