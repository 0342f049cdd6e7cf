package com.norravan.softphone.lk.presentation.screens.services

import androidx.compose.runtime.Composable
import com.norravan.softphone.core.model.lk.ServiceOption
import com.norravan.softphone.lk.presentation.components.formatMoney
import com.norravan.softphone.lk.presentation.components.periodSuffix
import com.norravan.superapp.designsystem.components.LkStepperRow
import com.norravan.superapp.designsystem.components.LkToggleRow

/**
 * An option of a record card. A switch reports whether it asks to turn the option on; a quantity
 * option only shows its value, since [onClick] carries no amount. Without [canManage] nothing
 * reacts.
 */
@Composable
internal fun ServiceRecordOptionRow(
    option: ServiceOption,
    canManage: Boolean,
    enabled: Boolean,
    onClick: (enableRequested: Boolean) -> Unit,
) {
    val price = option.stepPriceText()
    if (option.isSwitch) {
        LkToggleRow(
            title = option.name,
            checked = option.currentValue > 0,
            price = price,
            enabled = enabled,
            busy = false,
            onCheckedChange = if (canManage) {
                { onClick(option.currentValue == 0) }
            } else {
                null
            },
        )
    } else {
        LkStepperRow(title = option.name, value = option.currentValue, price = price, enabled = false, busy = false, onChange = null)
    }
}

/** The price of one step of the option per its period, e.g. "150.00/месяц"; a free option has none. */
internal fun ServiceOption.stepPriceText(): String? =
    pricePerStep.takeIf { it > 0 }?.let { formatMoney(it) + periodSuffix(periodKey.orEmpty()) }
