// A stand-in for the operator's LK API, for tries and tests: the shape of its one seed file,
// stubs/lk-stub-data.json. Not part of the program.
package com.norravan.softphone.stub

import com.norravan.softphone.core.model.access.Capability
import com.norravan.softphone.core.model.access.VerificationNotice
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.core.model.lk.LkAccount
import com.norravan.softphone.core.model.lk.PackageKind
import com.norravan.softphone.core.model.lk.PaymentMethod
import com.norravan.softphone.core.model.lk.PriceListItem
import com.norravan.softphone.core.model.lk.RoamingCountry
import com.norravan.softphone.core.model.lk.RoamingPrice
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.UserProfile
import com.norravan.softphone.core.model.userContragent.UserContragent
import kotlinx.serialization.Serializable

@Serializable
class StubData(
    val minVersion: String,
    val latestVersion: String,
    /** Versions that the stand-in answers BLOCKED. */
    val blockedVersions: List<String>,
    val user: StubUser,
    val unrestricted: Boolean = false,
    val capabilities: List<Capability>,
    val notice: VerificationNotice? = null,
    val dndOn: Boolean,
    val accounts: List<StubAccount>,
    /** Names of the service products by service type id. */
    val productNames: Map<Int, String>,
    /** Packages a service can connect; a connected package keeps the catalogue id. */
    val packages: List<StubPackage>,
    /** By price list id (a package id), or by `id:type`. */
    val priceLists: Map<String, List<PriceListItem>>,
    val tariffs: List<StubTariff>,
    val usage: List<StubUse>,
    val countries: List<RoamingCountry>,
    val roamingPrices: List<StubRoamingPrices>,
    val paymentMethods: List<PaymentMethod>,
)

@Serializable
class StubUser(
    val login: String,
    val password: String,
    val code: String,
    val userName: String,
    val profile: UserProfile,
    val contragent: UserContragent,
)

@Serializable
class StubAccount(
    val account: LkAccount,
    val refill: Double,
    val bonus: Double,
    val other: Double,
    val services: List<ServiceNumber>,
)

@Serializable
class StubPackage(val id: Int, val name: String, val kind: PackageKind, val amount: Int, val unit: String, val price: Double)

/** A tariff for services of [serviceTypeId] (and of [ndcTypeId], where given). */
@Serializable
class StubTariff(
    val tariffPeriodId: Int,
    val name: String,
    val price: Double,
    val periodKey: String,
    val serviceTypeId: Int,
    val ndcTypeId: Int? = null,
)

/**
 * One call, SMS or internet session of [number], [daysAgo] days before the day the stand-in starts,
 * at [time]. Calls have a [direction] (Исходящий, Входящий, Внутренний), a [peer] and [seconds].
 */
@Serializable
class StubUse(
    val number: String,
    val kind: DetailsSegment,
    val daysAgo: Int,
    val time: String,
    val cost: Double,
    val direction: String = "",
    val peer: String = "",
    val seconds: Int = 0,
    val count: Int = 1,
    val mb: Double = 0.0,
)

@Serializable
class StubRoamingPrices(val from: Int, val to: Int, val prices: List<RoamingPrice>)
