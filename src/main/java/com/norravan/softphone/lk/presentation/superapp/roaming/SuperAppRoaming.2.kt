package com.norravan.softphone.lk.presentation.superapp.roaming

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.components.KitSelectorBox
import com.norravan.superapp.designsystem.tokens.TypographyTokens
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.roaming_in_country
import torbeto.lk.generated.resources.roaming_out_country
import torbeto.lk.generated.resources.roaming_pick_country
import torbeto.lk.generated.resources.roaming_pick_type
import org.jetbrains.compose.resources.stringResource

// Three selectors: origin country, destination country and content type.
@Composable
private fun Selectors(
    from: String,
    to: String,
    type: RoamingContentType,
    onOpen: (RoamingSheet) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 12.dp),
        // Gap between the selector rows.
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each row only reports which sheet to open through onOpen. Picking and storing the new
        // value is left to the caller.
        Selector(
            label = stringResource(Res.string.roaming_in_country),
            value = from,
            onClick = { onOpen(RoamingSheet.IN_COUNTRY) },
        )
        Selector(
            label = stringResource(Res.string.roaming_out_country),
            value = to,
            onClick = { onOpen(RoamingSheet.OUT_COUNTRY) },
        )
        // Unlike the countries, which arrive as ready text, the type is shown through its own
        // string resource.
        Selector(
            label = stringResource(Res.string.roaming_pick_type),
            value = stringResource(type.titleRes()),
            onClick = { onOpen(RoamingSheet.TYPE) },
        )
    }
}

/**
 * Stateless: the shown value comes from the caller, and clicks are only forwarded.
 */
@Composable
private fun Selector(label: String, value: String, onClick: () -> Unit) {
    // A label above a full-width selector box, 4dp apart.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Secondary colour and the small style mark this as a caption for the box.
        Text(
            text = label,
            color = SuperAppTheme.colors.basicTextSecondary,
            style = TypographyTokens.ds12Regular.toTextStyle(),
        )
        // The current value is passed as the box's label. The field caption is the Text above it.
        KitSelectorBox(
            label = value,
            onClick = onClick,
            placeholder = stringResource(Res.string.roaming_pick_country),
        )
    }
}
