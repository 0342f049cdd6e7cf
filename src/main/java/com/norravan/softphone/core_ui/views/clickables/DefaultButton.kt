/*
 * Provides the two standard buttons. Both take row content and have corners rounded by
 * Defaults.primaryShape, which is 12 dp. The filled button uses the focus accent as its
 * background, with buttonFilledContentColor on top. The outlined button has a 1 dp primary-border
 * outline and primary text colour. Only the enabled colours are set, so disabled buttons use
 * Material's default colours.
 */
package com.norravan.softphone.core_ui.views.clickables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core_ui.constants.Defaults
import com.norravan.softphone.core_ui.theme.Theme

/** The filled accent button. */
@Composable
fun DefaultButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // enabled defaults to true here, whereas the outlined button requires it to be passed.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(Defaults.primaryShape),
        colors = ButtonDefaults.buttonColors(
            containerColor = Theme.colors.focusAccentColor,
            contentColor = Theme.colors.buttonFilledContentColor,
        ),
        content = content,
    )
}

/** The outlined button on the screen background. */
@Composable
fun DefaultOutlineButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // Only the content colour is themed; the container keeps Material's outlined default.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(Defaults.primaryShape),
        border = BorderStroke(1.dp, Theme.colors.borderColorPrimary),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = Theme.colors.primaryTextColor),
        content = content,
    )
}
