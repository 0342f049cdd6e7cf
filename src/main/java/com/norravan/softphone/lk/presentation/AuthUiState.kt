/*
 * Immutable auth form state; every field has a default, so AuthUiState() gives step 1 with email
 * login type, password method, empty inputs, no channels and no error.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.AuthMethod
import com.norravan.softphone.core.model.lk.LoginType
import com.norravan.softphone.core.model.lk.VerificationChannel

/**
 * step is a plain Int starting at 1 with no bounds kept here, so any valid range rests on the code
 * that sets it.
 */
data class AuthUiState(
    val step: Int = 1,
    val loginType: LoginType = LoginType.EMAIL,
    val login: String = "",
    val credential: String = "",
    val secondFactorCode: String = "",
    val method: AuthMethod = AuthMethod.PASSWORD,
    val verificationChannels: List<VerificationChannel> = emptyList(),
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val showResetModal: Boolean = false,
    val resetModalText: String = "",
)
