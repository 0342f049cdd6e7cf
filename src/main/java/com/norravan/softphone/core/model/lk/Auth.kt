/*
 * Serializable sign-in models: a check of how a login signs in, the login request, and an answer
 * that is a session, a demand for a second factor over the listed channels, or an error.
 */
package com.norravan.softphone.core.model.lk

import kotlinx.serialization.Serializable

enum class LoginType { EMAIL, PHONE }

enum class AuthMethod { PASSWORD, CODE }

enum class VerificationChannel { SMS, EMAIL }

/** How a login signs in, as the LK API tells it for the login alone. */
@Serializable
data class LoginTypeCheck(val type: LoginType, val authMethod: AuthMethod)

@Serializable
data class LoginRequest(
    val login: String,
    val credential: String,
    val authMethod: AuthMethod,
    val twoFactorCode: String?,
)

/**
 * HttpLkRepository builds these itself from its own decoded answer.
 */
@Serializable
sealed interface LoginResponse {
    @Serializable
    data class Success(val session: UserSession) : LoginResponse

    @Serializable
    data class RequiresTwoFactor(val channels: List<VerificationChannel>) : LoginResponse

    @Serializable
    data class Error(val message: String?) : LoginResponse
}

/**
 * The ids are those of the LK account and contract, which changeAccount replaces in the stored
 * copy.
 */
@Serializable
data class UserSession(
    val userName: String,
    val token: String,
    val accountId: Int,
    val contractId: Int,
)
