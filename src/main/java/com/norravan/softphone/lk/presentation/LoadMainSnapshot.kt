/*
 * Picks one of two repository calls for the main snapshot, both given the session:
 * refreshMainSnapshot when forceRefresh is true, otherwise loadMainSnapshot.
 */
package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.UserSession

internal suspend fun LKMobileStateHolder.loadMainSnapshot(
    forceRefresh: Boolean,
    session: UserSession,
): MainSnapshot = if (forceRefresh) {
    repository.refreshMainSnapshot(session)
} else {
    repository.loadMainSnapshot(session)
}
