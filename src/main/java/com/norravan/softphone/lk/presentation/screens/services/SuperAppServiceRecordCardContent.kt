/*
 * Renders the body of one service record card as a composable function object that draws into a
 * ColumnScope. The header row toggles this record's entry in the shared expandedRecords map, and
 * the expanded flag passed in decides whether options and packages are drawn. Option taps go out
 * through onQuoteServiceOption, and the quote loading, pending and applying flags lock every
 * option row while a quote is in progress. The tariff price appears whether or not the card is
 * expanded.
 */
package com.norravan.softphone.lk.presentation.screens.services

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.presentation.PendingServiceOptionQuote
import com.norravan.softphone.lk.presentation.components.currencySymbol
import com.norravan.softphone.lk.presentation.components.formatMoney

import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.service_records_options
import torbeto.lk.generated.resources.service_records_packages
import torbeto.lk.generated.resources.service_records_status_active
import torbeto.lk.generated.resources.service_records_status_inactive

import org.jetbrains.compose.resources.stringResource

internal class SuperAppServiceRecordCardContent(
    private val expandedRecords: SnapshotStateMap<Int, Boolean>,
    private val record: ServiceNumber,
    private val expanded: Boolean,
    private val canManage: Boolean,
    private val isQuoteLoading: Boolean,
    private val pendingQuote: PendingServiceOptionQuote?,
    private val isApplyingQuote: Boolean,
    private val onQuoteServiceOption: (Int, Int, Int, Boolean) -> Unit,
) : @Composable (ColumnScope) -> Unit {

    /**
     * The card scope parameter is not used; everything is laid out in a new padded Column.
     */
    @Composable
    override fun invoke(card: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A tap writes the negation of the expanded value given at construction, so toggling
            // relies on that value matching the map's entry for record.id.
            Row(
                modifier = Modifier.fillMaxWidth().clickable { expandedRecords[record.id] = !expanded },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // weight(1f) gives the title column the remaining width, keeping the status text
                // and arrow at the end of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    // Title falls back in order: a non-blank displayName, then phone, then "#"
                    // plus the id; for example, a blank name, an empty phone and id 42 give "#42".
                    Text(
                        text = record.displayName?.takeIf { it.isNotBlank() } ?: record.phone.ifBlank { "#${record.id}" },
                        color = Theme.colors.primaryTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Only non-blank region and tariff names are joined with " · "; if both are
                    // blank the result is empty and no subtitle is drawn.
                    val subtitle = listOfNotNull(record.regionName?.takeIf { it.isNotBlank() }, record.tariffName.takeIf { it.isNotBlank() }).joinToString(" · ")
                    if (subtitle.isNotBlank()) {
                        Text(
                            text = subtitle,
                            color = Theme.colors.secondaryTextColor,
                            fontSize = 13.sp,
                        )
                    }
                }
                // A deactivated record gets the inactive label in the secondary colour; any other
                // record gets the active label in the accent colour.
                Text(
                    text = stringResource(if (record.isDeactivated) Res.string.service_records_status_inactive else Res.string.service_records_status_active),
                    color = if (record.isDeactivated) Theme.colors.secondaryTextColor else Theme.colors.focusAccentColor,
                    fontSize = 12.sp,
                )
                Text(
                    text = if (expanded) "⌃" else "⌄",
                    color = Theme.colors.secondaryTextColor,
                    fontSize = 18.sp,
                )
            }
            // The price line needs both a non-null tariffPrice and a non-blank tariffName.
            record.tariffPrice?.let { price ->
                if (record.tariffName.isNotBlank()) {
                    val symbol = currencySymbol(record.currency)
                    // A blank currency symbol leaves just the formatted amount; otherwise the
                    // symbol follows the amount after a space.
                    Text(
                        text = if (symbol.isBlank()) formatMoney(price) else "${formatMoney(price)} $symbol",
                        color = Theme.colors.primaryTextColor,
                        fontSize = 14.sp,
                    )
                }
            }
            // A collapsed card stops here, showing only the header and the price.
            if (expanded) {
                // Options that are not showable are dropped, and if none remain the options
                // heading is omitted too.
                val visibleOptions = record.options.filter { it.isShowable }
                if (visibleOptions.isNotEmpty()) {
                    Text(
                        text = stringResource(Res.string.service_records_options),
                        color = Theme.colors.secondaryTextColor,
                        fontSize = 12.sp,
                    )
                    visibleOptions.forEach { option ->
                        // Options stay locked while a quote is loading, pending or being applied.
                        val optionEnabled = canManage &&
                            option.isEditable &&
                            !record.isDeactivated &&
                            !isQuoteLoading &&
                            pendingQuote == null &&
                            !isApplyingQuote
                        // canManage is passed alongside enabled, so the row can tell a record the
                        // user may not manage apart from one that is only locked for now.
                        ServiceRecordOptionRow(
                            option = option,
                            canManage = canManage,
                            enabled = optionEnabled,
                            onClick = { enableRequested -> onQuoteServiceOption(record.id, option.id, if (enableRequested) 1 else 0, option.isSwitch) },
                        )
                    }
                }
                // Call, SMS and internet packages are merged in that order under a single heading.
                val packages = record.callPackages + record.smsPackages + record.internetPackages
                if (packages.isNotEmpty()) {
                    Text(
                        text = stringResource(Res.string.service_records_packages),
                        color = Theme.colors.secondaryTextColor,
                        fontSize = 12.sp,
                    )
                    // Each package is shown as "name · used/total unit".
                    packages.forEach { pack ->
                        Text(
                            text = "${pack.name} · ${pack.usedAmount}/${pack.totalAmount} ${pack.unit}",
                            color = Theme.colors.primaryTextColor,
                            fontSize = 13.sp,
                        )
                    }
                }
            }
        }
    }
}
