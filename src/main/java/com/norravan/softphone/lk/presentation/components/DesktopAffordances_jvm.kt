package com.norravan.softphone.lk.presentation.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollbarAdapter2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val isLkDesktop = true

/**
 * JVM side of the expect/actual pair: always reports true, so shared code takes its desktop-only
 * branches on this target.
 */
actual fun isLkDesktop(): Boolean = isLkDesktop

/**
 * The two overloads differ only in state type; each passes its state to the adapter so the
 * scrollbar tracks that list or scroll.
 */
@Composable
actual fun LkVerticalScrollbar(
    state: LazyListState,
    modifier: Modifier
) {
    VerticalScrollbar(
        adapter = rememberScrollbarAdapter2(state),
        modifier = modifier
    )
}

@Composable
actual fun LkVerticalScrollbar(
    state: ScrollState,
    modifier: Modifier
) {
    VerticalScrollbar(
        adapter = rememberScrollbarAdapter2(state),
        modifier = modifier
    )
}
