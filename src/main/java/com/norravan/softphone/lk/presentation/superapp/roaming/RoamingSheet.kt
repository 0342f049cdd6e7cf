package com.norravan.softphone.lk.presentation.superapp.roaming

/**
 * Private to its file; each value names one sheet of the screen.
 */
private enum class RoamingSheet { IN_COUNTRY, OUT_COUNTRY, TYPE }
