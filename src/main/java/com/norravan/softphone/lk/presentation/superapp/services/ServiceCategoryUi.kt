package com.norravan.softphone.lk.presentation.superapp.services

/** One category card. [subtitle] is the card's caption. */
data class ServiceCategoryUi(
    val key: String,
    val typeId: Int,
    val isServiceType: Boolean,
    val numbersKind: CategoryNumbersKind?,
    val serviceName: String?,
    val count: Int,
    val subtitle: String,
    val badges: List<String>,
    /** The category tariff; null when there is none. */
    val tariff: CategoryTariffUi?,
    val isEsimTourist: Boolean,
)
