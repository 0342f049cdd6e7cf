/*
 * Renders a scrollable screen with a clickable summary card (contract and account ids, user name,
 * contragent name, verification badge), a fixed menu list, and a logout confirmation sheet. Each
 * displayed value is taken from the softphone user contragent first, then from the snapshot, and
 * finally from the lk_no_data string. Navigation uses optional callbacks; when one is null, the
 * screen pushes the matching MoreStackRoute through onNavigateToRoute. Logout takes two steps: the
 * menu item only sets a local flag that shows a modal bottom sheet, and onLogout is called only
 * from that sheet's confirm button.
 */
package com.norravan.softphone.lk.presentation.screens.more

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.norravan.softphone.core.model.contragent.VerificationStatuses
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.userContragent.UserContragent
import com.norravan.softphone.core_ui.constants.Defaults
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.DefaultBottomSheetContent
import com.norravan.softphone.core_ui.views.DefaultSpacer
import com.norravan.softphone.core_ui.views.clickables.DefaultButton
import com.norravan.softphone.lk.navigation.MoreStackRoute
import com.norravan.softphone.lk.presentation.components.LkMenuItem
import com.norravan.softphone.lk.presentation.components.MenuChevronIcon
import com.norravan.softphone.lk.presentation.components.MenuIconType
import com.norravan.softphone.lk.presentation.components.VerificationIcon
import com.norravan.softphone.lk.presentation.components.normalizeOptionalText

import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_account_number_label
import torbeto.lk.generated.resources.lk_contract_label
import torbeto.lk.generated.resources.lk_more_about_item
import torbeto.lk.generated.resources.lk_more_billing_item
import torbeto.lk.generated.resources.lk_more_contragent_label
import torbeto.lk.generated.resources.lk_more_help_item
import torbeto.lk.generated.resources.lk_more_logout
import torbeto.lk.generated.resources.lk_more_logout_confirm_text
import torbeto.lk.generated.resources.lk_more_logout_confirm_title
import torbeto.lk.generated.resources.lk_more_open_softphone
import torbeto.lk.generated.resources.lk_more_profile_item
import torbeto.lk.generated.resources.lk_more_user_label
import torbeto.lk.generated.resources.lk_more_verification_needed
import torbeto.lk.generated.resources.lk_more_verification_success
import torbeto.lk.generated.resources.lk_no_data
import torbeto.lk.generated.resources.lk_option_change_dismiss

import org.jetbrains.compose.resources.stringResource

/**
 * snapshot and softphoneUserContragent may both be null, in which case the name and contragent
 * both show lk_no_data and the contract row is omitted. onOpenProfile, onOpenBilling and
 * onOpenAbout can be null to fall back to route navigation. onOpenSoftphoneNow and onLogout are
 * required and are called as given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun More(
    snapshot: MainSnapshot?,
    softphoneUserContragent: UserContragent?,
    onOpenSoftphoneNow: () -> Unit,
    onOpenProfile: (() -> Unit)?,
    onOpenBilling: (() -> Unit)?,
    onOpenAbout: (() -> Unit)?,
    onNavigateToRoute: (MoreStackRoute) -> Unit,
    onLogout: () -> Unit,
) {
    // The scroll state is remembered so the scroll position survives recomposition. The Column
    // below uses it because the card plus six menu items can be taller than the screen.
    val scrollState = rememberScrollState()
    val user = snapshot?.user
    // The name is resolved in priority order: the contragent user's fullName, then the snapshot
    // user's shortName, then lk_no_data. Any source for which normalizeOptionalText returns null
    // falls through to the next. For example, with fullName null and shortName "Ann", the card
    // shows "Ann".
    val name = normalizeOptionalText(softphoneUserContragent?.user?.fullName)
        ?: normalizeOptionalText(user?.shortName)
        ?: stringResource(Res.string.lk_no_data)
    // Unlike the name, the contragent has no snapshot fallback. It comes only from
    // softphoneUserContragent, otherwise lk_no_data.
    val contragent = normalizeOptionalText(softphoneUserContragent?.contragent?.shortName)
        ?: stringResource(Res.string.lk_no_data)
    // Either source can mark the account verified. A status of VERIFIED, VERIFIED_COMMERCE or
    // PRECHECKED is enough even if user.isVerified is false. A null contragent yields a null
    // status, which is not in the set, so only the snapshot flag decides. A null user compares as
    // not true.
    val isVerified = softphoneUserContragent?.contragent?.verificationStatus in setOf(
        VerificationStatuses.VERIFIED,
        VerificationStatuses.VERIFIED_COMMERCE,
        VerificationStatuses.PRECHECKED,
    ) || user?.isVerified == true
    // The flag is remembered without keys, so it resets to false whenever More leaves composition.
    // While it is true, the logout sheet at the end of this function is composed.
    var showLogoutConfirmation by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = Defaults.primaryScreenHorizontalPadding),
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        // Clicking the card behaves exactly like the Profile menu item. Because invoke returns a
        // non-null Unit, the elvis branch runs only when onOpenProfile itself is null.
        Card(
            onClick = {
                onOpenProfile?.invoke() ?: onNavigateToRoute(MoreStackRoute.Profile)
            },
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = Theme.colors.cardBackgroundColor),
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
            ) {
                // weight(1f) lets the text column take all width except the chevron's, so the long
                // texts ellipsize instead of pushing the chevron out.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    // The contract/account row and its trailing spacer appear only when the
                    // snapshot has a currentAccount. Otherwise the card starts with the name.
                    snapshot?.currentAccount?.let { account ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text(
                                text = stringResource(Res.string.lk_contract_label, account.contractId),
                                color = Theme.colors.primaryTextColor,
                                style = Theme.typography.medium14,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            DefaultSpacer(isVertical = false)
                            // The parentheses are added around the formatted resource string in
                            // code, not inside the resource. The account id is drawn in the
                            // secondary color next to the contract id.
                            Text(
                                text = "(${stringResource(Res.string.lk_account_number_label, account.accountId)})",
                                color = Theme.colors.secondaryTextColor,
                                style = Theme.typography.medium14,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                        DefaultSpacer()
                    }

                    Text(
                        text = name,
                        color = Theme.colors.primaryTextColor,
                        style = Theme.typography.medium16,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Each value is followed by a fixed 4dp gap and a small secondary-colored
                    // caption naming what the value is.
                    Spacer(modifier = Modifier.fillMaxWidth().height(4.dp))
                    Text(
                        text = stringResource(Res.string.lk_more_user_label),
                        color = Theme.colors.secondaryTextColor,
                        style = Theme.typography.regular12,
                    )

                    DefaultSpacer()

                    Text(
                        text = contragent,
                        color = Theme.colors.primaryTextColor,
                        style = Theme.typography.medium16,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(modifier = Modifier.fillMaxWidth().height(4.dp))
                    Text(
                        text = stringResource(Res.string.lk_more_contragent_label),
                        color = Theme.colors.secondaryTextColor,
                        style = Theme.typography.regular12,
                    )
                    DefaultSpacer()

                    // The icon, text and text color all derive from the same isVerified value.
                    // True gives the success text in the success accent color; false gives the
                    // verification-needed text in the error accent color.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        VerificationIcon(
                            verified = isVerified,
                            size = 17.dp,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = if (isVerified) {
                                stringResource(Res.string.lk_more_verification_success)
                            } else {
                                stringResource(Res.string.lk_more_verification_needed)
                            },
                            color = if (isVerified) {
                                Theme.colors.successAccentColor
                            } else {
                                Theme.colors.errorAccentColor
                            },
                            style = Theme.typography.medium12,
                        )
                    }
                }

                // The chevron sits outside the weighted column, so it stays aligned to the card's
                // end edge.
                MenuChevronIcon(
                    tint = Theme.colors.primaryIconColor,
                    size = 16.dp,
                )
            }
        }

        DefaultSpacer()

        // Profile, Billing and About use the same callback-or-route fallback as the card. Help has
        // no override and always pushes MoreStackRoute.Help. Open softphone passes
        // onOpenSoftphoneNow straight through.
        Column {
            LkMenuItem(stringResource(Res.string.lk_more_profile_item), icon = MenuIconType.PROFILE, isLast = false) {
                onOpenProfile?.invoke() ?: onNavigateToRoute(MoreStackRoute.Profile)
            }
            LkMenuItem(stringResource(Res.string.lk_more_billing_item), icon = MenuIconType.WALLET, isLast = false) {
                onOpenBilling?.invoke() ?: onNavigateToRoute(MoreStackRoute.Billing)
            }
            LkMenuItem(stringResource(Res.string.lk_more_help_item), icon = MenuIconType.HELP, isLast = false) {
                onNavigateToRoute(MoreStackRoute.Help)
            }
            LkMenuItem(stringResource(Res.string.lk_more_about_item), icon = MenuIconType.ABOUT, isLast = false) {
                onOpenAbout?.invoke() ?: onNavigateToRoute(MoreStackRoute.About)
            }
            LkMenuItem(
                title = stringResource(Res.string.lk_more_open_softphone),
                icon = MenuIconType.SOFTPHONE,
                isLast = false,
                onClick = onOpenSoftphoneNow,
            )
            // Only this item has isLast = true and danger = true. Tapping it does not log out; it
            // only raises the flag that shows the confirmation sheet.
            LkMenuItem(stringResource(Res.string.lk_more_logout), icon = MenuIconType.EXIT, isLast = true, danger = true) {
                showLogoutConfirmation = true
            }
        }

        Spacer(modifier = Modifier.height(24.dp))
    }

    // The sheet is composed after the scrolling Column, not inside it, so it is not part of the
    // scroll content.
    if (showLogoutConfirmation) {
        // The state is created inside the if, so each time the sheet is shown it starts from a new
        // state. skipPartiallyExpanded opens it fully rather than half-expanded.
        val logoutSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Dismissing the sheet by any route handled by onDismissRequest clears the flag, which
        // removes the sheet from composition. dragHandle = null means no handle is drawn.
        ModalBottomSheet(
            onDismissRequest = { showLogoutConfirmation = false },
            sheetState = logoutSheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = Theme.colors.primaryBackgroundColor,
            scrimColor = Theme.colors.backDropColor,
            dragHandle = null,
        ) {
            DefaultBottomSheetContent(
                title = stringResource(Res.string.lk_more_logout_confirm_title),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        text = stringResource(Res.string.lk_more_logout_confirm_text),
                        color = Theme.colors.primaryTextColor,
                        style = Theme.typography.regular14,
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The confirm button hides the sheet by clearing the flag first, then
                        // calls onLogout. It is the only place in this screen that calls onLogout.
                        DefaultButton(
                            modifier = Modifier.weight(1f),
                            onClick = {
                                showLogoutConfirmation = false
                                onLogout()
                            },
                        ) {
                            Text(text = stringResource(Res.string.lk_more_logout))
                        }
                        // Cancel only clears the flag. All five elevation states are set to 0dp,
                        // and the secondary background color keeps it visually subordinate to the
                        // confirm button.
                        Button(
                            onClick = { showLogoutConfirmation = false },
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(4.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Theme.colors.secondaryBackgroundColor,
                            ),
                            elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                        ) {
                            Text(
                                text = stringResource(Res.string.lk_option_change_dismiss),
                                color = Theme.colors.primaryTextColor,
                            )
                        }
                    }
                }
            }
        }
    }
}
