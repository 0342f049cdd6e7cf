package com.norravan.softphone.lk.presentation.screens.dashboard

import androidx.compose.runtime.Composable
import com.norravan.softphone.core.model.lk.ServiceProductCategory
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.main_service_ai_agent
import torbeto.lk.generated.resources.main_service_billing_api
import torbeto.lk.generated.resources.main_service_calltracking
import torbeto.lk.generated.resources.main_service_multi_chat
import torbeto.lk.generated.resources.main_service_sim_card
import torbeto.lk.generated.resources.main_service_unknown
import torbeto.lk.generated.resources.main_service_vpbx
import org.jetbrains.compose.resources.stringResource

/**
 * The product's title by its serviceTypeId; an unknown type takes the name the API gives, else
 * "Услуга #N".
 */
@Composable
fun serviceProductTitle(product: ServiceProductCategory): String = when (product.serviceTypeId) {
    1 -> stringResource(Res.string.main_service_vpbx)
    29 -> stringResource(Res.string.main_service_calltracking)
    32 -> stringResource(Res.string.main_service_billing_api)
    38 -> stringResource(Res.string.main_service_multi_chat)
    39 -> stringResource(Res.string.main_service_sim_card)
    40 -> stringResource(Res.string.main_service_ai_agent)
    else -> product.name?.trim()?.takeIf { it.isNotBlank() }
        ?: stringResource(Res.string.main_service_unknown, product.serviceTypeId)
}
