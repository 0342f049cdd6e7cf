package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.RoamingPrice

// Card content of the incoming roaming price table: a header row, then one striped row per price.
@Composable
private fun RoamingIncomingTable(
    prices: List<RoamingPrice>,
    headerStyle: TextStyle,
    cellStyle: TextStyle
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The weights 1, 2 and 1 here must match the cell weights in each price row, or the
        // headers drift off their columns.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFE1E2E3))
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "Операторы",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 15.dp),
                style = headerStyle
            )
            Text(
                text = "Входящие (моб),\n ₽/мин",
                modifier = Modifier.weight(2f),
                textAlign = TextAlign.Center,
                style = headerStyle
            )
            Text(
                text = "Интернет,\n ₽/Мб",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = headerStyle
            )
        }

        // With no prices the header still shows and a single "-" stands in for the rows. The loop
        // below then draws nothing.
        if (prices.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(text = "-", style = cellStyle)
            }
        }

        // Odd indices get the translucent grey and even ones white, so the first row under the
        // header is white: indices 0 and 2 are white, 1 and 3 grey.
        prices.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (index % 2 == 1) Color(0xB3F2F2F2) else Color.White)
                    .padding(start = 15.dp, top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The 15dp start inset comes from the row padding here, matching the inset on the
                // header's first label.
                Text(
                    text = item.network,
                    modifier = Modifier.weight(1f),
                    style = cellStyle
                )
                RoamingDualPriceColumn(
                    primary = item.incomingMobile,
                    secondary = item.incomingMobileProfile2,
                    modifier = Modifier.weight(2f),
                    withProfileLabels = false
                )
                // The extra start padding narrows this cell inside its weight-1 slot, which its
                // header does not do.
                RoamingDualPriceColumn(
                    primary = item.internetMb,
                    secondary = item.internetMbProfile2,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 6.dp),
                    withProfileLabels = true
                )
            }
        }
    }
}
