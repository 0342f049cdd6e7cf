/*
 * Builds the management screen for one ServiceNumber: a header with phone and tariff, option rows,
 * package rows and action buttons in a scrolling column, with two dialogs drawn after it. Option
 * edits go out through onOptionChange and come back as pendingQuote, which both locks the rows and
 * opens ServiceOptionChangeDialog. Package price lists go out through onLoadPackagePriceList and
 * come back as packagePriceList for PackagePriceListDialog. The screen keeps only two local
 * strings, the names last clicked, so the dialogs can name what they are about.
 */
package com.norravan.softphone.lk.presentation.screens.services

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
import com.norravan.softphone.core.model.lk.PriceListItem
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.clickables.DefaultOutlineButton
import com.norravan.softphone.lk.presentation.PendingServiceOptionQuote
import com.norravan.softphone.lk.presentation.components.pricePeriodText
import com.norravan.softphone.lk.presentation.screens.dashboard.PackageUsage
import com.norravan.softphone.lk.presentation.screens.dashboard.SectionTitle
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkFormatting
import com.norravan.superapp.designsystem.components.KitTextLink
import com.norravan.superapp.designsystem.components.LkStepperRow
import com.norravan.superapp.designsystem.components.LkToggleRow
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_no_data
import torbeto.lk.generated.resources.lk_number_change_tariff
import torbeto.lk.generated.resources.lk_number_connect_packages
import torbeto.lk.generated.resources.lk_number_tariff
import torbeto.lk.generated.resources.lk_package_disconnect
import torbeto.lk.generated.resources.lk_package_prices
import torbeto.lk.generated.resources.lk_package_restore
import torbeto.lk.generated.resources.service_records_options
import torbeto.lk.generated.resources.service_records_packages
import torbeto.lk.generated.resources.service_records_status_inactive
import org.jetbrains.compose.resources.stringResource

/**
 * One number's management: its tariff and the way to change it, its options (a change asks for
 * its price, then the dialog confirms it), its packages with disconnect, restore and price list,
 * and the way to connect more. Controls show only with [canManageServices].
 */
@Composable
fun ServicesToOneNumberScreen(
    number: ServiceNumber?,
    canManageServices: Boolean,
    packagePriceList: List<PriceListItem>,
    packagePriceListCurrency: String,
    packagePriceListLoading: Boolean,
    onOpenServicesSetup: () -> Unit,
    onOpenTariffsSetup: () -> Unit,
    onOptionChange: (optionId: Int, value: Int) -> Unit,
    onDisconnectPackage: (Int) -> Unit,
    onRestorePackage: (Int) -> Unit,
    onLoadPackagePriceList: (priceListId: String, currency: String, type: String?) -> Unit,
    onClearPackagePriceList: () -> Unit,
    pendingQuote: PendingServiceOptionQuote?,
    isServiceOptionApplying: Boolean,
    serviceOptionQuoteFailed: Boolean,
    serviceOptionApplyFailed: Boolean,
    onConfirmServiceOptionChange: () -> Unit,
    onDismissServiceOptionQuote: () -> Unit,
) {
    // Without a number there is nothing to manage, so a no-data text replaces the whole screen and
    // neither dialog is composed.
    if (number == null) {
        Text(text = stringResource(Res.string.lk_no_data), modifier = Modifier.padding(16.dp), color = Theme.colors.secondaryTextColor)
        return
    }
    // Remembered across recompositions so a failure dialog can still name the option after the
    // quote is gone; it stays empty until a row is changed.
    var requestedOptionName by remember { mutableStateOf("") }
    // Title for the price list dialog; it is set on click before the load starts and is not reset
    // when the dialog closes.
    var priceListPackage by remember { mutableStateOf("") }
    // Options are locked while a change waits for confirmation or is being applied.
    val optionsFree = canManageServices && pendingQuote == null && !isServiceOptionApplying
    // Scroll is applied before padding, so the padding scrolls together with the content.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = SuperAppLkFormatting.numberLabel(number.phone, number.displayName),
            color = Theme.colors.primaryTextColor,
            style = Theme.typography.medium20,
        )
        // Reads as the localized tariff name, a middle dot, then price and period; a null period
        // key becomes an empty string before formatting.
        Text(
            text = stringResource(Res.string.lk_number_tariff, number.tariffName) + " · " +
                pricePeriodText(number.tariffPrice, number.currency, number.tariffPeriodKey.orEmpty()),
            color = Theme.colors.secondaryTextColor,
            style = Theme.typography.regular14,
        )
        // The change-tariff entry shows only with manage rights; without them the tariff line
        // above is read-only.
        if (canManageServices) {
            DefaultOutlineButton(modifier = Modifier.fillMaxWidth(), enabled = true, onClick = onOpenTariffsSetup) {
                Text(text = stringResource(Res.string.lk_number_change_tariff))
            }
        }
        // Only showable options appear; if none are showable, the whole section including its
        // title is skipped.
        val options = number.options.filter { it.isShowable }
        if (options.isNotEmpty()) {
            SectionTitle(stringResource(Res.string.service_records_options))
            options.forEach { option ->
                val price = option.stepPriceText()
                // Stores the option's name first so the dialog can use it, then passes the value
                // up; switch and stepper rows share this path.
                val change = { value: Int ->
                    requestedOptionName = option.name
                    onOptionChange(option.id, value)
                }
                // A switch flips from its current value to 0 or 1: a current 3 sends 0, a current
                // 0 sends 1. Unlike ServiceRecordOptionRow, the callback is always set and enabled
                // alone decides whether the row reacts.
                if (option.isSwitch) {
                    LkToggleRow(
                        title = option.name,
                        checked = option.currentValue > 0,
                        price = price,
                        enabled = optionsFree && option.isEditable,
                        busy = false,
                        onCheckedChange = { change(if (option.currentValue > 0) 0 else 1) },
                    )
                } else {
                    // The stepper's reported value reaches onOptionChange unchanged, through the
                    // same name-recording lambda as the switch.
                    LkStepperRow(
                        title = option.name,
                        value = option.currentValue,
                        price = price,
                        enabled = optionsFree && option.isEditable,
                        busy = false,
                        onChange = change,
                    )
                }
            }
        }
        // Call, SMS and internet packages are joined in that order into one section, so a single
        // title covers all three kinds.
        val packages = number.callPackages + number.smsPackages + number.internetPackages
        if (packages.isNotEmpty()) {
            SectionTitle(stringResource(Res.string.service_records_packages))
            packages.forEach { pack ->
                PackageUsage(pack)
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // A disconnected package shows the inactive label whether or not the user can
                    // manage it.
                    if (pack.isDisconnected) {
                        Text(
                            text = stringResource(Res.string.service_records_status_inactive),
                            color = Theme.colors.secondaryTextColor,
                            style = Theme.typography.regular14,
                        )
                    }
                    if (canManageServices) {
                        // Exactly one of restore or disconnect shows, chosen by the package's
                        // current state, and each passes the package id.
                        if (pack.isDisconnected) {
                            KitTextLink(text = stringResource(Res.string.lk_package_restore), onClick = { onRestorePackage(pack.id) })
                        } else {
                            KitTextLink(text = stringResource(Res.string.lk_package_disconnect), onClick = { onDisconnectPackage(pack.id) })
                        }
                    }
                    // The price link shows even without manage rights. The package id, as text, is
                    // used as the price list id, with the number's currency and no type.
                    KitTextLink(
                        text = stringResource(Res.string.lk_package_prices),
                        onClick = {
                            priceListPackage = pack.name
                            onLoadPackagePriceList(pack.id.toString(), number.currency, null)
                        },
                    )
                }
            }
        }
        // Connecting more packages is likewise offered only with manage rights.
        if (canManageServices) {
            DefaultOutlineButton(modifier = Modifier.fillMaxWidth(), enabled = true, onClick = onOpenServicesSetup) {
                Text(text = stringResource(Res.string.lk_number_connect_packages))
            }
        }
    }
    // Both dialogs sit outside the column, so they are not part of the scrolled content; each
    // hides itself when its inputs give nothing to show.
    PackagePriceListDialog(
        packageName = priceListPackage,
        items = packagePriceList,
        currency = packagePriceListCurrency,
        isLoading = packagePriceListLoading,
        onClose = onClearPackagePriceList,
    )
    // Gets the same pendingQuote that locks the options above, so the rows stay disabled while
    // this dialog asks for confirmation.
    ServiceOptionChangeDialog(
        quote = pendingQuote,
        isApplying = isServiceOptionApplying,
        quoteFailed = serviceOptionQuoteFailed,
        applyFailed = serviceOptionApplyFailed,
        requestedOptionName = requestedOptionName,
        onConfirm = onConfirmServiceOptionChange,
        onDismiss = onDismissServiceOptionQuote,
    )
}
