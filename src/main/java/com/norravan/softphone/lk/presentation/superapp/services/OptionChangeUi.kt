package com.norravan.softphone.lk.presentation.superapp.services

/**
 * Option change steps: Pricing, then Confirming, then Applying; Failed records which stage broke
 * and for which option.
 */
sealed interface OptionChangeUi {
    data object Idle : OptionChangeUi

    /** Price request in flight. */
    data class Pricing(val recordId: Int, val optionId: Int) : OptionChangeUi

    /** Price quoted, awaiting the user's confirmation. */
    data class Confirming(
        val optionName: String,
        /** The fully formatted price, shown verbatim. */
        val priceText: String,
    ) : OptionChangeUi

    /** Change request in flight. */
    data class Applying(val recordId: Int, val optionId: Int) : OptionChangeUi

    data class Failed(val stage: OptionChangeStage, val optionName: String) : OptionChangeUi
}
