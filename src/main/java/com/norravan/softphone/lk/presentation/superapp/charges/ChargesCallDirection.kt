package com.norravan.softphone.lk.presentation.superapp.charges

/** Call direction of a detailing row. */
enum class ChargesCallDirection { IN, OUT, INTERNAL, UNKNOWN }
