/*
 * Checks the access rules of ClientContextState: what can, deniesCapability and capabilityEntry
 * answer for each kind of context, plus verificationNotice and accessPhase. A context still
 * loading or unavailable is neither allowed nor denied anything. A Ready context follows its
 * capability set, and Unrestricted allows all.
 */
package com.norravan.softphone.core.model.access

import org.junit.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class ClientAccessRulesTest {
    /**
     * Every Capability constant, so each check covers the whole enum rather than a sample.
     */
    private val all = Capability.entries

    @Test
    fun aContextNotYetKnownAllowsNothingDeniesNothingAndSendsNoOneAway() {
        // The message argument names the state, so a failure shows which of the two broke the
        // rule.
        for (state in listOf(ClientContextState.Loading, ClientContextState.Unavailable)) {
            assertTrue(all.none { state.can(it) }, "$state")
            assertTrue(all.none { state.deniesCapability(it) }, "$state")
            assertTrue(all.all { state.capabilityEntry(it) == GatedEntry.OPEN }, "$state")
            assertNull(verificationNotice(state))
        }
    }

    @Test
    fun aReadyContextAllowsItsCapabilitiesAndDeniesTheRest() {
        val state = ClientContextState.Ready(setOf(Capability.VIEW_BALANCE), VerificationNotice.UPDATE_DATA)
        assertTrue(state.can(Capability.VIEW_BALANCE))
        assertFalse(state.deniesCapability(Capability.VIEW_BALANCE))
        assertEquals(GatedEntry.OPEN, state.capabilityEntry(Capability.VIEW_BALANCE))
        assertFalse(state.can(Capability.VIEW_SERVICES))
        assertTrue(state.deniesCapability(Capability.VIEW_SERVICES))
        // A capability outside the Ready set is denied and its entry is CLOSED, unlike the unknown
        // states, where every entry stays OPEN.
        assertEquals(GatedEntry.CLOSED, state.capabilityEntry(Capability.VIEW_SERVICES))
        assertEquals(VerificationNotice.UPDATE_DATA, verificationNotice(state))
    }

    @Test
    fun anUnrestrictedContextAllowsEverything() {
        val state = ClientContextState.Unrestricted
        assertTrue(all.all { state.can(it) && !state.deniesCapability(it) })
        assertTrue(all.all { state.capabilityEntry(it) == GatedEntry.OPEN })
    }

    @Test
    fun onlyAnUnavailableContextIsDegraded() {
        assertEquals(AccessPhase.DEGRADED, accessPhase(ClientContextState.Unavailable))
        val known = listOf(
            ClientContextState.Loading,
            ClientContextState.Ready(emptySet()),
            ClientContextState.Unrestricted,
        )
        assertTrue(known.none { accessPhase(it) == AccessPhase.DEGRADED })
    }
}
