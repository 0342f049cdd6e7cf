/*
 * Lists the packages from state.packagesToSetup for one number in a lazy column and opens
 * PackagePriceListDialog on demand. A missing number or an empty list gives a single text instead.
 * Connecting is offered only when the snapshot's user can manage services, while the price link
 * always shows. The clicked package's name is kept locally for the dialog title, and the lines
 * come back through packagePriceList.
 */
package com.norravan.softphone.lk.presentation.screens.services

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.PriceListItem
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.presentation.MainUiState
import com.norravan.softphone.lk.presentation.components.priceText
import com.norravan.superapp.designsystem.components.KitTextLink
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_no_data
import torbeto.lk.generated.resources.lk_package_connect
import torbeto.lk.generated.resources.lk_package_prices
import torbeto.lk.generated.resources.lk_packages_to_setup_empty
import org.jetbrains.compose.resources.stringResource

/** The packages the number can connect, each with its price, its price list and a connect link. */
@Composable
fun ServicesToSetupScreen(
    number: ServiceNumber?,
    state: MainUiState,
    onConnectPackage: (Int) -> Unit,
    packagePriceList: List<PriceListItem>,
    packagePriceListCurrency: String,
    packagePriceListLoading: Boolean,
    onLoadPackagePriceList: (priceListId: String, currency: String, type: String?) -> Unit,
    onClearPackagePriceList: () -> Unit,
) {
    // A null packagesToSetup and an empty one both become an empty list, so both lead to the empty
    // text.
    val packages = state.packagesToSetup?.packages.orEmpty()
    if (number == null || packages.isEmpty()) {
        // A missing number wins over an empty list: with number null the no-data text shows even
        // if packages exist.
        Text(
            text = stringResource(if (number == null) Res.string.lk_no_data else Res.string.lk_packages_to_setup_empty),
            modifier = Modifier.padding(16.dp),
            color = Theme.colors.secondaryTextColor,
        )
        // The early return skips the list and the dialog alike.
        return
    }
    // Starts empty and is set on each price click; it is not cleared when the dialog closes.
    var priceListPackage by remember { mutableStateOf("") }
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        // Rows are keyed by package id so they keep identity when the list changes; a duplicate id
        // would make LazyColumn throw.
        items(packages, key = { it.id }) { pack ->
            Column(modifier = Modifier.padding(vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text = pack.name, color = Theme.colors.primaryTextColor, style = Theme.typography.medium16)
                // Each package's price is shown in the number's currency.
                Text(text = priceText(pack.price, number.currency), color = Theme.colors.secondaryTextColor, style = Theme.typography.regular14)
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // A missing snapshot or user counts as no right to manage, since only true
                    // passes the check.
                    if (state.snapshot?.user?.canManageServices == true) {
                        KitTextLink(text = stringResource(Res.string.lk_package_connect), onClick = { onConnectPackage(pack.id) })
                    }
                    // The package id, as text, is sent as the price list id, with the number's
                    // currency and no type.
                    KitTextLink(
                        text = stringResource(Res.string.lk_package_prices),
                        onClick = {
                            priceListPackage = pack.name
                            onLoadPackagePriceList(pack.id.toString(), number.currency, null)
                        },
                    )
                }
            }
            // A divider follows every item, the last one included.
            HorizontalDivider(color = Theme.colors.borderColorPrimary)
        }
    }
    PackagePriceListDialog(
        packageName = priceListPackage,
        items = packagePriceList,
        currency = packagePriceListCurrency,
        isLoading = packagePriceListLoading,
        onClose = onClearPackagePriceList,
    )
}
