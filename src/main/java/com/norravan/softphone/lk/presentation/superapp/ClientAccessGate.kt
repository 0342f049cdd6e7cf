package com.norravan.softphone.lk.presentation.superapp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norravan.softphone.core.model.access.GatedEntry
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.components.Spinner

/**
 * Shows [content] only when [entry] is [GatedEntry.OPEN]. Otherwise calls [onLeave] once on
 * composition and shows a centered spinner over the theme background meanwhile.
 *
 * `rememberUpdatedState` keeps the latest [onLeave] without relaunching the effect on
 * recomposition.
 */
@Composable
fun ClientAccessGate(entry: GatedEntry, onLeave: () -> Unit, content: @Composable () -> Unit) {
    // Every value other than OPEN takes the leave path below, not only an explicitly closed one.
    if (entry == GatedEntry.OPEN) {
        content()
        return
    }
    val leave by rememberUpdatedState(onLeave)
    // Keyed on Unit, so it fires once while this branch stays composed. Returning to OPEN and then
    // leaving it again launches it anew.
    LaunchedEffect(Unit) { leave() }
    Box(modifier = Modifier.fillMaxSize().background(SuperAppTheme.colors.background),
        contentAlignment = Alignment.Center) {
        Spinner()
    }
}
