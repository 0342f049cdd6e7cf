/*
 * Supplies the desktop (JVM) side of two UI hooks: a desktop flag that is always true, and
 * vertical scrollbar composables. Both LkVerticalScrollbar overloads wrap VerticalScrollbar with
 * an adapter, built from either a lazy list state or a plain scroll state.
 */
package com.norravan.softphone.lk.presentation.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val isLkDesktop = true

/**
 * Always reports true, so shared code takes its desktop-only branches on this target.
 */
fun isLkDesktop(): Boolean = isLkDesktop

@Composable
fun LkVerticalScrollbar(
    listState: LazyListState,
    modifier: Modifier
) {
    VerticalScrollbar(
        adapter = rememberScrollbarAdapter(listState),
        modifier = modifier
    )
}

/**
 * This overload takes a plain ScrollState, such as one used with Modifier.verticalScroll.
 * rememberScrollbarAdapter keeps the adapter across recompositions.
 */
@Composable
fun LkVerticalScrollbar(
    state: ScrollState,
    modifier: Modifier
) {
    VerticalScrollbar(
        adapter = rememberScrollbarAdapter(state),
        modifier = modifier
    )
}
