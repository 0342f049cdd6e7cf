package com.norravan.softphone.lk.presentation.superapp.services

/** How an option is edited: an on/off switch or a +/- stepper. */
enum class OptionControl { SWITCH, STEPPER }
