package com.norravan.softphone.core.model.userContragent

import com.norravan.softphone.core.model.contragent.Contragent
import kotlinx.serialization.Serializable

/** The softphone's user and the contragent (the client party) it acts for. */
@Serializable
data class UserContragent(val user: SoftphoneUser?, val contragent: Contragent?)

@Serializable
data class SoftphoneUser(val id: String, val fullName: String?, val email: String?)
