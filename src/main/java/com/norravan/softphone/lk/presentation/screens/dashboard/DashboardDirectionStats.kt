/*
 * Loads direction stats for one service number when its row is expanded. Success and failure are
 * recorded per number id in two snapshot maps.
 */
package com.norravan.softphone.lk.presentation.screens.dashboard

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.norravan.softphone.core.model.lk.ServiceNumber

internal suspend fun loadDirectionStats(
    expanded: Boolean,
    directionLoaded: Boolean,
    failedDirectionStats: SnapshotStateMap<Int, Boolean>,
    number: ServiceNumber,
    onLoadDirections: suspend (Int) -> Boolean,
    loadedDirectionStats: SnapshotStateMap<Int, Boolean>
) {
    // Skips when the row is collapsed or already loaded, so that row is not fetched again.
    if (expanded && !directionLoaded) {
        // Clearing the failure flag first lets a retry hide the old error while the suspend call
        // runs.
        failedDirectionStats[number.id] = false
        val loaded = onLoadDirections(number.id)
        loadedDirectionStats[number.id] = loaded
        // Failure is the inverse of the result: false gives loaded=false and failed=true.
        failedDirectionStats[number.id] = !loaded
    }
}
