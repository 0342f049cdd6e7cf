package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.lk.navigation.MoreStackRoute

private fun onServiceOptionChange(
    selectedNumber: ServiceNumber?,
    holder: LKMobileStateHolder,
    optionId: Int,
    value: Int
) {
    // Does nothing when no number is selected or the number has no option with this id.
    selectedNumber?.let { number ->
        number.options.firstOrNull { it.id == optionId }?.let { option ->
            holder.requestServiceOptionChange(number.id, optionId, value, option.isSwitch)
        }
    }
}

private fun onMoreRouteOpen(holder: LKMobileStateHolder, route: MoreStackRoute) {
    holder.openMoreRoute(route)
}
