/*
 * Serializable charge records of one number, split into calls, SMS and internet; HttpLkRepository
 * fetches them per number and range and keeps them in memory.
 */
package com.norravan.softphone.core.model.lk

import kotlinx.serialization.Serializable

/**
 * One value for each list of DetailsSnapshot.
 */
enum class DetailsSegment { CALLS, SMS, INTERNET }

/** Charges of one number over a range. */
@Serializable
data class DetailsSnapshot(
    val calls: List<CallDetail>,
    val sms: List<SmsDetail>,
    val internet: List<InternetDetail>,
)

/**
 * dateTime and billedTime stay as the strings the JSON holds; only cost is numeric.
 */
@Serializable
data class CallDetail(
    val dateTime: String,
    val direction: String,
    val from: String,
    val to: String,
    val billedTime: String,
    val cost: Double,
)

@Serializable
data class SmsDetail(
    val dateTime: String,
    val from: String,
    val to: String,
    val count: Int,
    val cost: Double,
)

@Serializable
data class InternetDetail(
    val dateTime: String,
    val quantityMb: Double,
    val cost: Double,
)
