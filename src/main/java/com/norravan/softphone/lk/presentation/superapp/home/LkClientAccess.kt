/*
 * Bundles the client context state and a dnd flag with callbacks: a suspending refresh that
 * returns a RefreshOutcome, a reread trigger, and a message handler.
 */
package com.norravan.softphone.lk.presentation.superapp.home

import com.norravan.softphone.core.model.access.ClientAccessMessage
import com.norravan.softphone.core.model.access.ClientContextState
import com.norravan.softphone.core.model.access.RefreshOutcome

class LkClientAccess(
    val state: ClientContextState,
    val dnd: Boolean,
    val refresh: suspend () -> RefreshOutcome,
    val onReread: () -> Unit,
    val onMessage: (ClientAccessMessage) -> Unit,
)
