package com.norravan.softphone.lk.presentation.superapp.services

/** A plaque variant: calls, SMS or internet. */
enum class PlaqueKind { CALL, SMS, INTERNET }
