/*
 * Modules of the super app, from HOME to SERVICES.
 */
package com.norravan.softphone.lk.presentation.screens.dashboard

enum class SuperAppModule { HOME, SOFTPHONE, ROOMS, CONFERENCES, CONTACT_CENTER, AI_AGENTS, SHOP, SERVICES }
