package com.norravan.softphone.lk.presentation.superapp.charges

import com.norravan.softphone.core.model.lk.DetailsSegment
import kotlinx.datetime.LocalDate

/** Callbacks the detailing screen can invoke. */
class ChargesActions(
    val onBack: () -> Unit,
    val onSelectNumber: (number: String) -> Unit,
    val onSelectRange: (from: LocalDate, to: LocalDate) -> Unit,
    val onSelectSegment: (DetailsSegment) -> Unit,
)
