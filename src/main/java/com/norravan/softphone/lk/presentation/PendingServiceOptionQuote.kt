/*
 * Bundles a service option change with its option and service names and a price in a given
 * currency.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.ServiceOptionChange

data class PendingServiceOptionQuote(
    val change: ServiceOptionChange,
    val optionName: String,
    val serviceName: String,
    val currency: String,
    val price: Double
)
