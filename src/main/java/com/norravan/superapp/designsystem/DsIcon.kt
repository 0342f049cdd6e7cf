/*
 * Loads a multiplatform drawable resource with painterResource and draws it through Material 3's
 * Icon, passing the description, modifier and tint straight through.
 */
package com.norravan.superapp.designsystem

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** A drawable resource drawn in [tint]. */
@Composable
fun DsIcon(resource: DrawableResource, contentDescription: String?, modifier: Modifier, tint: Color) {
    Icon(painter = painterResource(resource), contentDescription = contentDescription, modifier = modifier, tint = tint)
}
