/*
 * Holds the two dialogs the service screens share, both built on ConfirmDialog and both driven
 * only by their parameters. ServiceOptionChangeDialog turns a quote and the failure flags into
 * either a notice or a confirm prompt and reports back through onConfirm and onDismiss.
 * PackagePriceListDialog shows a loading line or the price lines and sends both of its close paths
 * to onClose. Callers make the dialogs vanish by changing the state they pass in.
 */
package com.norravan.softphone.lk.presentation.screens.services

import androidx.compose.runtime.Composable
import com.norravan.softphone.core.model.lk.PriceListItem
import com.norravan.softphone.lk.presentation.PendingServiceOptionQuote
import com.norravan.softphone.lk.presentation.components.priceText
import com.norravan.superapp.designsystem.components.ConfirmDialog
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_info_close
import torbeto.lk.generated.resources.lk_option_change_apply_failed_message
import torbeto.lk.generated.resources.lk_option_change_apply_failed_title
import torbeto.lk.generated.resources.lk_option_change_confirm
import torbeto.lk.generated.resources.lk_option_change_dismiss
import torbeto.lk.generated.resources.lk_option_change_message
import torbeto.lk.generated.resources.lk_option_change_notice_ok
import torbeto.lk.generated.resources.lk_option_change_price_failed_message
import torbeto.lk.generated.resources.lk_option_change_price_failed_title
import torbeto.lk.generated.resources.lk_option_change_title
import torbeto.lk.generated.resources.lk_package_price_list_loading
import torbeto.lk.generated.resources.lk_package_price_list_title
import org.jetbrains.compose.resources.stringResource

/**
 * The option change dialog: a failure first (OK dismisses it), else the quote to confirm. Nothing
 * shows while the change is applied. [requestedOptionName] names the option when no quote is left.
 */
@Composable
internal fun ServiceOptionChangeDialog(
    quote: PendingServiceOptionQuote?,
    isApplying: Boolean,
    quoteFailed: Boolean,
    applyFailed: Boolean,
    requestedOptionName: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The quote's name wins, and requestedOptionName fills in when the quote has been cleared,
    // which is the case the failure text relies on.
    val optionName = quote?.optionName ?: requestedOptionName
    when {
        // Failures are checked before the quote, and applyFailed picks the apply texts over the
        // price texts when both flags are set. Both buttons call onDismiss, so the notice can only
        // close.
        applyFailed || quoteFailed -> ConfirmDialog(
            title = stringResource(
                if (applyFailed) Res.string.lk_option_change_apply_failed_title else Res.string.lk_option_change_price_failed_title,
            ),
            message = stringResource(
                if (applyFailed) Res.string.lk_option_change_apply_failed_message else Res.string.lk_option_change_price_failed_message,
                optionName,
            ),
            confirmLabel = stringResource(Res.string.lk_option_change_notice_ok),
            onConfirm = onDismiss,
            onDismiss = onDismiss,
        )
        // Shown only with a quote and no apply running; with quote null and no failure, nothing
        // renders at all.
        quote != null && !isApplying -> ConfirmDialog(
            title = stringResource(Res.string.lk_option_change_title),
            message = stringResource(Res.string.lk_option_change_message, quote.optionName, priceText(quote.price, quote.currency)),
            confirmLabel = stringResource(Res.string.lk_option_change_confirm),
            onConfirm = onConfirm,
            onDismiss = onDismiss,
            dismissLabel = stringResource(Res.string.lk_option_change_dismiss),
        )
    }
}

/** A package's price list while it loads or once it has lines; closing clears it. */
@Composable
internal fun PackagePriceListDialog(
    packageName: String,
    items: List<PriceListItem>,
    currency: String,
    isLoading: Boolean,
    onClose: () -> Unit,
) {
    // Not loading and no lines leaves nothing to show, so no dialog is drawn; an empty list after
    // loading is dropped the same way, with no empty message.
    if (!isLoading && items.isEmpty()) return
    ConfirmDialog(
        title = stringResource(Res.string.lk_package_price_list_title, packageName),
        message = if (isLoading) {
            stringResource(Res.string.lk_package_price_list_loading)
        } else {
            // Each item becomes its own line of name, dash and price, priced in the list's
            // currency rather than the package's.
            items.joinToString("\n") { "${it.name} — ${priceText(it.price, currency)}" }
        },
        confirmLabel = stringResource(Res.string.lk_info_close),
        onConfirm = onClose,
        onDismiss = onClose,
    )
}
