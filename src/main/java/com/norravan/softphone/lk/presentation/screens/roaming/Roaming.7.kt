package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Two stacked prices, one per SIM profile, optionally tagged "S1" / "S2".
@Composable
fun RoamingDualPriceColumn(
    primary: Double,
    secondary: Double?,
    modifier: Modifier = Modifier,
    withProfileLabels: Boolean = false
) {
    // Both rows share this style so the two prices render at the same size.
    val dualPriceTextStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    val profileTagStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 8.sp,
        lineHeight = 10.sp
    )
    val primaryText = roamingValueText(primary)
    // secondary is nullable and goes to the formatter as is. The second row is rendered whether or
    // not it is null.
    val secondaryText = roamingValueText(secondary)
    // The second row's colour is chosen from both values, not from secondary alone.
    val secondaryColor = roamingSecondProfileColor(primary = primary, secondary = secondary)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = primaryText,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF000000),
                textAlign = TextAlign.Center,
                style = dualPriceTextStyle
            )

            // The tag shares the price's Box and is aligned to BottomEnd, so it overlays the row's
            // corner and does not take width from the centred price.
            if (withProfileLabels) {
                Text(
                    text = "S1",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp, bottom = 4.dp),
                    color = Color(0xFF828282),
                    style = profileTagStyle
                )
            }
        }

        // A top padding of 4.dp separates the second row from the first.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
        ) {
            Text(
                text = secondaryText,
                modifier = Modifier.fillMaxWidth(),
                color = secondaryColor,
                textAlign = TextAlign.Center,
                style = dualPriceTextStyle
            )

            if (withProfileLabels) {
                Text(
                    text = "S2",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp),
                    color = Color(0xFF828282),
                    style = profileTagStyle
                )
            }
        }
    }
}
