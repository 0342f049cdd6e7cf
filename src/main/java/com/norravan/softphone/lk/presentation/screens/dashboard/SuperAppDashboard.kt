/*
 * Renders the dashboard home as one vertically scrolling column: a clickable profile row, then a
 * balance block driven by state.snapshot, then a grid of module tiles with three per row. Beyond
 * the scroll position, the screen keeps no state of its own. Every action goes back out through
 * the callbacks, so the caller owns navigation and reloading. The balance block chooses among
 * three cases in order: a present snapshot wins even while loading; otherwise a spinner shows
 * while state.isLoading; otherwise an error block appears whose retry calls onRetryData. The tile
 * list comes from moduleTiles, which always keeps the softphone and drops each other module whose
 * show flag is false.
 */
package com.norravan.softphone.lk.presentation.screens.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.norravan.softphone.lk.presentation.MainUiState
import com.norravan.softphone.lk.presentation.superapp.SuperAppBlockSpinner
import com.norravan.softphone.lk.presentation.superapp.SuperAppErrorBlock
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkFormatting
import com.norravan.softphone.lk.presentation.superapp.rememberImageBitmap
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.components.DashboardCard
import com.norravan.superapp.designsystem.components.KitTextLink
import com.norravan.superapp.designsystem.components.SecondaryButton
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.tokens.TypographyTokens
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_account_number_label
import torbeto.lk.generated.resources.lk_more_profile_item
import torbeto.lk.generated.resources.main_all_operations
import torbeto.lk.generated.resources.main_balance
import torbeto.lk.generated.resources.main_services_all
import torbeto.lk.generated.resources.main_top_up

/**
 * The super-app home of the dashboard stack: the profile, the balance with top-up, the links to
 * the charges and the services, and the tiles of the host's modules.
 */
@Composable
fun SuperAppDashboard(
    state: MainUiState,
    modules: SuperAppModuleActions,
    onOpenProfile: () -> Unit,
    profileName: String?,
    profileAvatar: ByteArray?,
    onOpenBilling: () -> Unit,
    onOpenCharges: () -> Unit,
    onOpenServicesList: () -> Unit,
    onRetryData: () -> Unit,
) {
    // Held in a local val so the null check in the when below smart-casts it to non-null inside
    // the card branch.
    val snapshot = state.snapshot
    // Undecodable bytes show the placeholder disc instead of failing the screen.
    val avatar = rememberImageBitmap(profileAvatar)
    // Padding comes after verticalScroll, so it applies to the scrolled content and scrolls with
    // it instead of framing the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SuperAppTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The whole row is the tap target for onOpenProfile, so tapping the avatar or the name
        // does the same thing.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenProfile),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The image and the fallback share one modifier, so both take the same 40 dp circle
            // and the name keeps its position whether or not a bitmap exists.
            val avatarModifier = Modifier.size(40.dp).clip(CircleShape)
            if (avatar != null) {
                Image(bitmap = avatar, contentDescription = null, modifier = avatarModifier)
            } else {
                // Without a bitmap, an empty disc filled with the primary button container colour
                // takes the avatar's place.
                Box(avatarModifier.background(SuperAppTheme.colors.buttonPrimaryContainer))
            }
            // The name falls back in order: the passed profileName, then the snapshot user's
            // shortName, then the generic profile label. For example, a null profileName with a
            // null snapshot shows the label.
            Text(
                text = profileName ?: snapshot?.user?.shortName ?: stringResource(Res.string.lk_more_profile_item),
                color = SuperAppTheme.colors.textPrimary,
                style = TypographyTokens.medium16.toTextStyle(),
            )
        }
        when {
            // This case is checked first, so once data exists a reload keeps showing the previous
            // card rather than a spinner.
            snapshot != null -> DashboardCard(modifier = Modifier.fillMaxWidth(), horizontalPadding = 16) {
                // The caption is the balance label and the formatted account-number label, joined
                // by a middle dot, with the account id taken from currentAccount.
                Text(
                    text = stringResource(Res.string.main_balance) + " · " +
                        stringResource(Res.string.lk_account_number_label, snapshot.currentAccount.accountId),
                    color = SuperAppTheme.colors.textSecondary,
                    style = TypographyTokens.regular14.toTextStyle(),
                )
                // The amount and the currency both come from currentAccount;
                // SuperAppLkFormatting.moneyString does the formatting.
                Text(
                    text = SuperAppLkFormatting.moneyString(snapshot.currentAccount.balance, snapshot.currentAccount.currency),
                    color = SuperAppTheme.colors.textPrimary,
                    style = TypographyTokens.semibold20.toTextStyle(),
                )
                // The operations link goes to onOpenCharges and the top-up button goes to
                // onOpenBilling.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    KitTextLink(text = stringResource(Res.string.main_all_operations), onClick = onOpenCharges)
                    // This weighted spacer takes the free width, pushing the link to the left edge
                    // and the top-up button to the right.
                    Spacer(Modifier.weight(1f))
                    SecondaryButton(text = stringResource(Res.string.main_top_up), onClick = onOpenBilling)
                }
                // The services link sits on its own line under the row, still inside the balance
                // card.
                KitTextLink(text = stringResource(Res.string.main_services_all), onClick = onOpenServicesList)
            }
            // Reached only without a snapshot; the error block gets state.infoMessage as its
            // detail, which may be null.
            state.isLoading -> SuperAppBlockSpinner()
            else -> SuperAppErrorBlock(detail = state.infoMessage, onRetry = onRetryData)
        }
        // Tiles are cut into rows of three. With the softphone and four enabled modules, the 5
        // tiles give one row of 3 and one row of 2, and the shorter row is padded at its end.
        moduleTiles(modules).chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Each pair is destructured into the module, used for image and title, and its
                // click callback, attached to the whole tile.
                row.forEach { (module, onClick) ->
                    DashboardCard(
                        modifier = Modifier.weight(1f).clickable(onClick = onClick),
                        horizontalPadding = 12,
                    ) {
                        // A module with no image gets a text-only tile, not an empty image slot.
                        superAppModuleImage(module)?.let { image ->
                            Image(painter = painterResource(image), contentDescription = null, modifier = Modifier.size(40.dp))
                        }
                        // The tile's title comes from superAppModuleTitle, so the text shown
                        // depends only on the module value.
                        Text(
                            text = superAppModuleTitle(module),
                            color = SuperAppTheme.colors.textPrimary,
                            style = TypographyTokens.regular14.toTextStyle(),
                        )
                    }
                }
                // Keeps the tiles of a short last row as wide as the others.
                repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** The host's modules it lets show, with their click callbacks; the softphone is always there. */
private fun moduleTiles(modules: SuperAppModuleActions): List<Pair<SuperAppModule, () -> Unit>> = listOfNotNull(
    SuperAppModule.SOFTPHONE to modules.softphone,
    (SuperAppModule.ROOMS to modules.rooms).takeIf { modules.showRooms },
    (SuperAppModule.CONFERENCES to modules.conferences).takeIf { modules.showConferences },
    (SuperAppModule.CONTACT_CENTER to modules.contactCenter).takeIf { modules.showContactCenter },
    (SuperAppModule.AI_AGENTS to modules.aiAgents).takeIf { modules.showAiAgents },
    (SuperAppModule.SHOP to modules.shop).takeIf { modules.showShop },
)
