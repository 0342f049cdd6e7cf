package com.norravan.softphone.lk.presentation.screens.dashboard

import androidx.compose.runtime.Composable
import com.norravan.softphone.core.model.lk.ServiceProductCategory
import com.norravan.softphone.lk.presentation.superapp.services.serviceTitle

/** The product's title by its serviceTypeId, as the services catalogue names it. */
@Composable
fun serviceProductTitle(product: ServiceProductCategory): String = serviceTitle(product.serviceTypeId, product.name)
