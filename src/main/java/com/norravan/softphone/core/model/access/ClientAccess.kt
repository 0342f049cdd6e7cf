package com.norravan.softphone.core.model.access

import kotlinx.coroutines.flow.StateFlow

enum class Capability { VIEW_BALANCE, TOP_UP, BUY_NUMBER, VIEW_SERVICES, MANAGE_SIM_ESIM, MANAGE_SERVICES }

/** What the client may do in the LK, as the softphone's client context tells it. */
sealed interface ClientContextState {
    /** The first check hasn't answered yet. */
    data object Loading : ClientContextState

    /** The check failed and nothing is known: the LK works degraded. */
    data object Unavailable : ClientContextState

    /** The client may do exactly [capabilities]; [notice] asks it to verify or update its data. */
    data class Ready(
        val capabilities: Set<Capability>,
        val notice: VerificationNotice? = null,
    ) : ClientContextState

    /** The client has no restrictions. */
    data object Unrestricted : ClientContextState
}

enum class AccessPhase { LOADING, READY, DEGRADED }

enum class VerificationNotice { VERIFICATION_REQUIRED, UPDATE_DATA }

/** How a screen gated by a capability may be entered. */
enum class GatedEntry { OPEN, CLOSED }

enum class RefreshOutcome { UPDATED, FAILED }

enum class ClientAccessMessage { REFRESH_FAILED, SERVICE_UNAVAILABLE }

/** The client context, kept between checks. */
interface ClientContextCache {
    val state: StateFlow<ClientContextState>

    /** Checks the context anew; on failure the state keeps what was known. */
    suspend fun refresh(): RefreshOutcome
}

/** The capability is known to be allowed. */
fun ClientContextState.can(capability: Capability): Boolean = when (this) {
    is ClientContextState.Ready -> capability in capabilities
    ClientContextState.Unrestricted -> true
    ClientContextState.Loading, ClientContextState.Unavailable -> false
}

/** The capability is known to be denied; while the context isn't known, nothing is. */
fun ClientContextState.deniesCapability(capability: Capability): Boolean =
    this is ClientContextState.Ready && capability !in capabilities

/** A gated screen stays open unless its capability is denied: an unknown context sends no one away. */
fun ClientContextState.capabilityEntry(capability: Capability): GatedEntry =
    if (deniesCapability(capability)) GatedEntry.CLOSED else GatedEntry.OPEN

fun accessPhase(state: ClientContextState): AccessPhase = when (state) {
    ClientContextState.Loading -> AccessPhase.LOADING
    ClientContextState.Unavailable -> AccessPhase.DEGRADED
    is ClientContextState.Ready, ClientContextState.Unrestricted -> AccessPhase.READY
}

fun verificationNotice(state: ClientContextState): VerificationNotice? =
    (state as? ClientContextState.Ready)?.notice
