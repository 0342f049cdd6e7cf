/*
 * Maps each SuperAppModule value to a display title and an optional tile drawable from the
 * generated Compose resources. The title lookup is composable because stringResource must run
 * inside composition. The image lookup returns a plain DrawableResource reference that can be
 * called anywhere.
 */
package com.norravan.softphone.lk.presentation.screens.dashboard

import androidx.compose.runtime.Composable
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.main_home
import torbeto.lk.generated.resources.main_services_title
import torbeto.lk.generated.resources.main_shop
import torbeto.lk.generated.resources.main_tile_ai_agent
import torbeto.lk.generated.resources.main_tile_backoffice
import torbeto.lk.generated.resources.main_tile_conferences
import torbeto.lk.generated.resources.main_tile_contact_center
import torbeto.lk.generated.resources.main_tile_softphone
import torbeto.lk.generated.resources.superapp_promo_numbers
import torbeto.lk.generated.resources.superapp_tile_ai_agent
import torbeto.lk.generated.resources.superapp_tile_backoffice
import torbeto.lk.generated.resources.superapp_tile_contact_center
import torbeto.lk.generated.resources.superapp_tile_softphone
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

/**
 * The when has no else branch, so adding a SuperAppModule value breaks compilation until a title
 * is mapped here.
 */
@Composable
fun superAppModuleTitle(module: SuperAppModule): String = stringResource(
    when (module) {
        SuperAppModule.HOME -> Res.string.main_home
        SuperAppModule.SOFTPHONE -> Res.string.main_tile_softphone
        // ROOMS is titled with the backoffice string rather than one of its own.
        SuperAppModule.ROOMS -> Res.string.main_tile_backoffice
        SuperAppModule.CONFERENCES -> Res.string.main_tile_conferences
        SuperAppModule.CONTACT_CENTER -> Res.string.main_tile_contact_center
        SuperAppModule.AI_AGENTS -> Res.string.main_tile_ai_agent
        SuperAppModule.SHOP -> Res.string.main_shop
        SuperAppModule.SERVICES -> Res.string.main_services_title
    },
)

// Modules without a tile image (e.g. HOME, SERVICES) yield null.
fun superAppModuleImage(module: SuperAppModule): DrawableResource? = when (module) {
    SuperAppModule.SOFTPHONE -> Res.drawable.superapp_tile_softphone
    // ROOMS and CONFERENCES share one tile image, so only their titles tell them apart.
    SuperAppModule.ROOMS, SuperAppModule.CONFERENCES -> Res.drawable.superapp_tile_backoffice
    SuperAppModule.CONTACT_CENTER -> Res.drawable.superapp_tile_contact_center
    SuperAppModule.AI_AGENTS -> Res.drawable.superapp_tile_ai_agent
    SuperAppModule.SHOP -> Res.drawable.superapp_promo_numbers
    else -> null
}
