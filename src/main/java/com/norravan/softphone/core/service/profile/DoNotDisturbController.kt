package com.norravan.softphone.core.service.profile

import kotlinx.coroutines.flow.StateFlow

enum class DoNotDisturbState { OFF, ON }

val DoNotDisturbState.isOn: Boolean get() = this == DoNotDisturbState.ON

/** The softphone's do-not-disturb mode. */
interface DoNotDisturbController {
    val state: StateFlow<DoNotDisturbState>

    /** Reads the mode anew; [state] follows when the answer comes. */
    fun reread()
}
