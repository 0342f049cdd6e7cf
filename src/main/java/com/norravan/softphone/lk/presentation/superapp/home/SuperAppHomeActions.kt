/*
 * Groups five no-argument callbacks, four to open views and one to refresh, in one object.
 */
package com.norravan.softphone.lk.presentation.superapp.home

internal class SuperAppHomeActions(
    val onOpenProfile: () -> Unit,
    val onOpenTopUp: () -> Unit,
    val onOpenCharges: () -> Unit,
    val onOpenServices: () -> Unit,
    val onRefresh: () -> Unit,
)
