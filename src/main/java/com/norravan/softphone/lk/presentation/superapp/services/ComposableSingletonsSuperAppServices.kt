/*
 * Holds one composable lambda that draws a full-size empty state with the public icon, the
 * sa_services_pick text and no third argument.
 */
package com.norravan.softphone.lk.presentation.superapp.services

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norravan.superapp.designsystem.components.EmptyState
import com.norravan.superapp.designsystem.icons.LkIcons
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.sa_services_pick
import org.jetbrains.compose.resources.stringResource

internal object `ComposableSingletons$SuperAppServicesKt` {

    /**
     * Held as a val in an object, so every caller reuses this single lambda instance.
     */
    internal val pickServicePlaceholder: @Composable () -> Unit = {
        EmptyState(
            LkIcons.public,
            stringResource(Res.string.sa_services_pick),
            null,
            Modifier.fillMaxSize(),
        )
    }
}
