package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.RoamingCountry

// Draws a scrollable list of countries, marks the selected one and reports picks.
@Composable
fun CountryPickerSheetContent(
    countries: List<RoamingCountry>,
    selectedId: Int,
    onSelect: (Int) -> Unit
) {
    // The height is fixed at 320dp and longer lists scroll inside it. With 50dp rows plus 1dp
    // dividers, about six rows show at once.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(320.dp)
            .verticalScroll(rememberScrollState())
            .padding(vertical = 2.dp)
    ) {
        // Every row is composed up front, not lazily.
        countries.forEachIndexed { index, country ->
            val isSelected = country.id == selectedId
            // clickable comes before padding, so the 32dp side insets also take taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clickable { onSelect(country.id) }
                    .padding(horizontal = 32.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Falls back to the English label when the Russian one is empty or only
                // whitespace.
                Text(
                    text = if (country.labelRu.isNotBlank()) country.labelRu else country.labelEn,
                    color = if (isSelected) Color(0xFF2A7BA7) else Color(0xFF000000),
                )
                // Any row whose id equals selectedId is marked. No match means no mark.
                if (isSelected) {
                    CheckMarkIcon(Color(0xFF2A7BA7), 20.dp)
                }
            }
            // Dividers go only between rows, never after the last one.
            if (index != countries.lastIndex) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                        .height(1.dp)
                        .background(Color(0xFFEEEEEE))
                )
            }
        }
    }
}
