/*
 * Gives a screen a background that fills all the space it is given, with the content laid out in a
 * BoxScope over it.
 */
package com.norravan.softphone.core_ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A full-screen surface of [contentBackgroundColor]. */
@Composable
fun DefaultScreen(
    contentBackgroundColor: Color,
    content: @Composable BoxScope.() -> Unit,
) {
    // Box places children at the top-start corner unless they align themselves.
    Box(
        modifier = Modifier.fillMaxSize().background(contentBackgroundColor),
        content = content,
    )
}
