/*
 * Renders a scrollable profile card showing a name, an email, a verification row and a two-factor
 * row, built from two nullable sources. For name and email, values from the softphone user
 * contragent win, the snapshot's user is the fallback, and a localized no-data string comes last.
 * Verification can come from either source, while the two-factor state is read only from the
 * snapshot. All values are recomputed on each recomposition, and the only remembered state is the
 * scroll position.
 */
package com.norravan.softphone.lk.presentation.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norravan.softphone.core.model.contragent.VerificationStatuses
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.userContragent.UserContragent
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.presentation.components.normalizeOptionalText

import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_no_data
import torbeto.lk.generated.resources.lk_profile_2fa
import torbeto.lk.generated.resources.lk_profile_2fa_off
import torbeto.lk.generated.resources.lk_profile_2fa_on
import torbeto.lk.generated.resources.lk_profile_verification
import torbeto.lk.generated.resources.lk_profile_verification_done
import torbeto.lk.generated.resources.lk_profile_verification_not_done

import org.jetbrains.compose.resources.stringResource

/**
 * Either argument may be null, and the screen still draws with fallback text and negative states.
 */
@Composable
fun Profile(
    snapshot: MainSnapshot?,
    softphoneUserContragent: UserContragent?
) {
    // When snapshot is null, user is null too; every later read uses a safe call, so a missing
    // snapshot gives no-data text, not-done and off.
    val user = snapshot?.user
    // The elvis chain moves to the next source only when normalizeOptionalText returns null. For
    // example, with a null contragent fullName and a shortName of "A. B.", the card shows "A. B.".
    val fullName = normalizeOptionalText(softphoneUserContragent?.user?.fullName)
        ?: normalizeOptionalText(user?.shortName)
        ?: stringResource(Res.string.lk_no_data)
    // Email uses the same priority as the name, from the contragent user first and then the
    // snapshot user.
    val email = normalizeOptionalText(softphoneUserContragent?.user?.email)
        ?: normalizeOptionalText(user?.email)
        ?: stringResource(Res.string.lk_no_data)
    // This is null when the contragent or its contragent field is missing; null is not in the set
    // below, so that check then yields false.
    val verificationStatus = softphoneUserContragent?.contragent?.verificationStatus
    // Either source is enough to mark the user verified. A PRECHECKED status with user.isVerified
    // false still counts as verified, and a null status with user.isVerified true does too.
    val isVerified =
        verificationStatus in setOf(
            VerificationStatuses.VERIFIED,
            VerificationStatuses.VERIFIED_COMMERCE,
            VerificationStatuses.PRECHECKED
        ) ||
            user?.isVerified == true

    // Scroll is applied before padding, so the 16.dp inset scrolls along with the card instead of
    // staying fixed at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = Theme.colors.cardBackgroundColor)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = fullName,
                    style = Theme.typography.medium16,
                    color = Theme.colors.primaryTextColor,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = email,
                    style = Theme.typography.regular14,
                    color = Theme.colors.secondaryTextColor
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.lk_profile_verification),
                        style = Theme.typography.regular14,
                        color = Theme.colors.primaryTextColor
                    )
                    // The label and its colour branch on the same flag, so "done" always pairs
                    // with the success colour and "not done" with the error colour.
                    Text(
                        text = if (isVerified) {
                            stringResource(Res.string.lk_profile_verification_done)
                        } else {
                            stringResource(Res.string.lk_profile_verification_not_done)
                        },
                        style = Theme.typography.medium14,
                        color = if (isVerified) {
                            Theme.colors.successAccentColor
                        } else {
                            Theme.colors.errorAccentColor
                        }
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.lk_profile_2fa),
                        style = Theme.typography.regular14,
                        color = Theme.colors.primaryTextColor
                    )
                    // Comparing with == true treats a null user or an unset flag as off, so the
                    // off label and error colour show whenever the snapshot is absent.
                    Text(
                        text = if (user?.twoFaEnabled == true) {
                            stringResource(Res.string.lk_profile_2fa_on)
                        } else {
                            stringResource(Res.string.lk_profile_2fa_off)
                        },
                        style = Theme.typography.medium14,
                        color = if (user?.twoFaEnabled == true) {
                            Theme.colors.successAccentColor
                        } else {
                            Theme.colors.errorAccentColor
                        }
                    )
                }
            }
        }
    }
}
