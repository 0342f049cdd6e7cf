package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.RoamingPrice
import com.norravan.softphone.core_ui.theme.Theme
import kotlin.math.round

@Composable
private fun LkRoamingDataRow(
    price: RoamingPrice,
    contentType: LkRoamingContentType,
    background: Color,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(background)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One line with an ellipsis keeps long network names within the fixed 32dp row height.
        Text(
            text = price.network,
            modifier = Modifier.weight(1f),
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.regular12,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The label depends only on whether incomingMobileProfile2 is present.
        Text(
            text = if (price.incomingMobileProfile2 != null) "S12" else "S6",
            modifier = Modifier.weight(0.5f),
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.regular12,
            textAlign = TextAlign.Center,
        )
        // Outgoing rows show three price columns, each half the width of the network column; other
        // types show one.
        if (contentType == LkRoamingContentType.OUTGOING) {
            Text(
                text = lkPriceText(price.outgoingMobile),
                modifier = Modifier.weight(0.5f),
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.regular12,
                textAlign = TextAlign.End,
            )
            Text(
                text = lkPriceText(price.outgoingFixed),
                modifier = Modifier.weight(0.5f),
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.regular12,
                textAlign = TextAlign.End,
            )
            Text(
                text = lkPriceText(price.outgoingPremium),
                modifier = Modifier.weight(0.5f),
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.regular12,
                textAlign = TextAlign.End,
            )
        } else {
            val value = when (contentType) {
                LkRoamingContentType.INTERNET -> price.internetMb
                LkRoamingContentType.SMS -> price.outgoingSms
                LkRoamingContentType.INCOMING -> price.incomingMobile
                // This branch sits inside the non-OUTGOING path and is never taken; it keeps the
                // when exhaustive.
                LkRoamingContentType.OUTGOING -> price.outgoingMobile
            }
            Text(
                text = lkPriceText(value),
                modifier = Modifier.weight(0.5f),
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.regular12,
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * Null shows as "-". Whole values drop the fraction (5.0 gives "5"); others round to two places,
 * so 1.236 gives "1.24" and 1.5 stays "1.5".
 */
private fun lkPriceText(value: Double?): String = if (value == null) {
    "-"
} else if (value % 1.0 == 0.0) {
    value.toInt().toString()
} else {
    (round(value * 100) / 100).toString()
}

private fun lkSortedPrices(
    prices: List<RoamingPrice>,
    contentType: LkRoamingContentType,
    sortingState: LkSortingState,
): List<RoamingPrice> {
    val selector: (RoamingPrice) -> Double = when (sortingState.sortType) {
        LkSortType.INTERNET -> { price -> price.internetMb }
        LkSortType.SMS -> { price -> price.outgoingSms }
        LkSortType.INCOMING -> { price -> price.incomingMobile }
        LkSortType.MOBILE -> { price -> price.outgoingMobile }
        // Missing fixed and premium prices sort as 0.0, so in ascending order they come before
        // every priced row.
        LkSortType.FIX -> { price -> price.outgoingFixed ?: 0.0 }
        LkSortType.PREMIUM -> { price -> price.outgoingPremium ?: 0.0 }
    }
    val base = when (contentType) {
        LkRoamingContentType.INTERNET -> prices
        LkRoamingContentType.SMS -> prices
        LkRoamingContentType.INCOMING -> prices
        LkRoamingContentType.OUTGOING -> prices
    }
    return base
        .sortedBy(selector)
        .let { if (sortingState.sortDirection == LkSortDirection.ASC) it else it.reversed() }
}

private fun lkContentTypeTitle(type: LkRoamingContentType): String = when (type) {
    LkRoamingContentType.INTERNET -> "Интернет"
    LkRoamingContentType.SMS -> "СМС"
    LkRoamingContentType.INCOMING -> "Входящие"
    LkRoamingContentType.OUTGOING -> "Исходящие"
}
