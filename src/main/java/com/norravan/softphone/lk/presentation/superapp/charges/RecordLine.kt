package com.norravan.softphone.lk.presentation.superapp.charges

import androidx.compose.ui.graphics.vector.ImageVector

/** Display data for one record line. */
internal class RecordLine(
    val icon: ImageVector,
    val iconLabel: String,
    val title: String,
    val subtitle: String,
    val note: String?,
    val cost: String,
    val meta: String?,
)
