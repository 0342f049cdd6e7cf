/*
 * Holds one click callback per dashboard module plus visibility flags that default to true;
 * softphone has no flag, so it cannot be hidden here.
 */
package com.norravan.softphone.lk.presentation.screens.dashboard

data class SuperAppModuleActions(
    val softphone: () -> Unit,
    val rooms: () -> Unit,
    val conferences: () -> Unit,
    val contactCenter: () -> Unit,
    val aiAgents: () -> Unit,
    val shop: () -> Unit,
    val showRooms: Boolean = true,
    val showConferences: Boolean = true,
    val showContactCenter: Boolean = true,
    val showAiAgents: Boolean = true,
    val showShop: Boolean = true,
)
