/*
 * Shows a read-only profile card built from two optional sources: the softphone contragent and the
 * main snapshot user. The name and email prefer the contragent's user and fall back to the
 * snapshot user, then to a localized no-data text. Verification counts as done when either source
 * reports it, while the two-factor status is read only from the snapshot user. Each status is
 * shown as a label on the left and a value on the right, green when on and red when off. The
 * screen holds no state of its own, so it simply redraws from its arguments.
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
import com.norravan.softphone.core.model.lk.UserProfile
import com.norravan.softphone.core.model.userContragent.UserContragent
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.presentation.components.normalizeOptionalText

import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_no_data
import torbeto.lk.generated.resources.lk_profile_verification
import torbeto.lk.generated.resources.lk_profile_verification_done
import torbeto.lk.generated.resources.lk_profile_verification_not_done
import torbeto.lk.generated.resources.lk_profile_2fa
import torbeto.lk.generated.resources.lk_profile_2fa_on
import torbeto.lk.generated.resources.lk_profile_2fa_off

import org.jetbrains.compose.resources.stringResource

@Composable
fun LkProfileScreen(
    snapshot: MainSnapshot?,
    softphoneUserContragent: UserContragent?,
) {
    // When the snapshot is null, user is null, so every user-based check below resolves to the
    // fallback or to false.
    val user: UserProfile? = snapshot?.user

    // Tries the contragent's full name first, then the snapshot's short name, then the no-data
    // text. Each candidate passes through normalizeOptionalText, and a null result moves on to the
    // next. For example, if the contragent has no user and the short name is "Ann", the card shows
    // "Ann".
    val profileName = normalizeOptionalText(softphoneUserContragent?.user?.fullName)
        ?: normalizeOptionalText(user?.shortName)
        ?: stringResource(Res.string.lk_no_data)

    // Uses the same order as the name: the contragent user's email, then the snapshot user's
    // email, then the no-data text.
    val profileEmail = normalizeOptionalText(softphoneUserContragent?.user?.email)
        ?: normalizeOptionalText(user?.email)
        ?: stringResource(Res.string.lk_no_data)

    // This is null if the contragent, or its status, is missing. Null is not in the set below, so
    // the snapshot flag alone then decides.
    val verificationStatus = softphoneUserContragent
        ?.contragent
        ?.verificationStatus
    // Verified if either source says so: the contragent status is one of three accepted values, or
    // the snapshot flag is true. With status null and isVerified true the result is verified. The
    // `== true` check treats a null user or a null flag as not verified.
    val isVerified = verificationStatus in setOf(
        VerificationStatuses.VERIFIED,
        VerificationStatuses.VERIFIED_COMMERCE,
        VerificationStatuses.PRECHECKED,
    ) || user?.isVerified == true

    // Scroll comes before padding, so the 16dp padding belongs to the scrolled content and moves
    // with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Card(
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = Theme.colors.cardBackgroundColor,
            ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    text = profileName,
                    style = Theme.typography.medium16,
                    fontWeight = FontWeight.SemiBold,
                    color = Theme.colors.primaryTextColor,
                )
                Text(
                    text = profileEmail,
                    style = Theme.typography.regular14,
                    color = Theme.colors.secondaryTextColor,
                )

                // SpaceBetween pins the label to the start and the value to the end of the
                // full-width row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(Res.string.lk_profile_verification),
                        style = Theme.typography.regular14,
                        color = Theme.colors.primaryTextColor,
                    )
                    // The text and the color both depend on the same isVerified value, so "done"
                    // always appears in the success color and "not done" in the error color.
                    Text(
                        text = if (isVerified) {
                            stringResource(Res.string.lk_profile_verification_done)
                        } else {
                            stringResource(Res.string.lk_profile_verification_not_done)
                        },
                        style = Theme.typography.medium14,
                        color = if (isVerified) Theme.colors.successAccentColor else Theme.colors.errorAccentColor,
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(Res.string.lk_profile_2fa),
                        style = Theme.typography.regular14,
                        color = Theme.colors.primaryTextColor,
                    )
                    // Two-factor status comes only from the snapshot user. A null user or a null
                    // flag shows the off text in the error color.
                    Text(
                        text = if (user?.twoFaEnabled == true) {
                            stringResource(Res.string.lk_profile_2fa_on)
                        } else {
                            stringResource(Res.string.lk_profile_2fa_off)
                        },
                        style = Theme.typography.medium14,
                        color = if (user?.twoFaEnabled == true) Theme.colors.successAccentColor else Theme.colors.errorAccentColor,
                    )
                }
            }
        }
    }
}
