/*
 * A click action that flips one record's expanded flag in a shared snapshot map keyed by the
 * record's id.
 */
package com.norravan.softphone.lk.presentation.screens.services

import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.norravan.softphone.core.model.lk.ServiceNumber

private class ExpandRecordToggle(
  private val expandedRecords: SnapshotStateMap<Int, Boolean>,
  private val record: ServiceNumber,
  private val expanded: Boolean,
) : () -> Unit {
  override fun invoke() {
    // This writes the negation of the flag captured at construction, not of the map's current
    // entry.
    expandedRecords[record.id] = !expanded
  }
}
