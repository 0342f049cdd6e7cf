/*
 * Card surfaces built from rounded, filled Columns and Rows. ServiceCard draws the bordered,
 * clickable frame with an optional 40dp image; the public category, tariff and ServiceEsimCard
 * cards fill its column. The tariff card and ServiceEsimCard share TariffLines and Badges, so
 * their lines stay identical. ExpandableNumberCard keeps no expansion state of its own: the caller
 * holds expanded and flips it in onToggle. All colours come from SuperAppTheme.colors, so these
 * cards must sit inside SuperAppTheme.
 */
package com.norravan.superapp.designsystem.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.toTextStyle
import com.norravan.superapp.designsystem.tokens.TypographyTokens
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

object ServiceCardMetrics {
    val CARD_SHADOW: Dp = 2.dp
}

/**
 * 12dp corners are shared by the service, number and chip cards. DashboardCard builds its own
 * shape from cornerRadius instead.
 */
private val CardShape = RoundedCornerShape(12.dp)

/**
 * A card stacking [content]: [horizontalPadding] and [verticalPadding] in dp inside it, rounded
 * by [cornerRadius], lifted by [shadow].
 */
@Composable
fun DashboardCard(
    modifier: Modifier = Modifier,
    horizontalPadding: Int,
    verticalPadding: Int = horizontalPadding,
    cornerRadius: Dp = 16.dp,
    shadow: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    val shape = RoundedCornerShape(cornerRadius)
    // shadow comes before clip so the shadow is drawn outside the clipped area, and with the 0dp
    // default no shadow appears. Padding comes last so it lies inside the background.
    // verticalPadding defaults to horizontalPadding, so horizontalPadding = 12 alone pads 12dp on
    // all four sides.
    Column(
        modifier = modifier
            .shadow(shadow, shape)
            .clip(shape)
            .background(SuperAppTheme.colors.basicBackgroundPrimary)
            .padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp),
        content = content,
    )
}

/** A bordered card of the services list; the caller's [modifier] comes first (e.g. a selection border). */
@Composable
private fun ServiceCard(
    icon: DrawableResource?,
    modifier: Modifier,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // padding is placed after clickable, so the whole card, padding included, is one touch target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(CardShape)
            .background(SuperAppTheme.colors.basicBackgroundPrimary)
            .border(1.dp, SuperAppTheme.colors.basicBorderPrimary, CardShape)
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A null icon drops the image, and the 12dp gap goes with it because spacedBy only spaces
        // between children. The text then starts at the padding edge.
        if (icon != null) {
            Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(40.dp))
        }
        // weight(1f) gives the text column the width left beside the image, and its children are
        // spaced 4dp apart.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            content = content,
        )
    }
}

@Composable
private fun Badges(badges: List<String>) {
    // An empty list emits nothing, so the card's column gains no empty row and no extra 4dp gap.
    if (badges.isEmpty()) return
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Each badge becomes a rounded pill on the secondary background. The row does not wrap
        // onto new lines.
        badges.forEach { badge ->
            Text(
                text = badge,
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(SuperAppTheme.colors.backgroundSecondary)
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = SuperAppTheme.colors.textSecondary,
                style = TypographyTokens.ds12Regular.toTextStyle(),
            )
        }
    }
}

/**
 * As a ColumnScope extension, its texts become direct children of the card's column and share its
 * 4dp spacing. A null price drops that line.
 */
@Composable
private fun ColumnScope.TariffLines(title: String, price: String?, state: String, badges: List<String>) {
    Text(text = title, color = SuperAppTheme.colors.textPrimary, style = TypographyTokens.medium16.toTextStyle())
    if (price != null) {
        Text(text = price, color = SuperAppTheme.colors.textPrimary, style = TypographyTokens.regular14.toTextStyle())
    }
    Text(text = state, color = SuperAppTheme.colors.textSecondary, style = TypographyTokens.regular14.toTextStyle())
    Badges(badges)
}

/** A category without a tariff: how many items it holds, its label and a subtitle. */
@Composable
fun ServiceCategoryCard(
    icon: DrawableResource?,
    count: Int,
    label: String,
    sub: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The count, in larger semibold text, and the label share one vertically centred row, and the
    // subtitle sits below them.
    ServiceCard(icon = icon, modifier = modifier, onClick = onClick) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = count.toString(),
                color = SuperAppTheme.colors.textPrimary,
                style = TypographyTokens.semibold20.toTextStyle(),
            )
            Text(text = label, color = SuperAppTheme.colors.textPrimary, style = TypographyTokens.medium16.toTextStyle())
        }
        Text(text = sub, color = SuperAppTheme.colors.textSecondary, style = TypographyTokens.regular14.toTextStyle())
    }
}

@Composable
fun ServiceTariffCard(
    icon: DrawableResource?,
    title: String,
    price: String?,
    state: String,
    modifier: Modifier = Modifier,
    badges: List<String>,
    onClick: () -> Unit,
) {
    // Same frame and lines as ServiceEsimCard, without the link.
    ServiceCard(icon = icon, modifier = modifier, onClick = onClick) {
        TariffLines(title, price, state, badges)
    }
}

/** A tariff card with a link of its own under the lines. */
@Composable
fun ServiceEsimCard(
    icon: DrawableResource?,
    title: String,
    price: String?,
    state: String,
    modifier: Modifier = Modifier,
    badges: List<String>,
    onClick: () -> Unit,
    linkLabel: String,
    onLinkClick: () -> Unit,
) {
    ServiceCard(icon = icon, modifier = modifier, onClick = onClick) {
        TariffLines(title, price, state, badges)
        // The link is its own clickable inside the card's clickable. The innermost clickable
        // handles a press on it, so a tap there calls onLinkClick, not onClick.
        KitTextLink(text = linkLabel, onClick = onLinkClick, modifier = Modifier.padding(top = 4.dp))
    }
}

/** A number's card: a tap on the head calls [onToggle]; while [expanded] it shows [content]. */
@Composable
fun ExpandableNumberCard(
    number: String,
    caption: String,
    plan: String,
    expanded: Boolean,
    onToggle: () -> Unit,
    content: (@Composable ColumnScope.() -> Unit)?,
) {
    // Unlike ServiceCard, only the head row is clickable, so taps inside the expanded content do
    // not toggle the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(CardShape)
            .background(SuperAppTheme.colors.basicBackgroundPrimary)
            .border(1.dp, SuperAppTheme.colors.basicBorderPrimary, CardShape),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(text = number, color = SuperAppTheme.colors.textPrimary, style = TypographyTokens.medium16.toTextStyle())
                // An empty caption drops its line entirely instead of leaving a blank gap.
                if (caption.isNotEmpty()) {
                    Text(text = caption, color = SuperAppTheme.colors.textSecondary, style = TypographyTokens.regular12.toTextStyle())
                }
                Text(text = plan, color = SuperAppTheme.colors.textSecondary, style = TypographyTokens.regular14.toTextStyle())
            }
            // The right-pointing chevron is rotated 90° clockwise to point down while collapsed,
            // and -90° to point up while expanded.
            Chevron(
                color = SuperAppTheme.colors.iconPrimary,
                modifier = Modifier.rotate(if (expanded) -90f else 90f),
                size = 16.dp,
            )
        }
        // Both conditions are needed: when expanded with null content only the head shows, and
        // content never shows while collapsed.
        if (expanded && content != null) {
            Column(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 12.dp), content = content)
        }
    }
}

/** A package's remaining amount with a bar filled to [fraction]. */
@Composable
fun ConsumptionChip(
    icon: ImageVector,
    title: String,
    remaining: String,
    sub: String,
    fraction: Float,
    modifier: Modifier = Modifier,
    barColor: Color,
) {
    Column(
        modifier = modifier
            .clip(CardShape)
            .background(SuperAppTheme.colors.backgroundSecondary)
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // The icon is tinted with barColor, so it matches the bar.
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(14.dp), tint = barColor)
            Text(text = title, color = SuperAppTheme.colors.textSecondary, style = TypographyTokens.ds12Regular.toTextStyle())
        }
        Text(text = remaining, color = SuperAppTheme.colors.textPrimary, style = TypographyTokens.medium16.toTextStyle())
        Text(text = sub, color = SuperAppTheme.colors.textSecondary, style = TypographyTokens.ds12Regular.toTextStyle())
        // fraction is clamped to 0..1, so 1.4 fills the bar and -0.2 leaves it empty.
        LinearProgressIndicator(
            progress = { fraction.coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth(),
            color = barColor,
            trackColor = SuperAppTheme.colors.basicBorderPrimary,
        )
    }
}
