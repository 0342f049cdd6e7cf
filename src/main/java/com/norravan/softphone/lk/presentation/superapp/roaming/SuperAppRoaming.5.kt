package com.norravan.softphone.lk.presentation.superapp.roaming

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.kitBackgroundSecondary
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.tokens.TypographyTokens
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.roaming_no_price
import org.jetbrains.compose.resources.stringResource

@Composable
private fun HeadingCell(
    text: String,
    alignment: Alignment,
    inset: Dp,
    modifier: Modifier = Modifier,
) {
    // The box fills the row height so the alignment can place the text vertically as well.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .padding(horizontal = inset),
        contentAlignment = alignment,
    ) {
        HeadingText(text = text)
    }
}

@Composable
private fun HeadingText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The text stays on one line and is clipped, never wrapped, so a long heading cannot make its
    // row taller.
    Text(
        text = text,
        modifier = modifier,
        color = SuperAppTheme.colors.basicTextPrimary,
        overflow = TextOverflow.Clip,
        softWrap = false,
        maxLines = 1,
        style = TypographyTokens.ds12Regular.toTextStyle(),
    )
}

@Composable
private fun TableRow(
    row: RoamingRowUi,
    type: RoamingContentType,
    index: Int,
    isLast: Boolean,
) {
    // A single-column type counts as fixed. In that case each cell gets the 12.dp inset and the
    // row gets no padding. Otherwise the row takes 12.dp of padding and the cells get none, so the
    // edge spacing stays 12.dp either way.
    val isFixed = type.columns.size == 1
    val inset = if (isFixed) 12.dp else 0.dp
    // Alternate row backgrounds to stripe the table.
    val background = if (index % 2 == 0) {
        SuperAppTheme.colors.basicBackgroundPrimary
    } else {
        SuperAppTheme.kitBackgroundSecondary
    }

    // Body rows never round their top corners. Only the last row rounds its bottom, which closes
    // the table.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .tableSlice(
                roundsTop = false,
                roundsBottom = isLast,
                background,
                SuperAppTheme.colors.basicBorderPrimary,
            )
            .padding(horizontal = if (isFixed) 0.dp else 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BodyCell(
            text = row.network,
            align = TextAlign.Start,
            inset = inset,
            modifier = Modifier.cellWidth(this, RoamingCell.OPERATOR, isFixed),
        )
        BodyCell(
            text = row.subscription,
            align = TextAlign.Center,
            inset = inset,
            modifier = Modifier.cellWidth(this, RoamingCell.SUBSCRIPTION, isFixed),
        )
        // One price cell is drawn for each entry in row.cells, all with the PRICE width.
        row.cells.forEach { cell ->
            val value = cell ?: stringResource(Res.string.roaming_no_price)
            BodyCell(
                text = value,
                align = TextAlign.Center,
                inset = inset,
                modifier = Modifier.cellWidth(this, RoamingCell.PRICE, isFixed),
            )
        }
    }
}
