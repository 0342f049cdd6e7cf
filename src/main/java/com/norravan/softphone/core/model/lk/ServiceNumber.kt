package com.norravan.softphone.core.model.lk

import kotlinx.serialization.Serializable

/** A service record of the account: a number, or another service, with its tariff. */
@Serializable
data class ServiceNumber(
    val id: Int,
    val phone: String,
    val displayName: String?,
    val didFormatted: String,
    val currency: String,
    val serviceTypeId: Int,
    val ndcTypeId: Int,
    val regionName: String?,
    val tariffConnectedDate: String?,
    val tariffName: String,
    val tariffPrice: Double,
    val tariffPeriodKey: String?,
    val isDeactivated: Boolean,
    val options: List<ServiceOption>,
    val callPackages: List<UsagePackage>,
    val smsPackages: List<UsagePackage>,
    val internetPackages: List<UsagePackage>,
    /** Loaded on demand by [com.norravan.softphone.core.repository.LkRepository.getDirectionStats]. */
    val directions: List<DirectionStat> = emptyList(),
)

@Serializable
data class ServiceOption(
    val id: Int,
    val name: String,
    val isSwitch: Boolean,
    val isEditable: Boolean,
    val isShowable: Boolean,
    val minValue: Int,
    val maxValue: Int,
    val currentValue: Int,
    val pricePerStep: Double,
    val periodKey: String?,
)

@Serializable
data class ServiceOptionChange(
    val serviceTypeId: Int,
    val serviceNumbersId: Int,
    val optionId: Int,
    val value: Int,
    val isSwitch: Boolean,
)

enum class PackageKind { CALL, SMS, INTERNET }

/**
 * A package of a service; [id] is what connect, disconnect and restore take, and the id of its
 * price list. A disconnected package stays listed until it is restored.
 */
@Serializable
data class UsagePackage(
    val name: String,
    val kind: PackageKind,
    val totalAmount: Int,
    val usedAmount: Int,
    val unit: String,
    val id: Int = 0,
    val isDisconnected: Boolean = false,
)

/** Spending of a number in one call direction over a range. */
@Serializable
data class DirectionStat(val direction: String, val cost: Double)

@Serializable
data class PriceListItem(val id: Int, val name: String, val price: Double)

/** Packages a service can connect. */
@Serializable
data class ServiceSetupPackages(val packages: List<PriceListItem>)

/** A tariff a service can change to, by its tariff period. */
@Serializable
data class TariffCandidate(val tariffPeriodId: Int, val name: String, val price: Double)
