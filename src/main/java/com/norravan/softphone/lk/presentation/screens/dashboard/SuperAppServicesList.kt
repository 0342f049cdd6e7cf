/*
 * Lays out the services screen from lists that are already loaded: one card per NDC type holding
 * its numbers, then one tariff card per service product. Loading or failure during a reload
 * appears as a trailing item. When both lists are empty, the whole screen is instead a spinner, an
 * error block or the empty state, in that priority. Taps pass ids outward: onOpenServices gets the
 * number's id and onOpenRecords gets the product's serviceTypeId. onRetryLoad serves both the
 * retry button and the desktop refresh shortcut. ndcTitle turns an NDC type id into a section
 * title.
 */
package com.norravan.softphone.lk.presentation.screens.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.ServiceNumberCategory
import com.norravan.softphone.core.model.lk.ServiceProductCategory
import com.norravan.softphone.lk.presentation.components.desktopRefreshShortcut
import com.norravan.softphone.lk.presentation.superapp.SuperAppBlockSpinner
import com.norravan.softphone.lk.presentation.superapp.SuperAppErrorBlock
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkFormatting
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.components.DashboardCard
import com.norravan.superapp.designsystem.components.EmptyState
import com.norravan.superapp.designsystem.components.ListCell
import com.norravan.superapp.designsystem.components.ServiceTariffCard
import com.norravan.superapp.designsystem.icons.LkIcons
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.tokens.TypographyTokens
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_services_count
import torbeto.lk.generated.resources.lk_services_empty_subtitle
import torbeto.lk.generated.resources.lk_services_empty_title
import torbeto.lk.generated.resources.main_category_geographic
import torbeto.lk.generated.resources.main_category_mobile
import torbeto.lk.generated.resources.main_category_other
import torbeto.lk.generated.resources.main_category_toll_free
import org.jetbrains.compose.resources.stringResource

/**
 * The account's numbers, grouped by NDC type, each opening its management screen, then the service
 * products, each opening its records. Loading and failure cover the screen only while nothing is
 * there to show.
 */
@Composable
fun SuperAppServicesList(
    serviceNumbers: List<ServiceNumber>,
    categories: List<ServiceNumberCategory>,
    serviceProducts: List<ServiceProductCategory>,
    onOpenServices: (Int) -> Unit,
    onOpenRecords: (Int) -> Unit,
    isLoading: Boolean,
    loadFailed: Boolean,
    onRetryLoad: () -> Unit,
) {
    // The full-screen states need both lists empty. If only products are present, the list still
    // shows and simply has no number cards.
    if (serviceNumbers.isEmpty() && serviceProducts.isEmpty()) {
        // Loading is checked before failure, so a retry in progress shows the spinner even when
        // the previous load failed.
        when {
            isLoading -> SuperAppBlockSpinner()
            // The retry here calls the same onRetryLoad as the trailing error item and the refresh
            // shortcut.
            loadFailed -> SuperAppErrorBlock(detail = null, onRetry = onRetryLoad, modifier = Modifier.padding(16.dp))
            else -> EmptyState(
                icon = LkIcons.public,
                title = stringResource(Res.string.lk_services_empty_title),
                subtitle = stringResource(Res.string.lk_services_empty_subtitle),
                modifier = Modifier.fillMaxSize(),
            )
        }
        // Returning early keeps the LazyColumn out of composition while there is nothing to list.
        return
    }
    // The desktop refresh shortcut calls onRetryLoad too, so it reloads the same way the retry
    // button does.
    LazyColumn(
        modifier = Modifier.fillMaxSize().desktopRefreshShortcut(onRetryLoad),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // groupBy keeps the order in which each ndcTypeId first appears, so sections follow
        // serviceNumbers' order rather than numeric order. Each id yields exactly one entry, which
        // keeps the "ndc:" keys distinct.
        serviceNumbers.groupBy { it.ndcTypeId }.forEach { (ndcTypeId, numbers) ->
            item(key = "ndc:$ndcTypeId") {
                // The category is optional; when no category has this ndcTypeId, the header shows
                // only the NDC title.
                val category = categories.firstOrNull { it.ndcTypeId == ndcTypeId }
                DashboardCard(horizontalPadding = 0, verticalPadding = 8) {
                    // The header is the NDC title plus the category's city names joined with ", ".
                    // A missing or blank city list is dropped, so no dangling " · " appears. For
                    // example, cities A and B give "Title · A, B".
                    Text(
                        text = listOfNotNull(
                            ndcTitle(ndcTypeId),
                            category?.cities?.joinToString { it.name }?.takeIf { it.isNotBlank() },
                        ).joinToString(" · "),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = SuperAppTheme.colors.textSecondary,
                        style = TypographyTokens.regular14.toTextStyle(),
                    )
                    // Each number becomes a chevron row that opens its management screen by
                    // number.id.
                    numbers.forEach { number ->
                        ListCell(
                            title = SuperAppLkFormatting.numberLabel(number.phone, number.displayName),
                            showChevron = true,
                            onClick = { onOpenServices(number.id) },
                        )
                    }
                }
            }
        }
        // Keys rely on serviceTypeId being distinct across products; the "svc:" prefix keeps them
        // apart from the section keys.
        items(serviceProducts, key = { "svc:${it.serviceTypeId}" }) { product ->
            ServiceTariffCard(
                icon = null,
                title = serviceProductTitle(product),
                price = product.price?.let { SuperAppLkFormatting.pricePeriod(it, product.currency, product.periodKey) },
                state = listOfNotNull(
                    stringResource(Res.string.lk_services_count, product.count),
                    product.tariffName,
                ).joinToString(" · "),
                badges = product.badges,
                onClick = { onOpenRecords(product.serviceTypeId) },
            )
        }
        // Once content is on screen, a running load or a failure is appended below the list rather
        // than replacing it, with loading taking precedence.
        if (isLoading) {
            item { SuperAppBlockSpinner() }
        } else if (loadFailed) {
            item { SuperAppErrorBlock(detail = null, onRetry = onRetryLoad) }
        }
    }
}

/**
 * Ids 1, 2 and 4 have their own titles. Every other id, 3 included, falls back to the "other"
 * title.
 */
@Composable
private fun ndcTitle(ndcTypeId: Int): String = stringResource(
    when (ndcTypeId) {
        1 -> Res.string.main_category_geographic
        2 -> Res.string.main_category_mobile
        4 -> Res.string.main_category_toll_free
        else -> Res.string.main_category_other
    },
)
