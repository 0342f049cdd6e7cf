package com.norravan.softphone.core.model.lk

import kotlinx.serialization.Serializable

@Serializable
data class RoamingCountry(
    val id: Int,
    val labelRu: String,
    val labelEn: String,
    /** The country's flag emoji. */
    val flag: String = "",
)

/**
 * Prices in one network of the visited country. The `…Profile2` prices are those of the second
 * price profile, where the network has one.
 */
@Serializable
data class RoamingPrice(
    val network: String,
    val operatorType: String?,
    val incomingMobile: Double,
    val incomingMobileProfile2: Double?,
    val outgoingMobile: Double,
    val outgoingMobileProfile2: Double?,
    val outgoingFixed: Double,
    val outgoingFixedProfile2: Double?,
    val outgoingPremium: Double,
    val outgoingPremiumProfile2: Double?,
    val outgoingSms: Double,
    val outgoingSmsProfile2: Double?,
    val internetMb: Double,
    val internetMbProfile2: Double?,
)
