/*
 * Renders a centered about screen with a logo mark, a version line and a platform line. About
 * passes the environment's nodeEnv to AboutLogoMark, which draws an accent-coloured box with a
 * label and, for STAGE only, a tag below it.
 */
package com.norravan.softphone.lk.presentation.screens.about

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.lk.NodeEnv
import com.norravan.softphone.core_ui.theme.Theme

import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_about_app_version
import torbeto.lk.generated.resources.lk_about_platform_android

import org.jetbrains.compose.resources.stringResource

@Composable
fun About(environment: EnvironmentConfig) {
    // A literal, substituted as the format argument of the lk_about_app_version string below.
    val versionName = "1.0"
    val platformInfo = stringResource(Res.string.lk_about_platform_android)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 34dp bottom padding is applied to the logo's outer Column, so the gap falls below
        // the STAGE tag when that tag is shown.
        AboutLogoMark(
            nodeEnv = environment.nodeEnv,
            modifier = Modifier.padding(bottom = 34.dp),
        )

        // The 12dp bottom padding sets the gap between the version and platform lines; Bold
        // overrides the weight of medium14.
        Text(
            modifier = Modifier
                .padding(bottom = 12.dp),
            text = stringResource(Res.string.lk_about_app_version, versionName),
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.medium14,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        Text(
            text = platformInfo,
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.regular14,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun AboutLogoMark(
    nodeEnv: NodeEnv,
    modifier: Modifier = Modifier,
) {
    // spacedBy adds its 6dp gap only between children, so with no STAGE tag the Column holds just
    // the box and adds no extra space.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A fixed 160×110dp box with 12dp rounded corners and its label centered inside.
        Box(
            modifier = Modifier
                .size(width = 160.dp, height = 110.dp)
                .background(
                    color = Theme.colors.focusAccentColor,
                    shape = RoundedCornerShape(12.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // A hard-coded literal rather than a resource, so it stays the same in every locale.
            Text(
                text = "МОЙ MCN",
                color = Color.White,
                style = Theme.typography.medium20,
                fontWeight = FontWeight.Bold,
            )
        }

        // Only NodeEnv.STAGE adds the tag; any other value shows the box alone.
        if (nodeEnv == NodeEnv.STAGE) {
            Text(
                text = "STAGE",
                color = Theme.colors.focusAccentColor,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
