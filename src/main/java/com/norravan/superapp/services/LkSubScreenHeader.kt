/*
 * Draws a sub-screen's top bar as a column: a 56dp row with a divider under it. The row holds a
 * back button, a one-line title that takes the remaining width, and a fixed 48dp box for an
 * optional trailing control. LkHeaderAction is an icon button that fits that box. No state is
 * held. Going back is left to the onBack callback.
 */
package com.norravan.superapp.services

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.components.Chevron
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.tokens.TypographyTokens

/** The bar of a sub-screen: a back button, the title and an optional [trailing] slot. */
@Composable
fun LkSubScreenHeader(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    trailing: (@Composable () -> Unit)? = null,
) {
    // The caller's modifier is applied first, then the full width and the theme background, so
    // content behind the bar does not show through.
    Column(modifier = modifier.fillMaxWidth().background(SuperAppTheme.colors.background)) {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The chevron carries no label, so the button's semantics get a literal spoken
            // description instead of a string resource.
            IconButton(onClick = onBack, modifier = Modifier.semantics { contentDescription = "Назад" }) {
                // Rotating the chevron 180 degrees makes it point the opposite way from its
                // unrotated drawing.
                Chevron(
                    color = SuperAppTheme.colors.iconPrimary,
                    modifier = Modifier.rotate(180f),
                    size = 20.dp,
                )
            }
            // weight(1f) fills the space between the back button and the trailing box. One line
            // with an ellipsis keeps the bar at 56dp for long titles, and heading() lets screen
            // readers jump to it as a heading.
            Text(
                text = title,
                modifier = Modifier.weight(1f).semantics { heading() },
                color = SuperAppTheme.colors.basicTextPrimary,
                style = TypographyTokens.ds18Medium.toTextStyle(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The 48dp box is present even when trailing is null, so the title keeps the same
            // width and position on every screen.
            Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                // A null trailing draws nothing, and a given one is centred in the box.
                trailing?.invoke()
            }
        }
        // The divider sits below the Row, outside its horizontal padding, so it spans the full bar
        // width.
        HorizontalDivider(color = SuperAppTheme.colors.basicBorderSecondary)
    }
}

/** An icon button of a header bar; [label] describes it. */
@Composable
fun LkHeaderAction(icon: ImageVector, label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // label becomes the icon's contentDescription. The tint replaces the icon's own fill, so icons
    // built with solidIcon's black fill show in iconPrimary.
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(imageVector = icon, contentDescription = label, tint = SuperAppTheme.colors.iconPrimary)
    }
}
