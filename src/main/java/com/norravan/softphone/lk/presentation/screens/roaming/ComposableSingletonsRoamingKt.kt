/*
 * Holds the roaming onboarding sheet's composable content lambda as one shared object field.
 */
package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRoamingKt {
  internal val onboardingSheetContent: @Composable ColumnScope.() -> Unit = {
    RoamingOnboardingSheetContent()
  }
}
