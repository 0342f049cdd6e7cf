package com.norravan.softphone.lk.presentation.superapp.services

/** Bundle of user-initiated callbacks for the Services screen. */
class ServicesActions(
    val onBack: () -> Unit,
    val onOpenCategory: (ServiceCategoryUi) -> Unit,
    val onCloseRecords: () -> Unit,
    val onRetry: () -> Unit,
    val onRetryRecords: () -> Unit,
    val onOpenRoaming: () -> Unit,
    val onOpenSimNumbers: (() -> Unit)?,
    val onOpenEsimCards: (() -> Unit)?,
    val onToggleOption: (recordId: Int, NumberOptionUi) -> Unit,
    val onSetOptionQuantity: (recordId: Int, NumberOptionUi, quantity: Int) -> Unit,
    val onConfirmOptionChange: () -> Unit,
    val onDismissOptionChange: () -> Unit,
    val onManageRecord: ((Int) -> Unit)? = null,
)
