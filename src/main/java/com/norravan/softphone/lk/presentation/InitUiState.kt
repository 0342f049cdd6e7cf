/*
 * Start-up state that begins in loading mode with no status or error set.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.AppStatus

data class InitUiState(
    val isLoading: Boolean = true,
    val appStatus: AppStatus? = null,
    val errorMessage: String? = null,
)
