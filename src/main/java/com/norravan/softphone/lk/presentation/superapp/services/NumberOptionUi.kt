package com.norravan.softphone.lk.presentation.superapp.services

/**
 * The control decides which field is read: checked for SWITCH, value for STEPPER.
 */
data class NumberOptionUi(
    val id: Int,
    val name: String,
    val control: OptionControl,
    /** On/off state. */
    val checked: Boolean,
    /** Current value for a stepper. */
    val value: Int,
    /** Price label, already a display string. */
    val priceLine: String?,
    val isEnabled: Boolean,
    val isChangeable: Boolean,
    val isShowable: Boolean,
)
