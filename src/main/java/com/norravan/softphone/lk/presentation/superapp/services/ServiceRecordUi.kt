package com.norravan.softphone.lk.presentation.superapp.services

/** One service-record row. [captionSince] is the connection-date caption. */
data class ServiceRecordUi(
    val id: Int,
    val title: String,
    val captionSince: String,
    val isDeactivated: Boolean,
    /** The formatted tariff line. */
    val tariffLine: String,
    /** The number's options. */
    val options: List<NumberOptionUi>,
    /** The number's packages ([NumberPackageUi]). */
    val packages: List<NumberPackageUi>,
)
