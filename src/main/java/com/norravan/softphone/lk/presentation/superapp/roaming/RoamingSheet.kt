package com.norravan.softphone.lk.presentation.superapp.roaming

/**
 * Each value names one sheet of the screen.
 */
internal enum class RoamingSheet { IN_COUNTRY, OUT_COUNTRY, TYPE }
