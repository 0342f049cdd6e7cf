/*
 * Groups the home content into one plain holder: account and spending states, services, tiles,
 * optional charges and chips, promo text, link and illustration flag, and access. Charges progress
 * is a function, so its value is read only when called.
 */
package com.norravan.softphone.lk.presentation.superapp.home

import com.norravan.softphone.lk.presentation.superapp.services.ServicesBlockUi
import com.norravan.superapp.designsystem.components.AppTile

internal class HomeBlocks(
    val account: HomeAccountBlock,
    val spending: HomeSpendingBlock,
    val services: ServicesBlockUi,
    val tiles: List<AppTile>,
    val charges: ChargesCardUi?,
    val chargesProgress: () -> Float,
    val chips: List<String>?,
    val promoText: String,
    val promoLink: String,
    val showPromoIllustration: Boolean,
    val servicesTitle: String,
    val access: HomeAccess,
)
