package com.norravan.softphone.lk.presentation.superapp

/**
 * Handle for an access refresh: whether one is [running], and [start] to begin one.
 */
internal class AccessRefresh(val running: Boolean, val start: () -> Unit)
