/*
 * Immutable app state grouping the root destination, environment, optional session and the init,
 * auth and main sub-states.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.EnvironmentConfig
import com.norravan.softphone.core.model.lk.UserSession

/**
 * Only environment lacks a default, so each construction must pass it; other changes go through
 * the data-class copy().
 */
data class AppUiState(
    val destination: RootDestination = RootDestination.INIT,
    val environment: EnvironmentConfig,
    val session: UserSession? = null,
    val init: InitUiState = InitUiState(),
    val auth: AuthUiState = AuthUiState(),
    val main: MainUiState = MainUiState(),
)
