/*
 * Draws one lazy list row as a full-width card with rounded corners. Each call takes an index,
 * reads that record from the captured items list, and works out whether the record is expanded
 * from the shared map keyed by record id. The expanded state, the quote flags, the pending quote
 * and the quote callback then pass unchanged into the card content.
 */
package com.norravan.softphone.lk.presentation.screens.services

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.presentation.PendingServiceOptionQuote

class SuperAppRecordItem(
  private val items: List<Any?>,
  private val expandedRecords: SnapshotStateMap<Int, Boolean>,
  private val canManage: Boolean,
  private val isQuoteLoading: Boolean,
  private val pendingQuote: PendingServiceOptionQuote?,
  private val isApplying: Boolean,
  private val onQuoteOption: (recordId: Int, optionId: Int, amount: Int, isSwitch: Boolean) -> Unit,
) {
  @Composable
  public operator fun invoke(
    itemScope: LazyItemScope,
    index: Int,
  ) {
    // Every item at the given index must be a ServiceNumber, or this cast throws.
    val record = items[index] as ServiceNumber
    // A record with no entry, or with a false entry, counts as collapsed. Reading the snapshot map
    // here recomposes the row when that entry changes.
    val expanded = expandedRecords[record.id] == true
    Card(
      modifier = Modifier.fillMaxWidth(),
      shape = RoundedCornerShape(18.dp),
      colors = CardDefaults.cardColors(
        containerColor = Theme.colors.cardBackgroundColor,
      ),
    ) {
      // The call returns a function of ColumnScope. It is applied with the Card's own content
      // scope as its receiver.
      SuperAppServiceRecordCardContent(
        expandedRecords = expandedRecords,
        expanded = expanded,
        record = record,
        canManage = canManage,
        isQuoteLoading = isQuoteLoading,
        pendingQuote = pendingQuote,
        isApplyingQuote = isApplying,
        onQuoteServiceOption = onQuoteOption,
      )(this)
    }
  }
}
