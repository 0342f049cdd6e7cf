package com.norravan.softphone.lk.presentation.screens.roaming

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.norravan.softphone.lk.presentation.components.VectorPathIcon

/**
 * Draws a square icon: the single size sets both width and height, and the 24-unit path scales to
 * fit it.
 */
@Composable
internal fun QuestionMarkIcon(tint: Color, size: Dp) {
    // The path coordinates span 0 to 24, so the viewport must stay 24 by 24; a smaller one crops
    // the glyph and a larger one leaves empty margin.
    VectorPathIcon(
        pathData = listOf(
            "M12 24c6.627 0 12-5.373 12-12S18.627 0 12 0 0 5.373 0 12s5.373 12 12 12Zm-.82-10.905c-.137.377-.21.89-.222 1.542h1.518c0-.832.2-1.469.599-1.912l.894-.886c.886-.93 1.329-1.873 1.329-2.83 0-.968-.29-1.728-.87-2.28-.574-.558-1.378-.837-2.412-.837-.995 0-1.804.274-2.428.82-.618.542-.932 1.256-.943 2.142h1.518c0-.498.17-.895.508-1.19.34-.295.788-.443 1.345-.443.575 0 1.012.164 1.313.492.3.323.451.771.451 1.346 0 .596-.23 1.154-.689 1.673l-1.075 1.107c-.42.46-.7.878-.836 1.255Zm-.066 3.527a.885.885 0 0 0-.221.615c0 .246.073.451.221.615.153.159.377.238.673.238.295 0 .52-.08.672-.238a.867.867 0 0 0 .23-.615.867.867 0 0 0-.23-.615c-.153-.17-.377-.254-.672-.254-.296 0-.52.084-.673.254Z"
        ),
        tint = tint,
        viewportWidth = 24f,
        viewportHeight = 24f,
        modifier = Modifier.size(size)
    )
}
