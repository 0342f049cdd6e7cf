package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.presentation.LKMobileStateHolder
import com.norravan.softphone.lk.presentation.MainUiState

// ========== РОУМИНГ (стоимости) ==========
@Composable
fun RoamingContent(state: MainUiState, holder: LKMobileStateHolder) {
    // The early return guards the first() and last() calls below, which would throw on an empty
    // list. Because it sits before remember, the open-sheet state is dropped whenever the list
    // empties.
    if (state.countries.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text("Список стран пуст", color = Color(0xFF4F4F4F))
        }
        return
    }
    var activeRoamingSheet by remember { mutableStateOf<RoamingBottomSheetType?>(null) }

    // With one country both defaults are the same id, so no price request is sent until the user
    // picks a different one.
    val defaultFrom = state.countries.first().id
    val defaultTo = state.countries.last().id
    val fromId = state.roamingFromCountryId ?: defaultFrom
    val toId = state.roamingToCountryId ?: defaultTo

    // A stored id that is no longer in the list falls back to the first or last country for
    // display. The stale id is still the one sent to selectRoamingPair.
    val fromCountry = state.countries.firstOrNull { it.id == fromId } ?: state.countries.first()
    val toCountry = state.countries.firstOrNull { it.id == toId } ?: state.countries.last()

    // Reloads prices whenever either id changes. When both sides are the same country no request
    // is made, so roamingPrices keeps whatever it held before.
    LaunchedEffect(fromId, toId) {
        if (fromId != toId) holder.selectRoamingPair(fromId, toId)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF2A7BA7))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            // The help icon toggles its sheet. Tapping it while another sheet is
                            // open switches to help.
                            activeRoamingSheet = if (activeRoamingSheet == RoamingBottomSheetType.HELP) null else RoamingBottomSheetType.HELP
                        }
                ) {
                    QuestionMarkIcon(Color.White, 24.dp)
                }
            }
            Column(
                    modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 16.dp)
            ) {
                CountryDropdownRow(
                    selected = fromCountry,
                    label = "страна, в которой находимся",
                    onClick = { activeRoamingSheet = RoamingBottomSheetType.FROM }
                )
                Spacer(modifier = Modifier.height(12.dp))
                RoamingIncomingTable(state.roamingPrices)
                Spacer(modifier = Modifier.height(24.dp))
                CountryDropdownRow(
                    selected = toCountry,
                    label = "страна, в которую звоним",
                    onClick = { activeRoamingSheet = RoamingBottomSheetType.TO }
                )
                Spacer(modifier = Modifier.height(12.dp))
                RoamingOutgoingTable(state.roamingPrices)
                // Mirrors the skip above: for an identical pair no fetch happens, so an empty list
                // there is not reported as missing data.
                if (state.roamingPrices.isEmpty() && fromId != toId) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = "Нет данных за выбранный маршрут",
                        color = Color(0xFF4F4F4F),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            }

            if (activeRoamingSheet != null) {
                // skipPartiallyExpanded makes the sheet open straight to full height.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                ModalBottomSheet(
                    onDismissRequest = { activeRoamingSheet = null },
                    sheetState = sheetState,
                    shape = shape,
                    containerColor = Theme.colors.primaryBackgroundColor,
                    scrimColor = Theme.colors.backDropColor,
                    dragHandle = null
                ) {
                    roamingSheetContent(
                        sheetType = activeRoamingSheet,
                        mainUiState = state,
                        selectedCountryFrom = fromCountry,
                        holder = holder,
                        selectedCountryTo = toCountry,
                        content = this
                    )
                }
            }
    }
}

@Composable
private fun RoamingIncomingTable(prices: List<RoamingPrice>) {
    val visiting = prices.filter {
        // Matching is case-insensitive and by substring, and a null type never matches. A row
        // whose type contains both "visiting" and "home" appears in both tables. A row matching
        // neither appears in neither.
        val t = it.operatorType?.lowercase() ?: ""
        t.contains("visiting")
    }
    // With no matching rows the heading is hidden too.
    if (visiting.isNotEmpty()) {
        Text(
            text = "Входящие звонки",
            style = MaterialTheme.typography.bodySmall,
            color = Color(0xFF7A7A7F),
            modifier = Modifier.padding(bottom = 4.dp)
        )
        GenericPriceTable(visiting)
    }
}

@Composable
private fun RoamingOutgoingTable(prices: List<RoamingPrice>) {
    val home = prices.filter {
        val t = it.operatorType?.lowercase() ?: ""
        t.contains("provider") || t.contains("home")
    }
    if (home.isNotEmpty()) {
        Text(
            text = "Исходящие звонки",
            style = MaterialTheme.typography.bodySmall,
            color = Color(0xFF7A7A7F),
            modifier = Modifier.padding(bottom = 4.dp)
        )
        GenericPriceTable(home)
    }
}
