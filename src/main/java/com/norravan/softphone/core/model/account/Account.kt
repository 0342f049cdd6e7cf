package com.norravan.softphone.core.model.account

import kotlinx.serialization.Serializable

/** The softphone's signed-in account; its ids are those of the LK account and contract. */
@Serializable
data class Account(val id: String?, val contractId: String?)
