/*
 * Holds the left pane's collapsed flag together with a callback to toggle it.
 */
package com.norravan.softphone.lk.presentation.superapp.home

internal class LeftPaneState(
    val collapsed: Boolean,
    val toggle: () -> Unit,
)
