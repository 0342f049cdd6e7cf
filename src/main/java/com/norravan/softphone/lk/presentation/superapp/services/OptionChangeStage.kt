package com.norravan.softphone.lk.presentation.superapp.services

/** Which step of an option change failed. */
enum class OptionChangeStage { PRICE, APPLY }
