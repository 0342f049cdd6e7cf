package com.norravan.softphone.lk.presentation.superapp.roaming

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norravan.softphone.lk.R

private val OPERATOR_WIDTH = 124.dp
private val SUBSCRIPTION_WIDTH = 70.dp

private fun LazyListScope.priceTable(
    result: RoamingPricesUi,
    contentType: RoamingContentType,
    sort: RoamingSortUi,
    onSort: (PriceColumn) -> Unit,
) {
    when (result) {
        is RoamingPricesUi.Idle -> item(key = "hint") { StateHint(message = stringResource(R.string.roaming_read_results)) }
        is RoamingPricesUi.Loading -> item(key = "spinner") { LoadingBlock() }
        is RoamingPricesUi.Empty -> item(key = "empty") {
            StateHint(message = stringResource(R.string.roaming_no_prices))
        }

        is RoamingPricesUi.Loaded -> {
            // The sort controls stay pinned above the rows.
            stickyHeader(key = "table-header") { index ->
                priceTableHeader(contentType, sort, onSort, this, index)
            }
            itemsIndexed(result.rows) { index, row ->
                TableRow(
                    row = row,
                    type = contentType,
                    index = index,
                    isLast = index == result.rows.lastIndex,
                )
            }
        }
    }
}

/**
 * Width of a table cell: fixed widths for the operator and subscription
 * columns, or weights shared across the row.
 */
private fun Modifier.cellWidth(rowScope: RowScope, cell: RoamingCell, fixed: Boolean): Modifier =
    if (fixed) {
        when (cell) {
            // The fixed cells take 124 dp plus 70 dp first.
            RoamingCell.OPERATOR -> width(OPERATOR_WIDTH)
            RoamingCell.SUBSCRIPTION -> width(SUBSCRIPTION_WIDTH)
            // The price keeps whatever the other two leave over.
            RoamingCell.PRICE -> rowScope.run { this@cellWidth.weight(1f) }
        }
    } else {
        // Weights split the row 1 : 0.7 : 0.6; of 2.3 in all, operator gets about 43%,
        // subscription 30% and price 26%.
        val weight = when (cell) {
            RoamingCell.OPERATOR -> 1f
            RoamingCell.SUBSCRIPTION -> 0.7f
            RoamingCell.PRICE -> 0.6f
        }
        // weight is a RowScope member, so the row's scope is brought in to call it on this
        // modifier.
        rowScope.run { this@cellWidth.weight(weight) }
    }

/** The shape of a table cell that is only part of the whole. */
private fun Modifier.tableSlice(
    roundsTop: Boolean,
    roundsBottom: Boolean,
    color: Color,
    border: Color,
): Modifier {
    val radius = 8.dp
    val top = if (roundsTop) radius else 0.dp
    val bottom = if (roundsBottom) radius else 0.dp
    // Both top corners share one radius and both bottom corners the other, so a slice rounds its
    // top, its bottom, both or neither.
    val shape = RoundedCornerShape(top, top, bottom, bottom)
    // Clip comes before the background so the fill stops at the rounded corners; the border reuses
    // the shape so the outline follows them.
    return clip(shape)
        .background(color)
        .border(1.dp, border, shape)
}
