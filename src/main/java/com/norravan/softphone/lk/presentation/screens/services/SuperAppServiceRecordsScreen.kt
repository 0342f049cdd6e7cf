/*
 * Shows one service type's records in a lazy list with a summary line, a scrollbar and the shared
 * option change dialog. Each row comes from SuperAppRecordItem, which is handed the records, the
 * shared expanded-card map, the quote flags and the request lambda. That lambda records the
 * option's name and then forwards the change to onRequestChange. The dialog reads the quote and
 * failure flags passed in, so the caller's state decides which of its forms shows.
 */
package com.norravan.softphone.lk.presentation.screens.services

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.ServiceProductCategory
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.presentation.PendingServiceOptionQuote
import com.norravan.softphone.lk.presentation.components.LkVerticalScrollbar
import com.norravan.softphone.lk.presentation.components.desktopRefreshShortcut
import com.norravan.softphone.lk.presentation.components.pricePeriodText
import com.norravan.softphone.lk.presentation.superapp.SuperAppBlockSpinner
import com.norravan.softphone.lk.presentation.superapp.SuperAppErrorBlock
import com.norravan.superapp.designsystem.components.EmptyState
import com.norravan.superapp.designsystem.icons.LkIcons
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_records_screen_empty_subtitle
import torbeto.lk.generated.resources.lk_records_screen_empty_title
import torbeto.lk.generated.resources.lk_services_count
import org.jetbrains.compose.resources.stringResource

/**
 * The records of one service type as expandable cards with their options; a switched option asks
 * for its price, then the dialog confirms it. Loaded records stay on screen while they reload or
 * after a failed reload; F5 / Ctrl+R reloads.
 */
@Composable
fun SuperAppServiceRecordsScreen(
    serviceTypeId: Int,
    serviceProduct: ServiceProductCategory?,
    records: List<ServiceNumber>,
    canRequestChange: Boolean,
    isLoading: Boolean,
    loadFailed: Boolean,
    isQuoteLoading: Boolean,
    quote: PendingServiceOptionQuote?,
    isApplying: Boolean,
    quoteFailed: Boolean,
    applyFailed: Boolean,
    onRetryLoad: () -> Unit,
    onRequestChange: (recordId: Int, optionId: Int, amount: Int, isSwitch: Boolean) -> Unit,
    onConfirmChange: () -> Unit,
    onDismissQuote: () -> Unit,
) {
    // Cards open per service type; another type starts collapsed.
    val expandedRecords = remember(serviceTypeId) { mutableStateMapOf<Int, Boolean>() }
    // Kept so a failure dialog can still name the option after the quote is gone; it is filled
    // from the records at request time.
    var requestedOptionName by remember { mutableStateOf("") }
    // Finds the option by record id, then by option id; if either is missing the name becomes
    // empty instead of failing, and the request is still forwarded.
    val request = { recordId: Int, optionId: Int, amount: Int, isSwitch: Boolean ->
        requestedOptionName = records.firstOrNull { it.id == recordId }?.options?.firstOrNull { it.id == optionId }?.name.orEmpty()
        onRequestChange(recordId, optionId, amount, isSwitch)
    }
    // The refresh shortcut sits on the outer box, so it works in every state: list, spinner, error
    // or empty.
    Box(modifier = Modifier.fillMaxSize().desktopRefreshShortcut(onRetryLoad)) {
        // Records are checked first, so loaded rows stay visible during a reload or after a
        // failure; spinner, error and empty show only with no records.
        when {
            records.isNotEmpty() -> {
                val listState = rememberLazyListState()
                // Rebuilt on each recomposition from the current inputs and given the request
                // lambda, so card changes go through the name lookup above.
                val recordItem = SuperAppRecordItem(records, expandedRecords, canRequestChange, isQuoteLoading, quote, isApplying, request)
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The summary item is added only with a product. A missing tariff name or
                    // price is left out before joining, so count, tariff and price give three
                    // parts and count alone gives one.
                    serviceProduct?.let { product ->
                        item {
                            Text(
                                text = listOfNotNull(
                                    stringResource(Res.string.lk_services_count, product.count),
                                    product.tariffName,
                                    product.price?.let { pricePeriodText(it, product.currency, product.periodKey.orEmpty()) },
                                ).joinToString(" · "),
                                color = Theme.colors.secondaryTextColor,
                                style = Theme.typography.regular14,
                            )
                        }
                    }
                    // Rows are keyed by record id, so an expanded card stays with its record when
                    // the list changes; a duplicate id would make the list throw.
                    items(
                        count = records.size,
                        key = { index -> records[index].id },
                        contentType = ItemContentTypeAt(ItemsDefaultContentType, records),
                    ) { index -> recordItem(this, index) }
                }
                // The scrollbar shares listState with the list and is pinned to the right edge
                // over it.
                LkVerticalScrollbar(listState = listState, modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight())
            }
            isLoading -> SuperAppBlockSpinner()
            // The error block gets no detail text, and its retry reloads the same way the shortcut
            // does.
            loadFailed -> SuperAppErrorBlock(detail = null, onRetry = onRetryLoad, modifier = Modifier.padding(16.dp))
            else -> EmptyState(
                icon = LkIcons.public,
                title = stringResource(Res.string.lk_records_screen_empty_title),
                subtitle = stringResource(Res.string.lk_records_screen_empty_subtitle),
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
    // Composed outside the box, so the dialog can show in any of the four states above.
    ServiceOptionChangeDialog(
        quote = quote,
        isApplying = isApplying,
        quoteFailed = quoteFailed,
        applyFailed = applyFailed,
        requestedOptionName = requestedOptionName,
        onConfirm = onConfirmChange,
        onDismiss = onDismissQuote,
    )
}
