package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.RoamingPrice

// Card content of the outgoing price table: the header row, a "-" placeholder when
// there are no prices, and one striped row per price.
@Composable
private fun ColumnScope.RoamingOutgoingTableCardContent(
    prices: List<RoamingPrice>,
    headerStyle: TextStyle,
    cellStyle: TextStyle
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header uses weights 1 / 2 / 1 and each data row below uses the same split. Change
        // both together, or the header columns will no longer sit over the data.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFE1E2E3))
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Операторы",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 15.dp),
                style = headerStyle
            )
            // This weight-2 block holds three equal weight-1 sub-headers, one above each of the
            // three price cells in the data row's weight-2 block.
            Column(
                modifier = Modifier.weight(2f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Исходящие (моб), ₽/мин",
                    modifier = Modifier.padding(bottom = 4.dp),
                    textAlign = TextAlign.Center,
                    style = headerStyle
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFD0D0D0), RoundedCornerShape(4.dp))
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Моб.",
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                        style = cellStyle
                    )
                    Text(
                        text = "Фикс.",
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                        style = cellStyle
                    )
                    Text(
                        text = "Прем.",
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.Center,
                        style = cellStyle
                    )
                }
            }
            // The explicit line break keeps this narrow weight-1 header on two lines.
            Text(
                text = "СМС исх,\n ₽/шт",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = headerStyle
            )
        }
        // With an empty list, forEachIndexed draws nothing, so the card shows the header and a
        // single "-".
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
        // Rows are striped by index. Odd indices (1, 3, …) get a translucent grey and even ones
        // get white, so the first data row is always white.
        prices.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (index % 2 == 1) Color(0xB3F2F2F2) else Color.White)
                    .padding(start = 15.dp, top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = item.network,
                    modifier = Modifier.weight(1f),
                    style = cellStyle
                )
                // This keeps the same weight-2 span and three weight-1 children as the header
                // block. Add or remove a column here and in the header together.
                Row(
                    modifier = Modifier.weight(2f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each cell passes the base price together with its Profile2 counterpart.
                    RoamingDualPriceColumn(
                        item.outgoingMobile,
                        item.outgoingMobileProfile2,
                        Modifier.weight(1f)
                    )
                    RoamingDualPriceColumn(
                        item.outgoingFixed,
                        item.outgoingFixedProfile2,
                        Modifier.weight(1f)
                    )
                    RoamingDualPriceColumn(
                        item.outgoingPremium,
                        item.outgoingPremiumProfile2,
                        Modifier.weight(1f)
                    )
                }
                // Only the SMS cell passes withProfileLabels = true. The three call-price cells
                // use the default.
                RoamingDualPriceColumn(
                    item.outgoingSms,
                    item.outgoingSmsProfile2,
                    Modifier.weight(1f),
                    withProfileLabels = true
                )
            }
        }
    }
}
