/*
 * Lets the user pick one of state.tariffsToSetup for a number and apply it. A local selected value
 * holds the chosen tariffPeriodId; row clicks and radio clicks both set it. The apply button sends
 * it to onApply only when it is set, so nothing changes until the button is pressed.
 */
package com.norravan.softphone.lk.presentation.screens.services

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.clickables.DefaultButton
import com.norravan.softphone.core_ui.views.clickables.DefaultRadioButton
import com.norravan.softphone.lk.presentation.MainUiState
import com.norravan.softphone.lk.presentation.components.priceText
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_no_data
import torbeto.lk.generated.resources.lk_number_tariff
import torbeto.lk.generated.resources.lk_tariff_apply
import torbeto.lk.generated.resources.lk_tariffs_empty
import org.jetbrains.compose.resources.stringResource

/** The number's tariff and the ones it can change to; the chosen one is applied by its period id. */
@Composable
fun TariffsToSetupScreen(
    number: ServiceNumber?,
    state: MainUiState,
    onApply: (Int) -> Unit,
) {
    // Without a number a no-data text replaces the screen, and no selection state is created.
    if (number == null) {
        Text(text = stringResource(Res.string.lk_no_data), modifier = Modifier.padding(16.dp), color = Theme.colors.secondaryTextColor)
        return
    }
    // Keyed on number.id so switching numbers drops the choice; null means nothing is chosen and
    // keeps apply disabled.
    var selected by remember(number.id) { mutableStateOf<Int?>(null) }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(Res.string.lk_number_tariff, number.tariffName),
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.medium16,
        )
        // With no tariffs the empty text shows, and the apply button stays visible but disabled.
        if (state.tariffsToSetup.isEmpty()) {
            Text(text = stringResource(Res.string.lk_tariffs_empty), color = Theme.colors.secondaryTextColor)
        }
        // Selection compares period ids, so two tariffs sharing a period id would both appear
        // selected.
        state.tariffsToSetup.forEach { tariff ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { selected = tariff.tariffPeriodId },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The radio sets the same value as the row click, so either way the selection
                // matches.
                DefaultRadioButton(isSelected = selected == tariff.tariffPeriodId, onClick = { selected = tariff.tariffPeriodId })
                Text(text = tariff.name, modifier = Modifier.weight(1f), color = Theme.colors.primaryTextColor)
                Text(text = priceText(tariff.price, number.currency), color = Theme.colors.secondaryTextColor)
            }
        }
        // The let checks for null again at click time, though the button is already disabled with
        // nothing chosen; applying does not clear the choice.
        DefaultButton(modifier = Modifier.fillMaxWidth(), enabled = selected != null, onClick = { selected?.let(onApply) }) {
            Text(text = stringResource(Res.string.lk_tariff_apply))
        }
    }
}
