/*
 * Draws a splash view as one reusable composable lambda: a full-size box centers a column holding
 * a logo image, a gap and a spinner. The lambda has a BoxScope receiver, so it can only be invoked
 * inside a Box-like scope. It keeps no state of its own and loads the logo through the Compose
 * resources accessor on each composition.
 */
package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_splash_logo
import org.jetbrains.compose.resources.painterResource

object `ComposableSingletons$LkHomeScreenKt` {

    // Splash content: centered logo above a small progress indicator.
    internal val splashContent: @Composable BoxScope.() -> Unit =
        {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // FillWidth scales the logo to exactly 220 dp wide and derives its height from
                    // the image's aspect ratio.
                    Image(
                        painter = painterResource(Res.drawable.lk_splash_logo),
                        contentDescription = "MCNmobile splash logo",
                        modifier = Modifier.width(220.dp),
                        contentScale = ContentScale.FillWidth,
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    // Only the width is set to 28 dp; the height comes from the indicator's own
                    // default sizing.
                    CircularProgressIndicator(
                        modifier = Modifier.width(28.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                }
            }
        }
}
