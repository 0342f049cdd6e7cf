package com.norravan.softphone.lk.presentation.superapp

import androidx.compose.runtime.MutableState
import com.norravan.softphone.core.model.access.ClientAccessMessage
import com.norravan.softphone.core.model.access.RefreshOutcome
import com.norravan.softphone.lk.presentation.superapp.home.LkClientAccess

// Runs the client-access refresh and reports a failed check; the running flag clears however
// the refresh ends
internal suspend fun refreshAccess(access: LkClientAccess, running: MutableState<Boolean>) {
    try {
        // Only a FAILED outcome posts a message; an exception from refresh skips it and propagates
        // after the flag clears.
        if (access.refresh() == RefreshOutcome.FAILED) {
            access.onMessage(ClientAccessMessage.REFRESH_FAILED)
        }
    } finally {
        running.value = false
    }
}
