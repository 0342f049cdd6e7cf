package com.norravan.softphone.lk.presentation.superapp.roaming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core.model.lk.RoamingPrice
import com.norravan.softphone.lk.presentation.superapp.SuperAppAdaptiveSheet
import com.norravan.softphone.lk.presentation.superapp.SuperAppCenteredBody
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.services.LkSubScreenHeader
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.roaming_in_country
import torbeto.lk.generated.resources.roaming_out_country
import torbeto.lk.generated.resources.services_roaming_title
import org.jetbrains.compose.resources.stringResource

private const val PAGE_INSET_DP = 20
private const val PAGE_TOP_DP = 20
private const val SELECTOR_GAP_DP = 12
private const val SELECTORS_TO_TABLE_DP = 12
private const val CAPTION_GAP_DP = 4
private const val TABLE_RADIUS_DP = 8
private const val TABLE_BORDER_DP = 1
private const val HEADER_HEIGHT_DP = 32
private const val ROW_HEIGHT_DP = 32
private const val CELL_PADDING_DP = 12
private const val OPERATOR_WIDTH_DP = 124
private const val SUBSCRIPTION_WIDTH_DP = 70
private const val SORT_ARROW_GAP_DP = 4
private const val SORT_ARROW_SIZE_DP = 8
private const val HEADING_CENTRED_INSET_DP = 4
private const val WIDE_ROW_PADDING_DP = 12
private const val OPERATOR_WEIGHT = 1.0f
private const val SUBSCRIPTION_WEIGHT = 0.7f
private const val PRICE_WEIGHT = 0.6f
private const val ASCENDING_ARROW_DEGREES = 180.0f
private const val SHEET_ROW_HEIGHT_DP = 48

/** The Roaming screen: header, rate body and the sheet for the current selection. */
@Composable
fun SuperAppRoamingScreen(
    countries: List<RoamingCountry>,
    countriesLoading: Boolean,
    fromId: Int?,
    toId: Int?,
    prices: List<RoamingPrice>,
    pricesLoading: Boolean,
    actions: RoamingActions,
    modifier: Modifier = Modifier,
) {
    // The sheet state is a nullable enum; null means closed.
    val sheetState = remember { mutableStateOf<RoamingSheet?>(null) }
    // Only the content type survives configuration changes and process recreation; the sort order
    // and the open sheet use plain remember, so they reset.
    val typeState = rememberSaveable { mutableStateOf(RoamingContentType.INTERNET) }
    val sortState = remember { mutableStateOf(RoamingSortUi()) }

    // Resolves each selection by id. This is null when the id is null or not yet in the list, for
    // example while countries are still loading or the list is empty.
    val from = countries.firstOrNull { it.id == fromId }
    val to = countries.firstOrNull { it.id == toId }

    Column(
        modifier
            .fillMaxSize()
            .background(SuperAppTheme.colors.background)
            .navigationBarsPadding(),
    ) {
        LkSubScreenHeader(title = stringResource(Res.string.services_roaming_title), onBack = actions.onBack)
        // weight(1f) gives the body all the height left below the header.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            SuperAppCenteredBody {
                contentBody(
                    countries, countriesLoading, actions, fromId, toId, prices, pricesLoading,
                    from, to, typeState, sortState, sheetState, this,
                )
            }
        }
    }

    // A single exhaustive `when` handles every screen-level dialog.
    when (readSheet(sheetState)) {
        // Null means no sheet is open, so nothing is drawn on top of the screen.
        null -> Unit
        // The departure sheet marks fromId as selected and picks through pickCountry.
        RoamingSheet.IN_COUNTRY -> CountrySheet(
            title = stringResource(Res.string.roaming_in_country),
            countries = countries,
            selectedId = fromId,
            onPick = { pickCountry(actions, sheetState, it) },
            onDismiss = { writeSheet(sheetState, null) },
        )
        // The destination sheet marks toId instead and has its own pick handler, so the two
        // selections stay separate.
        RoamingSheet.OUT_COUNTRY -> CountrySheet(
            title = stringResource(Res.string.roaming_out_country),
            countries = countries,
            selectedId = toId,
            onPick = { pickOutCountry(actions, sheetState, it) },
            onDismiss = { writeSheet(sheetState, null) },
        )
        // Dismissing writes null, which closes the sheet on the next recomposition.
        RoamingSheet.SORT -> SuperAppAdaptiveSheet(onDismiss = { writeSheet(sheetState, null) }) {
            sheetContent(typeState, sheetState, sortState, this)
        }
    }
}
