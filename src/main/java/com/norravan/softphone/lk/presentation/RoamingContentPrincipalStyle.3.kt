package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.RoamingPrice
import com.norravan.softphone.core_ui.theme.Theme

@Composable
private fun LkRoamingHeaderRow(
    contentType: LkRoamingContentType,
    sortingState: LkSortingState,
    onChangeSorting: (LkSortType) -> Unit
) {
    // With these weights, outgoing totals 1 + 4 × 0.5 = 3, so the operator column takes a third of
    // the width. Other types total 1 + 2 × 0.5 = 2, giving the operator half.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(Theme.colors.tablePrimaryBackgroundColor)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The operator name is kept to one line and ellipsized, so long names do not change the
        // row height.
        Text(
            modifier = Modifier.weight(1f),
            text = "Оператор",
            style = Theme.typography.regular12,
            color = Theme.colors.primaryTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Text(
            modifier = Modifier.weight(0.5f),
            text = "Профиль",
            style = Theme.typography.regular12,
            color = Theme.colors.primaryTextColor,
            textAlign = TextAlign.Center
        )

        // Outgoing prices get three sortable columns (mobile, fixed, premium). Every other type
        // gets one "Цена" column whose sort key follows the content type.
        when (contentType) {
            LkRoamingContentType.OUTGOING -> {
                LkSortHeaderCell(
                    modifier = Modifier.weight(0.5f),
                    title = "Моб.",
                    sortType = LkSortType.MOBILE,
                    sortingState = sortingState,
                    onChangeSorting = onChangeSorting
                )
                LkSortHeaderCell(
                    modifier = Modifier.weight(0.5f),
                    title = "Фикс.",
                    sortType = LkSortType.FIX,
                    sortingState = sortingState,
                    onChangeSorting = onChangeSorting
                )
                LkSortHeaderCell(
                    modifier = Modifier.weight(0.5f),
                    title = "Прем.",
                    sortType = LkSortType.PREMIUM,
                    sortingState = sortingState,
                    onChangeSorting = onChangeSorting
                )
            }

            else -> {
                val type = when (contentType) {
                    LkRoamingContentType.INTERNET -> LkSortType.INTERNET
                    LkRoamingContentType.SMS -> LkSortType.SMS
                    LkRoamingContentType.INCOMING -> LkSortType.INCOMING
                    // This branch never runs, because OUTGOING is handled above. It is still
                    // needed because a `when` used as a value must cover every enum constant.
                    LkRoamingContentType.OUTGOING -> LkSortType.MOBILE
                }
                LkSortHeaderCell(
                    modifier = Modifier.weight(0.5f),
                    title = "Цена",
                    sortType = type,
                    sortingState = sortingState,
                    onChangeSorting = onChangeSorting
                )
            }
        }
    }
}

@Composable
private fun LkRoamingPricesTable(
    prices: List<RoamingPrice>,
    contentType: LkRoamingContentType,
    sortingState: LkSortingState,
    onChangeSorting: (LkSortType) -> Unit
) {
    // Clip comes before background so the fill follows the 16dp corners. The border uses the same
    // shape to line up with it.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Theme.colors.tablePrimaryBackgroundColor)
            .border(
                BorderStroke(1.dp, Theme.colors.borderColorPrimary),
                RoundedCornerShape(16.dp)
            )
    ) {
        // The header is an ordinary first item, so it scrolls away with the rows.
        item {
            LkRoamingHeaderRow(
                contentType = contentType,
                sortingState = sortingState,
                onChangeSorting = onChangeSorting
            )
        }

        // A single price gets both isFirst and isLast. An empty list shows only the header.
        itemsIndexed(prices) { index, row ->
            LkRoamingPriceRow(
                operatorName = row.operator,
                profile = row.profile,
                contentType = contentType,
                row = row,
                isFirst = index == 0,
                isLast = index == prices.lastIndex
            )
        }
    }
}
