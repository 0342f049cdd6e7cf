package com.norravan.softphone.lk.presentation.superapp.home

/** Mutable holder for the `played` value, saveable through [Saver]. */
internal class ChargesPlayback(var played: String? = null) {
    companion object {
        /**
         * Only played is saved; when it is null nothing is stored and the holder starts afresh.
         */
        val Saver: androidx.compose.runtime.saveable.Saver<ChargesPlayback, String> =
            androidx.compose.runtime.saveable.Saver(
                save = { it.played },
                restore = { ChargesPlayback(it) },
            )
    }
}
