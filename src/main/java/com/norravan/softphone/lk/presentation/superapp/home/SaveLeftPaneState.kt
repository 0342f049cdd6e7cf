package com.norravan.softphone.lk.presentation.superapp.home

import com.norravan.softphone.core.repository.BackofficeWorkspacePreferencesRepository

internal suspend fun saveLeftPaneState(
    repository: BackofficeWorkspacePreferencesRepository,
    next: Boolean,
) {
    // Write failures are ignored; the pane state is only a preference.
    runCatching {
        // Boolean.toString stores "true" or "false"; readers of this key must parse that same
        // text.
        repository.write("superapp_home.left_pane_collapsed", next.toString())
    }
}
