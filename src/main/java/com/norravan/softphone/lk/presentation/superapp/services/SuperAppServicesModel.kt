package com.norravan.softphone.lk.presentation.superapp.services

import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.PackageKind
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.ServiceNumberCategory
import com.norravan.softphone.core.model.lk.ServiceOption
import com.norravan.softphone.core.model.lk.ServiceProductCategory
import com.norravan.softphone.core.model.lk.UsagePackage
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkFormatting

/** Service type id of telephony (phone number) records. */
const val SERVICE_TYPE_TELEPHONY = 2

/** Service type id of the tourist eSIM. */
const val SERVICE_TYPE_ESIM_TOURIST = 63

// NDC types on the telephony service.
private const val NDC_TYPE_LINE = 1
private const val NDC_TYPE_MOBILE = 2
private const val NDC_TYPE_FREEPHONE = 4

private const val SUBTITLE_SEPARATOR = ", "
private const val TARIFF_SEPARATOR = " - "
/**
 * Gives titles like "Region | Tariff".
 */
private const val REGION_TARIFF_SEPARATOR = " | "
/**
 * The last-resort title, such as "№42" for id 42.
 */
private const val UNNAMED_RECORD_PREFIX = "№"

/** Stable-across-refresh descriptor key for a category card. */
fun serviceCategoryKey(typeId: Int, isServiceType: Boolean): String =
    if (isServiceType) "svc:$typeId" else "ndc:$typeId"

/** NDC type id → the closed [CategoryNumbersKind]. */
fun ndcKind(ndcTypeId: Int): CategoryNumbersKind = when (ndcTypeId) {
    NDC_TYPE_LINE -> CategoryNumbersKind.LINE
    NDC_TYPE_MOBILE -> CategoryNumbersKind.MOBILE
    NDC_TYPE_FREEPHONE -> CategoryNumbersKind.FREEPHONE
    else -> CategoryNumbersKind.OTHER
}

/**
 * Every service category: 1. numbers categories — from
 * `serviceNumberCategories`, or derived from the raw [serviceNumbers] when
 * there are none; 2. service products.
 */
fun MainSnapshot.serviceCategories(): List<ServiceCategoryUi> {
    // Raw records are grouped only when the server sent no categories at all.
    val numberCategories = serviceNumberCategories.ifEmpty {
        categoriesFromRecords(serviceNumbers)
    }.map { it.toCategoryUi() }
    // Numbers categories always come before products.
    val products = serviceProducts.map { it.toCategoryUi() }
    return numberCategories + products
}

/** The services block's own tri-state (from the per-resource flags; with no
 *  categories it is an error when either resource failed). */
fun MainSnapshot?.servicesBlock(): ServicesBlockUi {
    if (this == null) return ServicesBlockUi.Loading
    val categories = serviceCategories()
    // Any category shown wins over the flags, and loading is checked before failure, so one
    // resource still loading shows Loading even if the other failed.
    return when {
        categories.isNotEmpty() -> ServicesBlockUi.Loaded(categories)
        serviceNumbersLoading || serviceProductsLoading -> ServicesBlockUi.Loading
        serviceNumbersLoadFailed || serviceProductsLoadFailed -> ServicesBlockUi.Error
        else -> ServicesBlockUi.Loaded(emptyList()) // both loaded and empty
    }
}

/** Fallback grouping of the raw telephony records by NDC type when no
 *  categories arrived; the numbers come from the records themselves. */
private fun categoriesFromRecords(numbers: List<ServiceNumber>): List<ServiceNumberCategory> =
    numbers.filter { it.serviceTypeId == SERVICE_TYPE_TELEPHONY }.groupBy { it.ndcTypeId }.map { (ndcTypeId, group) ->
        ServiceNumberCategory(
            ndcTypeId = ndcTypeId,
            count = group.size,
            cities = emptyList(),
            numbers = group.map { it.didFormatted.ifBlank { it.phone } },
            currency = group.firstOrNull()?.currency ?: "",
        )
    }

private fun ServiceNumberCategory.toCategoryUi(): ServiceCategoryUi {
    // A tariff block appears if either the name or the price is present.
    val hasTariff = tariffName != null || tariffPrice != null
    val kind = ndcKind(ndcTypeId)
    // Numbers come first. City names are used only when there are no numbers, joined as "A, B".
    val subtitle = numbers.ifEmpty { cities.map { it.name } }.joinToString(SUBTITLE_SEPARATOR)
    // The prefix keeps NDC type 2 ("ndc:2") and service type 2 ("svc:2") as distinct keys.
    return ServiceCategoryUi(
        key = serviceCategoryKey(ndcTypeId, isServiceType = false),
        typeId = ndcTypeId,
        isServiceType = false,
        numbersKind = kind,
        serviceName = null,
        count = count,
        subtitle = subtitle,
        badges = emptyList(),
        tariff = if (hasTariff) CategoryTariffUi(
            price = tariffPrice?.takeIf { it != 0.0 }?.let {
                // A zero price is hidden rather than shown as a free price.
                SuperAppLkFormatting.pricePeriod(it, currency, periodKey)
            },
            stateCaption = SuperAppLkFormatting.captionSince(tariffName, activateDate),
        ) else null,
        isEsimTourist = false,
    )
}

/**
 * Products always carry a tariff block and no NDC kind.
 */
private fun ServiceProductCategory.toCategoryUi(): ServiceCategoryUi =
    ServiceCategoryUi(
        key = serviceCategoryKey(serviceTypeId, isServiceType = true),
        typeId = serviceTypeId,
        isServiceType = true,
        numbersKind = null,
        serviceName = name,
        count = count,
        subtitle = "",
        badges = badges,
        tariff = CategoryTariffUi(
            price = price?.takeIf { it != 0.0 }?.let {
                // A zero price is hidden, as for numbers categories.
                SuperAppLkFormatting.pricePeriod(it, currency, periodKey)
            },
            stateCaption = SuperAppLkFormatting.captionSince(tariffName, activateDate),
        ),
        isEsimTourist = serviceTypeId == SERVICE_TYPE_ESIM_TOURIST,
    )

/** Service record → detail row. */
fun ServiceNumber.toRecordUi(): ServiceRecordUi =
    ServiceRecordUi(
        id = id,
        title = recordTitle(),
        captionSince = SuperAppLkFormatting.captionSince(regionName, tariffConnectedDate),
        isDeactivated = isDeactivated,
        tariffLine = tariffLine(),
        options = options.map { it.toOptionUi(currency) },
        packages = (callPackages + smsPackages + internetPackages).mapNotNull { it.toPackageUi() },
    )

/**
 * "Название сервиса": telephony records are titled by their number, other
 * services by region + tariff.
 */
fun ServiceNumber.recordTitle(): String =
    numberTitle()
        ?: tariffName.trim().takeIf { it.isNotBlank() }?.let { tariff ->
            regionName?.trim()?.takeIf { it.isNotBlank() }
                ?.let { "$it$REGION_TARIFF_SEPARATOR$tariff" }
                ?: tariff
        }
        ?: (displayName ?: "").trim().takeIf { it.isNotBlank() }
        ?: phone.trim().takeIf { it.isNotBlank() }
        ?: "$UNNAMED_RECORD_PREFIX$id"

/** Title of a telephony record: its PBX name or formatted DID when it differs
 *  from the digits, else the formatted phone; null for other services. */
private fun ServiceNumber.numberTitle(): String? {
    // Non-telephony records return null, so they are titled by region and tariff.
    if (serviceTypeId != SERVICE_TYPE_TELEPHONY) return null
    val digits = phone.trim()
    // A name equal to the bare digits is skipped, so the formatted phone is shown instead. The PBX
    // name comes before the DID.
    val pbx = displayName?.trim()?.takeIf { it.isNotBlank() && it != digits }
        ?: didFormatted.trim().takeIf { it.isNotBlank() && it != digits }
    // A blank phone gives null here, so recordTitle moves on to the region and tariff.
    return pbx ?: digits.takeIf { it.isNotBlank() }?.let(SuperAppLkFormatting::phone)
}

/** "Основной тариф" line: name + price/period, the name skipped when blank. */
private fun ServiceNumber.tariffLine(): String {
    val price = SuperAppLkFormatting.pricePeriod(tariffPrice, currency, tariffPeriodKey)
    // A blank name leaves only the price, with no leading " - ".
    return if (tariffName.isNotBlank()) "$tariffName$TARIFF_SEPARATOR$price" else price
}

/**
 * Only switches can be on. Steppers report just their value.
 */
private fun ServiceOption.toOptionUi(currency: String): NumberOptionUi =
    NumberOptionUi(
        id = id,
        name = name,
        control = if (isSwitch) OptionControl.SWITCH else OptionControl.STEPPER,
        checked = isSwitch && currentValue > 0,
        value = currentValue,
        priceLine = pricePerStep.takeIf { it != 0.0 }
            ?.let { SuperAppLkFormatting.pricePeriod(it, currency, periodKey) },
        isEnabled = isEditable,
        isChangeable = isEditable,
        isShowable = isShowable,
    )

/** Packages without a positive total carry no bar. */
private fun UsagePackage.toPackageUi(): NumberPackageUi? {
    // A zero or negative total yields no package, which also keeps the division in
    // remainingFraction from dividing by zero.
    if (totalAmount <= 0) return null
    // Overuse clamps to zero: total 100 and used 130 give remaining 0 and fraction 0.0, while used
    // 30 gives 70 and 0.7.
    val remaining = (totalAmount - usedAmount).coerceAtLeast(0)
    return NumberPackageUi(
        kind = when (kind) {
            // This when must cover every PackageKind, so a new kind has to be mapped here.
            PackageKind.CALL -> PlaqueKind.CALL
            PackageKind.SMS -> PlaqueKind.SMS
            PackageKind.INTERNET -> PlaqueKind.INTERNET
        },
        remaining = remaining.toString(),
        total = SuperAppLkFormatting.amountWithUnit(
            totalAmount.toDouble(),
            unit.takeIf { kind == PackageKind.INTERNET },
        ),
        fraction = remaining.toFloat() / totalAmount,
    )
}

/** Telephony records of the given NDC type. */
fun List<ServiceNumber>.ofNumberCategory(ndcTypeId: Int): List<ServiceNumber> =
    filter { it.serviceTypeId == SERVICE_TYPE_TELEPHONY && it.ndcTypeId == ndcTypeId }
