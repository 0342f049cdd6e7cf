package com.norravan.softphone.core.model.lk

import kotlinx.serialization.Serializable

/**
 * The LK main data of the current account. The numbers' categories, the products and the
 * detailed balance arrive after the snapshot itself; their flags tell whether each is still
 * loading or has failed.
 */
@Serializable
data class MainSnapshot(
    val currentAccount: LkAccount,
    val accounts: List<LkAccount>,
    val serviceNumbers: List<ServiceNumber>,
    val serviceNumberCategories: List<ServiceNumberCategory> = emptyList(),
    val serviceProducts: List<ServiceProductCategory> = emptyList(),
    val user: UserProfile? = null,
    val detailedBalance: DetailedBalanceOverview? = null,
    val billingPeriod: DateRange? = null,
    val serviceNumbersLoading: Boolean = false,
    val serviceNumbersLoadFailed: Boolean = false,
    val serviceProductsLoading: Boolean = false,
    val serviceProductsLoadFailed: Boolean = false,
    val detailedBalanceLoading: Boolean = false,
    val detailedBalanceLoadFailed: Boolean = false,
)

/** A personal account of the LK contract; [balance] is the amount as the API writes it. */
@Serializable
data class LkAccount(
    val accountId: Int,
    val contractId: Int,
    val balance: String,
    val currency: String,
)

@Serializable
data class UserProfile(
    val shortName: String?,
    val email: String?,
    val isVerified: Boolean,
    val twoFaEnabled: Boolean,
    val canManageServices: Boolean,
)

/** Income and spending of the account over the billing period, and the balance today. */
@Serializable
data class DetailedBalanceOverview(
    val refill: Double,
    val bonus: Double,
    val subscriptionFee: Double,
    val calls: Double,
    val internet: Double,
    val sms: Double,
    val other: Double,
    val currentDay: Double,
)

@Serializable
data class MainServiceNumbers(
    val records: List<ServiceNumber>,
    val categories: List<ServiceNumberCategory>,
)

@Serializable
data class ServiceNumberCategory(
    val ndcTypeId: Int,
    val count: Int,
    val cities: List<City>,
    val numbers: List<String>,
    val currency: String,
    val tariffName: String? = null,
    val tariffPrice: Double? = null,
    val periodKey: String? = null,
    val activateDate: String? = null,
)

@Serializable
data class City(val name: String)

@Serializable
data class ServiceProductCategory(
    val serviceTypeId: Int,
    val name: String?,
    val count: Int,
    val badges: List<String>,
    val price: Double?,
    val currency: String,
    val periodKey: String?,
    val tariffName: String?,
    val activateDate: String?,
)
