package com.norravan.softphone.lk.presentation.superapp.roaming

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.norravan.superapp.designsystem.DsIcon
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.components.KitRule
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.roaming_table_operator
import torbeto.lk.generated.resources.roaming_table_subscription
import torbeto.lk.generated.resources.sa_ic_roaming_sort_arrow
import org.jetbrains.compose.resources.stringResource

/**
 * Header row of the roaming table. Tapping a price column heading reports that column through
 * onSort.
 */
@Composable
private fun TableHeader(
    type: RoamingContentType,
    sort: RoamingSortUi,
    onSort: (PriceColumn) -> Unit,
) {
    val colors = SuperAppTheme.colors
    val columns = type.columns
    val single = columns.size == 1
    // In a single-column table the 12dp horizontal inset moves from the row onto the operator
    // cell, and the other cells get 4dp.
    val tight = single

    // Rounds only the top corners so the header joins the table body below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(colors.background)
            .tableSlice(
                roundsTop = true,
                roundsBottom = false,
                colors.basicBackgroundPrimary,
                colors.basicBorderPrimary,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Single-column tables inset their cells instead of padding the whole row.
        Row(
            Modifier
                .fillMaxSize()
                .padding(horizontal = if (tight) 0.dp else 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HeadingCell(
                stringResource(Res.string.roaming_table_operator),
                Alignment.CenterStart,
                if (tight) 12.dp else 0.dp,
                Modifier.cellWidth(this, RoamingCell.OPERATOR, tight),
            )
            HeadingCell(
                stringResource(Res.string.roaming_table_subscription),
                Alignment.Center,
                if (tight) 4.dp else 0.dp,
                Modifier.cellWidth(this, RoamingCell.SUBSCRIPTION, tight),
            )
            columns.forEach { column ->
                val active = column == sort.column
                Row(
                    Modifier
                        .cellWidth(this, RoamingCell.PRICE, tight)
                        .fillMaxHeight()
                        .clickable(role = Role.Button) { onSort(column) }
                        .padding(horizontal = if (tight) 4.dp else 0.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A non-filling weight lets a long heading shrink so the 8dp arrow keeps its
                    // room without stretching short headings.
                    HeadingText(
                        text = stringResource(column.headingRes(single)),
                        modifier = Modifier.weight(1f, fill = false),
                    )
                    // Only the column matching sort.column shows the arrow; if it matches none of
                    // type.columns, no arrow is drawn. Ascending turns the arrow half a turn.
                    if (active) {
                        DsIcon(
                            Res.drawable.sa_ic_roaming_sort_arrow,
                            null,
                            Modifier
                                .size(8.dp)
                                .rotate(if (sort.ascending) 180f else 0f),
                            colors.basicTextPrimary,
                        )
                    }
                }
            }
        }
        // Drawn last so the divider sits over the bottom edge of the header.
        KitRule(Modifier.align(Alignment.BottomCenter))
    }
}
