package com.norravan.softphone.lk.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norravan.softphone.core_ui.extensions.noRippleClickable
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.DefaultSpacer
import com.norravan.softphone.core_ui.views.SpacerSizes

// It draws a clickable row with the title and, when this cell is the active sort, a direction arrow.
@Composable
private fun LkSortHeaderCell(
    modifier: Modifier,
    title: String,
    sortType: LkSortType,
    sortingState: LkSortingState,
    onChangeSorting: (LkSortType) -> Unit,
) {
    Row(
        modifier = modifier.noRippleClickable {
            // Only this cell's sort type is passed; direction is left to the callback.
            onChangeSorting(sortType)
        },
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.regular12
        )
        // Only the cell matching the active sort type gets the spacer and arrow; other headers
        // show the title alone.
        if (sortingState.sortType == sortType) {
            DefaultSpacer(isVertical = false, size = SpacerSizes.TERTIARY)
            // Any direction other than ASC shows the down arrow, so a new direction value would
            // render as descending.
            Text(
                text = if (sortingState.sortDirection == LkSortDirection.ASC) "↑" else "↓",
                color = Theme.colors.primaryTextColor,
                style = Theme.typography.regular12
            )
        }
    }
}
