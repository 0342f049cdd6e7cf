/*
 * Draws the standalone LK home as a LazyColumn built from one MainSnapshot: the account card, the
 * balance counters, then one card per service number. Each block picks between content, a spinner
 * and an error with retry from the snapshot's own loading and failure flags. The expanded, loaded
 * and failed state of each number's direction list lives in three maps that belong to this screen
 * and are keyed by number id. A NumberCard reads and writes these maps and starts the direction
 * load through onRequestNumberDirections. The account sheet is driven by one piece of state that
 * the card's click object receives and that the sheet's dismiss and selection clear.
 */
package com.norravan.softphone.lk.presentation.screens.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.DetailedBalanceOverview
import com.norravan.softphone.core.model.lk.LkAccount
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.PackageKind
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.UsagePackage
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.clickables.DefaultButton
import com.norravan.softphone.lk.presentation.components.LegacyBottomSheet
import com.norravan.softphone.lk.presentation.components.SheetRadioRow
import com.norravan.softphone.lk.presentation.components.priceText
import com.norravan.softphone.lk.presentation.components.pricePeriodText
import com.norravan.softphone.lk.presentation.superapp.SuperAppBlockSpinner
import com.norravan.softphone.lk.presentation.superapp.SuperAppErrorBlock
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkFormatting
import com.norravan.superapp.designsystem.components.KitTextLink
import com.norravan.superapp.designsystem.DsIcon
import com.norravan.superapp.designsystem.resources.Res as DsRes
import com.norravan.superapp.designsystem.resources.ic_ds_add_card_16
import com.norravan.superapp.designsystem.resources.ic_ds_bigtop_updates_16
import com.norravan.superapp.designsystem.resources.ic_ds_call_16
import com.norravan.superapp.designsystem.resources.ic_ds_chat_16
import com.norravan.superapp.designsystem.resources.ic_ds_gift_16
import com.norravan.superapp.designsystem.resources.ic_ds_rate_other_16
import com.norravan.superapp.designsystem.resources.ic_ds_wallet_16
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_account_number_label
import torbeto.lk.generated.resources.lk_contract_label
import torbeto.lk.generated.resources.lk_dashboard_accounts_title
import torbeto.lk.generated.resources.lk_dashboard_directions_empty
import torbeto.lk.generated.resources.lk_dashboard_directions_failed
import torbeto.lk.generated.resources.lk_dashboard_directions_title
import torbeto.lk.generated.resources.lk_dashboard_numbers_title
import torbeto.lk.generated.resources.lk_dashboard_spending_title
import torbeto.lk.generated.resources.lk_more_billing_item
import torbeto.lk.generated.resources.lk_package_usage
import torbeto.lk.generated.resources.lk_spending_calls
import torbeto.lk.generated.resources.lk_spending_internet
import torbeto.lk.generated.resources.lk_spending_sms
import torbeto.lk.generated.resources.main_charges_today
import torbeto.lk.generated.resources.main_income_bonus
import torbeto.lk.generated.resources.main_income_refill
import torbeto.lk.generated.resources.main_retry
import torbeto.lk.generated.resources.main_spending_fee_short
import torbeto.lk.generated.resources.main_spending_other_short
import torbeto.lk.generated.resources.sa_services_manage_number
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import kotlin.math.roundToInt

/**
 * The standalone home: the account with its balance and top-up, the period's income and spending,
 * and the numbers with their packages and, once a card is expanded, the spending by direction.
 * With several accounts a tap on the account opens the sheet that switches it.
 */
@Composable
fun Dashboard(
    snapshot: MainSnapshot?,
    onOpenServices: (Int) -> Unit,
    onChangeAccount: (Int) -> Unit,
    onOpenBilling: () -> Unit,
    isDarkTheme: Boolean,
    onRequestNumberDirections: suspend (Int) -> Boolean,
    onRetryData: () -> Unit,
) {
    // Without a snapshot only the error block is drawn. The state remembered below leaves the
    // composition in that case, so an open sheet and any expanded numbers are lost once a snapshot
    // returns.
    if (snapshot == null) {
        SuperAppErrorBlock(detail = null, onRetry = onRetryData, modifier = Modifier.padding(16.dp))
        return
    }
    // Holds which bottom sheet is open. Only ACCOUNT is checked below, and null means none.
    val activeSheet = remember { mutableStateOf<DashboardBottomSheetType?>(null) }
    // The per-number maps start over with each account, whose numbers are different ones.
    val accountId = snapshot.currentAccount.accountId
    // All three maps use number id as the key. A missing key counts as false, because every read
    // compares with `== true`.
    val expandedNumbers = remember(accountId) { mutableStateMapOf<Int, Boolean>() }
    // This map records the numbers whose direction list has finished loading, and it is read to
    // choose between the spinner and the list.
    val loadedDirectionStats = remember(accountId) { mutableStateMapOf<Int, Boolean>() }
    // This map records the numbers whose direction load failed, and it is read before the loaded
    // map, so a failure takes priority.
    val failedDirectionStats = remember(accountId) { mutableStateMapOf<Int, Boolean>() }

    // The Box lets the account sheet draw over the list instead of taking a row inside it.
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The account card is the first list item.
            item {
                // With a single account, null is passed, so the card shows no chevron and cannot
                // be tapped.
                AccountCard(
                    account = snapshot.currentAccount,
                    onOpenAccounts = DashboardAccountSheetClick(activeSheet).takeIf { snapshot.accounts.size > 1 },
                    onOpenBilling = onOpenBilling,
                    isDarkTheme = isDarkTheme,
                )
            }
            // BalanceCounters handles its own spinner and error states from the detailed-balance
            // flags.
            item { BalanceCounters(snapshot, onRetryData) }
            item { SectionTitle(stringResource(Res.string.lk_dashboard_numbers_title)) }
            when {
                // Numbers that are present win over the loading and failure flags, so a reload
                // that keeps the old numbers keeps showing them. Keying items by id keeps each
                // card's remembered retry counter with its number.
                snapshot.serviceNumbers.isNotEmpty() -> items(snapshot.serviceNumbers, key = { it.id }) { number ->
                    NumberCard(
                        number = number,
                        expandedNumbers = expandedNumbers,
                        loadedDirectionStats = loadedDirectionStats,
                        failedDirectionStats = failedDirectionStats,
                        onRequestNumberDirections = onRequestNumberDirections,
                        onOpenServices = onOpenServices,
                    )
                }
                // The spinner is shown only when there are no numbers yet.
                snapshot.serviceNumbersLoading -> item { SuperAppBlockSpinner() }
                // With no numbers, not loading and not failed, the section shows its title and
                // nothing below it.
                snapshot.serviceNumbersLoadFailed -> item { SuperAppErrorBlock(detail = null, onRetry = onRetryData) }
            }
        }
        // The sheet is composed only while ACCOUNT is selected. Closing it means setting
        // activeSheet back to null.
        if (activeSheet.value == DashboardBottomSheetType.ACCOUNT) {
            AccountSheet(snapshot, activeSheet, onChangeAccount)
        }
    }
}

@Composable
private fun AccountCard(
    account: LkAccount,
    onOpenAccounts: (() -> Unit)?,
    onOpenBilling: () -> Unit,
    isDarkTheme: Boolean,
) {
    // The card colour is fixed by the theme flag rather than taken from Theme.colors, and its
    // content is always white.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isDarkTheme) Color(0xFF1B3A4B) else Color(0xFF2A7BA7),
            contentColor = Color.White,
        ),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Builds one line from the contract label and the account label separated by two
            // spaces. A chevron is appended only when switching accounts is possible.
            Text(
                text = stringResource(Res.string.lk_contract_label, account.contractId) + "  " +
                    stringResource(Res.string.lk_account_number_label, account.accountId) +
                    if (onOpenAccounts != null) "  ▾" else "",
                modifier = if (onOpenAccounts != null) Modifier.clickable(onClick = onOpenAccounts) else Modifier,
                style = Theme.typography.regular14,
            )
            Text(
                text = account.balance.toDoubleOrNull()?.let { priceText(it, account.currency) } ?: account.balance,
                style = Theme.typography.medium20,
            )
            // The button always appears and calls onOpenBilling.
            DefaultButton(onClick = onOpenBilling) {
                Text(text = stringResource(Res.string.lk_more_billing_item))
            }
        }
    }
}

@Composable
private fun BalanceCounters(snapshot: MainSnapshot, onRetry: () -> Unit) {
    // A missing detailed balance draws a spinner or an error. If neither flag is set, nothing is
    // drawn, not even the section title.
    val balance = snapshot.detailedBalance
    if (balance == null) {
        if (snapshot.detailedBalanceLoading) {
            SuperAppBlockSpinner()
        } else if (snapshot.detailedBalanceLoadFailed) {
            SuperAppErrorBlock(detail = null, onRetry = onRetry)
        }
        return
    }
    val currency = snapshot.currentAccount.currency
    // Income and spending are drawn on one shared scale.
    val counters = balanceCounters(balance)
    // Bars are scaled to the largest counter; all zeros draw empty bars.
    val largest = counters.maxOf { it.value }.coerceAtLeast(1)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        SectionTitle(stringResource(Res.string.lk_dashboard_spending_title))
        counters.forEach { counter ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each counter's icon and bar share that counter's own colour.
                DsIcon(counter.icon.drawable(), null, Modifier.size(16.dp), counter.color)
                Column(modifier = Modifier.weight(1f)) {
                    Row {
                        Text(
                            text = counter.title,
                            modifier = Modifier.weight(1f),
                            color = Theme.colors.primaryTextColor,
                            style = Theme.typography.regular14,
                        )
                        // The amount shown is the rounded whole value, not the original double.
                        // For example, 149.6 appears as 150 formatted with the account currency.
                        Text(
                            text = priceText(counter.value.toDouble(), currency),
                            color = Theme.colors.primaryTextColor,
                            style = Theme.typography.medium14,
                        )
                    }
                    // For counters of 300, 150 and 0 the largest is 300, so the bars fill 1.0, 0.5
                    // and 0.
                    LinearProgressIndicator(
                        progress = { counter.value.toFloat() / largest },
                        modifier = Modifier.fillMaxWidth(),
                        color = counter.color,
                        trackColor = Theme.colors.borderColorPrimary,
                    )
                }
            }
        }
        // Today's charges use the unrounded currentDay value, unlike the counters above.
        Text(
            text = stringResource(Res.string.main_charges_today, priceText(balance.currentDay, currency)),
            color = Theme.colors.secondaryTextColor,
            style = Theme.typography.regular12,
        )
    }
}

/**
 * This is composable only because it reads string resources. The order is fixed: refill, bonus,
 * fee, calls, internet, SMS and other. roundToInt throws on a NaN amount and clamps values beyond
 * the Int range.
 */
@Composable
private fun balanceCounters(balance: DetailedBalanceOverview): List<BalanceCounterItem> = listOf(
    BalanceCounterItem(stringResource(Res.string.main_income_refill), balance.refill.roundToInt(), Color(0xFF27AE60), BalanceCounterIconType.REFILL),
    BalanceCounterItem(stringResource(Res.string.main_income_bonus), balance.bonus.roundToInt(), Color(0xFF9B51E0), BalanceCounterIconType.BONUS),
    BalanceCounterItem(stringResource(Res.string.main_spending_fee_short), balance.subscriptionFee.roundToInt(), Color(0xFF2A7BA7), BalanceCounterIconType.SUBSCRIPTION),
    BalanceCounterItem(stringResource(Res.string.lk_spending_calls), balance.calls.roundToInt(), Color(0xFFF2994A), BalanceCounterIconType.CALLS),
    BalanceCounterItem(stringResource(Res.string.lk_spending_internet), balance.internet.roundToInt(), Color(0xFF2D9CDB), BalanceCounterIconType.INTERNET),
    BalanceCounterItem(stringResource(Res.string.lk_spending_sms), balance.sms.roundToInt(), Color(0xFFEB5757), BalanceCounterIconType.SMS),
    BalanceCounterItem(stringResource(Res.string.main_spending_other_short), balance.other.roundToInt(), Color(0xFF828282), BalanceCounterIconType.OTHER),
)

/**
 * The when is exhaustive with no else branch, so a new BalanceCounterIconType will not compile
 * until it gets an icon here.
 */
private fun BalanceCounterIconType.drawable(): DrawableResource = when (this) {
    BalanceCounterIconType.REFILL -> DsRes.drawable.ic_ds_wallet_16
    BalanceCounterIconType.BONUS -> DsRes.drawable.ic_ds_gift_16
    BalanceCounterIconType.CALLS -> DsRes.drawable.ic_ds_call_16
    BalanceCounterIconType.SMS -> DsRes.drawable.ic_ds_chat_16
    BalanceCounterIconType.INTERNET -> DsRes.drawable.ic_ds_bigtop_updates_16
    BalanceCounterIconType.SUBSCRIPTION -> DsRes.drawable.ic_ds_add_card_16
    BalanceCounterIconType.OTHER -> DsRes.drawable.ic_ds_rate_other_16
}

/**
 * This mapping is also exhaustive, and it supplies the icon that PackageUsage draws for each
 * package kind.
 */
internal fun ServiceUsageIconType.drawable(): DrawableResource = when (this) {
    ServiceUsageIconType.CALL -> DsRes.drawable.ic_ds_call_16
    ServiceUsageIconType.SMS -> DsRes.drawable.ic_ds_chat_16
    ServiceUsageIconType.INTERNET -> DsRes.drawable.ic_ds_bigtop_updates_16
}

/**
 * Each package kind maps one to one onto the usage icon of the same name.
 */
internal fun PackageKind.usageIcon(): ServiceUsageIconType = when (this) {
    PackageKind.CALL -> ServiceUsageIconType.CALL
    PackageKind.SMS -> ServiceUsageIconType.SMS
    PackageKind.INTERNET -> ServiceUsageIconType.INTERNET
}

/**
 * NumberCard reads and writes the three shared maps for its own number id. The retry counter it
 * remembers stays with the item because the list is keyed by id.
 */
@Composable
private fun NumberCard(
    number: ServiceNumber,
    expandedNumbers: SnapshotStateMap<Int, Boolean>,
    loadedDirectionStats: SnapshotStateMap<Int, Boolean>,
    failedDirectionStats: SnapshotStateMap<Int, Boolean>,
    onRequestNumberDirections: suspend (Int) -> Boolean,
    onOpenServices: (Int) -> Unit,
) {
    // A number never toggled has no entry and counts as collapsed.
    val expanded = expandedNumbers[number.id] == true
    // This counter is used only as an effect key. Raising it restarts the effect below even when
    // nothing else has changed.
    var attempt by remember { mutableIntStateOf(0) }
    // Restarts whenever the number, the expanded flag or the retry counter changes, and cancels
    // the previous run. directionLoaded is read once, at launch, and passed in as a plain value.
    LaunchedEffect(number.id, expanded, attempt) {
        loadDirectionStats(
            expanded = expanded,
            directionLoaded = loadedDirectionStats[number.id] == true,
            failedDirectionStats = failedDirectionStats,
            number = number,
            onLoadDirections = onRequestNumberDirections,
            loadedDirectionStats = loadedDirectionStats,
        )
    }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Theme.colors.cardBackgroundColor),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The whole header row toggles the card by writing the negated current value into the
            // shared map.
            Row(
                modifier = Modifier.fillMaxWidth().clickable { expandedNumbers[number.id] = !expanded },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = SuperAppLkFormatting.numberLabel(number.phone, number.displayName),
                        color = Theme.colors.primaryTextColor,
                        style = Theme.typography.medium16,
                    )
                    // A null tariff period key is passed on as an empty string.
                    Text(
                        text = "${number.tariffName} · ${pricePeriodText(number.tariffPrice, number.currency, number.tariffPeriodKey.orEmpty())}",
                        color = Theme.colors.secondaryTextColor,
                        style = Theme.typography.regular14,
                    )
                }
                // The arrow only mirrors the expanded flag.
                Text(text = if (expanded) "⌃" else "⌄", color = Theme.colors.secondaryTextColor)
            }
            (number.callPackages + number.smsPackages + number.internetPackages).forEach { pack ->
                PackageUsage(pack)
            }
            // Direction spending is drawn only while the card is expanded. Packages show in either
            // state.
            if (expanded) {
                SectionTitle(stringResource(Res.string.lk_dashboard_directions_title))
                // The checks run in order: failure, then not yet loaded, then empty, then the
                // list. The rows come from number.directions, and the maps only say which case
                // applies.
                when {
                    failedDirectionStats[number.id] == true -> Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(Res.string.lk_dashboard_directions_failed),
                            modifier = Modifier.weight(1f),
                            color = Theme.colors.errorAccentColor,
                            style = Theme.typography.regular14,
                        )
                        // Raising the retry counter is the only way to restart a failed load
                        // without collapsing and expanding the card again.
                        KitTextLink(text = stringResource(Res.string.main_retry), onClick = { attempt++ })
                    }
                    // Until this number is marked as loaded, a spinner stands in for the list.
                    loadedDirectionStats[number.id] != true -> SuperAppBlockSpinner()
                    // A completed load with no directions shows an empty message rather than a
                    // blank area.
                    number.directions.isEmpty() -> Text(
                        text = stringResource(Res.string.lk_dashboard_directions_empty),
                        color = Theme.colors.secondaryTextColor,
                        style = Theme.typography.regular14,
                    )
                    else -> number.directions.forEach { stat ->
                        Row {
                            // Each direction name takes the remaining width, and its cost is
                            // aligned at the end.
                            Text(
                                text = stat.direction,
                                modifier = Modifier.weight(1f),
                                color = Theme.colors.primaryTextColor,
                                style = Theme.typography.regular14,
                            )
                            // Costs use the number's currency, not the account's.
                            Text(
                                text = priceText(stat.cost, number.currency),
                                color = Theme.colors.primaryTextColor,
                                style = Theme.typography.regular14,
                            )
                        }
                    }
                }
            }
            // The manage link passes the number id, whether the card is expanded or not.
            KitTextLink(text = stringResource(Res.string.sa_services_manage_number), onClick = { onOpenServices(number.id) })
        }
    }
}

/** A package's name, its use against its total and a bar of that share. */
@Composable
internal fun PackageUsage(pack: UsagePackage) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The icon is found through two mappings, kind to usage icon and usage icon to drawable,
        // and always uses the focus accent colour.
        DsIcon(pack.kind.usageIcon().drawable(), null, Modifier.size(16.dp), Theme.colors.focusAccentColor)
        Column(modifier = Modifier.weight(1f)) {
            Text(text = pack.name, color = Theme.colors.primaryTextColor, style = Theme.typography.regular14)
            // The used amount, total amount and unit fill the three arguments of one string
            // resource.
            Text(
                text = stringResource(Res.string.lk_package_usage, pack.usedAmount, pack.totalAmount, pack.unit),
                color = Theme.colors.secondaryTextColor,
                style = Theme.typography.regular12,
            )
            // For 250 used of 1000 the bar fills 0.25. A zero or negative total draws an empty bar
            // rather than dividing by zero.
            LinearProgressIndicator(
                progress = { if (pack.totalAmount > 0) pack.usedAmount.toFloat() / pack.totalAmount else 0f },
                modifier = Modifier.fillMaxWidth(),
                color = Theme.colors.focusAccentColor,
                trackColor = Theme.colors.borderColorPrimary,
            )
        }
    }
}

/**
 * Lists every account and marks the current one. Choosing an account closes the sheet before
 * calling onChangeAccount. A new account id then resets the per-number maps.
 */
@Composable
private fun AccountSheet(
    snapshot: MainSnapshot,
    activeSheet: MutableState<DashboardBottomSheetType?>,
    onChangeAccount: (Int) -> Unit,
) {
    // Dismissing the sheet clears activeSheet and does not change the account.
    LegacyBottomSheet(
        title = stringResource(Res.string.lk_dashboard_accounts_title),
        onDismiss = { activeSheet.value = null },
    ) {
        snapshot.accounts.forEach { account ->
            SheetRadioRow(
                label = stringResource(Res.string.lk_account_number_label, account.accountId),
                selected = account.accountId == snapshot.currentAccount.accountId,
                onClick = {
                    activeSheet.value = null
                    onChangeAccount(account.accountId)
                },
                trailing = account.balance.toDoubleOrNull()?.let { priceText(it, account.currency) } ?: account.balance,
            )
        }
    }
}

/**
 * The section header style is shared across this screen.
 */
@Composable
internal fun SectionTitle(text: String) {
    Text(text = text, color = Theme.colors.primaryTextColor, style = Theme.typography.medium16)
}
