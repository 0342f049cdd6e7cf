package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norravan.softphone.core.model.lk.RoamingPrice

// The incoming and outgoing roaming price tables, each drawn as a bordered card.

@Composable
fun RoamingIncomingTable(prices: List<RoamingPrice>) {
    val headerStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    // Same values as headerStyle; the two are still passed separately.
    val cellStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    val cardColors = CardDefaults.cardColors(
        containerColor = Color.White
    )
    val cardShape = RoundedCornerShape(4.dp)

    val borderColor = Color(0xFFD9D9D9)

    Card(
        colors = cardColors,
        shape = cardShape,
        border = BorderStroke(1.dp, borderColor)
    ) {
        // this is the Card content's ColumnScope, passed explicitly because the helper takes it as
        // a parameter rather than a receiver.
        roamingIncomingTableContent(prices, headerStyle, cellStyle, this)
    }
}

/**
 * Styling repeats RoamingIncomingTable, so a change to font, colour, shape or border must be made
 * in both.
 */
@Composable
fun RoamingOutgoingTable(prices: List<RoamingPrice>) {
    val headerStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    val cellStyle = MaterialTheme.typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.sp
    )
    val cardColors = CardDefaults.cardColors(
        containerColor = Color.White
    )
    val cardShape = RoundedCornerShape(4.dp)

    val borderColor = Color(0xFFD9D9D9)

    Card(
        colors = cardColors,
        shape = cardShape,
        border = BorderStroke(1.dp, borderColor)
    ) {
        roamingOutgoingTableContent(prices, headerStyle, cellStyle, this)
    }
}

@Composable
private fun roamingIncomingTableContent(
    prices: List<RoamingPrice>,
    headerStyle: androidx.compose.ui.text.TextStyle,
    cellStyle: TextStyle,
    columnScope: ColumnScope
) {
    // The Card's ColumnScope becomes the receiver so roamingTableContent runs inside the card's
    // column.
    with(columnScope) {
        roamingTableContent(
            prices = prices,
            includeBarredHeader = false,
            headerStyle = headerStyle,
            cellStyle = cellStyle
        )
    }
}

@Composable
private fun roamingOutgoingTableContent(
    prices: List<RoamingPrice>,
    headerStyle: androidx.compose.ui.text.TextStyle,
    cellStyle: TextStyle,
    columnScope: ColumnScope
) {
    with(columnScope) {
        // Outgoing is the only variant that passes includeBarredHeader = true; otherwise both
        // tables share roamingTableContent.
        roamingTableContent(
            prices = prices,
            includeBarredHeader = true,
            headerStyle = headerStyle,
            cellStyle = cellStyle
        )
    }
}
