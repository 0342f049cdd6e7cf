package com.norravan.softphone.lk.presentation.superapp.roaming

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.lk.presentation.superapp.SuperAppAdaptiveSheet
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.tokens.TypographyTokens

import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.roaming_table_cost
import torbeto.lk.generated.resources.roaming_table_fix
import torbeto.lk.generated.resources.roaming_table_mobile
import torbeto.lk.generated.resources.roaming_table_premium
import torbeto.lk.generated.resources.roaming_type_incoming
import torbeto.lk.generated.resources.roaming_type_internet
import torbeto.lk.generated.resources.roaming_type_outgoing
import torbeto.lk.generated.resources.roaming_type_sms
import org.jetbrains.compose.resources.StringResource

/** One single-line, ellipsized table cell. */
@Composable
private fun BodyCell(
    text: String,
    align: TextAlign,
    padding: Dp,
    modifier: Modifier,
) {
    // A single line with ellipsis truncates long values instead of wrapping and changing the row
    // height.
    Text(
        text = text,
        color = SuperAppTheme.colors.basicTextPrimary,
        style = TypographyTokens.ds12Regular.toTextStyle(),
        textAlign = align,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier.padding(horizontal = padding),
    )
}

/**
 * Searchable country picker shown in an adaptive sheet. The list is filtered by the search query.
 */
@Composable
private fun CountrySheet(
    title: String,
    countries: List<RoamingCountry>,
    // Id of the current selection — that row is shown as selected.
    selectedId: Int?,
    onPick: (RoamingCountry) -> Unit,
    onDismiss: () -> Unit,
) {
    var query by remember { mutableStateOf("") }
    // Filtering reruns only when the list or the query changes, not on every recomposition. The
    // query lives only while the sheet is composed, so it starts empty each time the sheet opens.
    val shown = remember(countries, query) { matching(countries, query) }
    SuperAppAdaptiveSheet(onDismiss = onDismiss) {
        // Title plate (bg-secondary).
        Text(
            title,
            style = TypographyTokens.semibold20.toTextStyle(),
            color = SuperAppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(SuperAppTheme.colors.backgroundSecondary)
                .padding(vertical = 14.dp),
        )
        SearchField(
            query = query,
            onQueryChange = { query = it },
            placeholder = "Want to find...?",
            modifier = Modifier.padding(16.dp),
        )
        // The weight gives the list whatever height the title and search field leave, so it
        // scrolls inside the sheet.
        LazyColumn(
            Modifier
                .weight(1f)
                .padding(bottom = 24.dp),
        ) {
            // Rows are keyed by country id, so ids must be unique within the list; a duplicate key
            // makes LazyColumn throw. Stable keys keep row identity as the filter narrows or
            // widens the list.
            items(shown, key = { it.id }) { country ->
                SheetRow(
                    text = "${country.flag}  ${country.nameEn}",
                    selected = country.id == selectedId,
                    onClick = { onPick(country) },
                )
            }
        }
    }
}

/** A 48dp sheet row; the selected row is highlighted and not clickable. */
@Composable
internal fun SheetRow(text: String, selected: Boolean, onClick: () -> Unit) {
    val colors = SuperAppTheme.colors
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable(enabled = !selected, onClick = onClick)
            .padding(horizontal = 16.dp),
    ) {
        Text(
            text,
            color = if (selected) colors.buttonTextAccent else colors.textPrimary,
            style = TypographyTokens.regular16.toTextStyle(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * The when has no else branch, so a new RoamingContentType value fails to compile until it gets a
 * title.
 */
private fun RoamingContentType.titleRes(): StringResource = when (this) {
    RoamingContentType.SMS -> Res.string.roaming_type_sms
    RoamingContentType.INTERNET -> Res.string.roaming_type_internet
    RoamingContentType.INCOMING -> Res.string.roaming_type_incoming
    RoamingContentType.OUTGOING -> Res.string.roaming_type_outgoing
}

/**
 * When single is true, every column gets the generic cost heading, so that check must stay first.
 * Otherwise only the two outgoing columns have their own headings, and any other column falls
 * through to the premium heading.
 */
private fun PriceColumn.headingRes(single: Boolean): StringResource = when {
    single -> Res.string.roaming_table_cost
    this == PriceColumn.OUTGOING_MOBILE -> Res.string.roaming_table_mobile
    this == PriceColumn.OUTGOING_GEOGRAPHIC -> Res.string.roaming_table_fix
    else -> Res.string.roaming_table_premium
}
