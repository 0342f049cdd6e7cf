package com.norravan.softphone.lk.presentation.superapp.roaming

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.superapp.designsystem.components.KitSheetHeader
import com.norravan.superapp.designsystem.components.TextField
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.roaming_search_country
import org.jetbrains.compose.resources.stringResource

// ════════════════════════════════════════════════════════════════════════════
//  COUNTRY SHEET (sheet picker)
// ════════════════════════════════════════════════════════════════════════════

/**
 * Content of the country picker sheet: a search field bound to [queryState]
 * and the list of [shown] countries with the currently [selectedId]
 * highlighted. Tapping a row calls [onPick].
 */
@Composable
private fun ColumnScope.CountrySheetContent(
    title: String,
    shown: List<RoamingCountry>,
    selectedId: Int?,
    onPick: (RoamingCountry) -> Unit,
    queryState: MutableState<String>,
) {
    // Edits are written straight into the caller's [queryState], so the caller owns the query text
    // and decides when it is cleared.
    var query by queryState
    KitSheetHeader(title = title)
    TextField(
        value = query, onValueChange = { query = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        placeholder = stringResource(Res.string.roaming_search_country),
        singleLine = true,
    )
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // Keys must be unique, since Compose rejects duplicate keys in a lazy list, so [shown]
        // must not repeat an id. Keying by id keeps each row's state tied to its country when the
        // list changes. A null [selectedId] highlights no row.
        items(shown, key = { it.id }) { c ->
            SheetRow(text = c.name, selected = c.id == selectedId, onClick = { onPick(c) })
        }
    }
}
