package com.norravan.softphone.lk.presentation.superapp

/** A requested option: the record it belongs to, plus the option's id and name. */
internal data class RequestedOption(val recordId: Int, val optionId: Int, val optionName: String)
