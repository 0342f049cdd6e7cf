package com.norravan.softphone.core.model.lk

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import kotlinx.serialization.Serializable
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/** An LK date range, both ends inclusive ISO `YYYY-MM-DD` dates. */
@Serializable
data class DateRange(val from: String, val to: String)

/** The current billing period: from the first day of [today]'s month up to [today]. */
@OptIn(ExperimentalTime::class)
fun currentLkBillingRange(
    today: LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault()),
): DateRange = DateRange(LocalDate(today.year, today.month, 1).toString(), today.toString())

@Serializable
data class PaymentMethod(val id: Int, val name: String)
