package com.norravan.softphone.lk.presentation.superapp.charges

/** Quick date-range shortcuts. */
internal enum class RangeShortcut { YESTERDAY, WEEK, MONTH }
