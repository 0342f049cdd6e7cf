package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core_ui.views.DefaultBottomSheetContent
import com.norravan.softphone.lk.presentation.LKMobileStateHolder
import com.norravan.softphone.lk.presentation.MainUiState
import com.norravan.softphone.lk.presentation.components.formatMoney

// Empty and zero values are shown as a dash.
fun roamingValueText(value: Double?): String =
    value.takeIf { it != null && it != 0.0 }?.formatMoney() ?: "-"

// Red when the second profile is more expensive, green when it is cheaper,
// black when there is nothing to compare.
fun roamingSecondProfileColor(primary: Double, secondary: Double?): Color =
    when {
        // Zero on either side means there is no price to compare, so the colour stays neutral. For
        // example, primary 0.0 and secondary 5.0 give black, not red.
        secondary == null || secondary == 0.0 || primary == 0.0 -> Color(0xFF000000)
        // Equal prices fall through to green. For example, 10.0 against 10.0 is green, and only
        // 12.0 against 10.0 is red.
        secondary > primary -> Color(0xFFEB5757)
        else -> Color(0xFF219653)
    }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoamingContent(
    state: MainUiState,
    holder: LKMobileStateHolder,
) {
    // Nothing is shown until both countries are known.
    val fromCountry = state.roamingFromCountry ?: return
    val toCountry = state.roamingToCountry ?: return
    // Null means no sheet is open. The value says which sheet to show, so only one sheet can be
    // open at a time.
    var activeRoamingSheet by remember { mutableStateOf<RoamingBottomSheetType?>(null) }

    Column {
        Box(
            modifier = Modifier
                .clickable { activeRoamingSheet = RoamingBottomSheetType.HELP }
        ) {
            QuestionMarkIcon(Color(0xFF000000), 20.dp)
        }
        CountryDropdownRow(
            selected = fromCountry,
            label = "Страна, в которой находимся",
            onClick = { activeRoamingSheet = RoamingBottomSheetType.FROM },
        )
        CountryDropdownRow(
            selected = toCountry,
            label = "Страна, в которую звоним",
            onClick = { activeRoamingSheet = RoamingBottomSheetType.TO },
        )

        // The sheet is composed only while a type is set. Dismissing it resets the state to null,
        // which removes it.
        if (activeRoamingSheet != null) {
            ModalBottomSheet(
                onDismissRequest = { activeRoamingSheet = null },
            ) {
                // A delegated property cannot be smart-cast, so the check above does not narrow
                // the type. The null branch keeps this when exhaustive.
                when (activeRoamingSheet) {
                    RoamingBottomSheetType.HELP -> {
                        DefaultBottomSheetContent(
                            title = "Что такое роуминговые профили",
                        ) {
                            RoamingOnboardingSheetContent()
                        }
                    }

                    RoamingBottomSheetType.FROM -> {
                        DefaultBottomSheetContent(
                            title = "Страна, в которой находимся",
                        ) {
                            // Picking a country both updates the holder and closes the sheet. The
                            // lambda is rebuilt only when the holder changes.
                            val onSelectCountry = remember(holder) { { countryId: Int -> holder.setRoamingFromCountry(countryId); activeRoamingSheet = null } }
                            CountryPickerSheetContent(
                                countries = state.countries,
                                selectedId = fromCountry.id,
                                onSelect = onSelectCountry,
                            )
                        }
                    }

                    RoamingBottomSheetType.TO -> {
                        DefaultBottomSheetContent(
                            title = "Страна, в которую звоним",
                        ) {
                            val onSelectCountry = remember(holder) { { countryId: Int -> holder.setRoamingToCountry(countryId); activeRoamingSheet = null } }
                            CountryPickerSheetContent(
                                countries = state.countries,
                                selectedId = toCountry.id,
                                onSelect = onSelectCountry,
                            )
                        }
                    }

                    null -> Unit
                }
            }
        }
    }
}
