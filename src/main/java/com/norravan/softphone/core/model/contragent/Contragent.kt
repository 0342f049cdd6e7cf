/*
 * Serializable contragent: its short name and one of four verification statuses, either of which
 * may be null.
 */
package com.norravan.softphone.core.model.contragent

import kotlinx.serialization.Serializable

@Serializable
data class Contragent(val shortName: String?, val verificationStatus: VerificationStatuses?)

enum class VerificationStatuses { NOT_VERIFIED, PRECHECKED, VERIFIED, VERIFIED_COMMERCE }
