/*
 * Builds the shared Compose pieces of the lk screens and the text helpers that format values for
 * them. Every icon here is an SVG path string handed to VectorPathIcon, which parses it once per
 * string with remember and scales it from its viewport to the canvas; the menu, badge, QR header
 * and bottom bar icons differ only in the path, viewport and tint they pass. LkMenuItem,
 * LegacyBottomSheet with SheetRadioRow, InfoBanner, SegmentSwitchButton and LkBottomNavigationBar
 * combine those icons with Theme colours or fixed colours, hold no state of their own and report
 * taps only through the callbacks they receive. The plain functions at the end turn raw optional
 * strings into null or trimmed text, and turn amounts, currency codes and period keys into display
 * strings such as "12.50 ₽/месяц".
 */
package com.norravan.softphone.lk.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norravan.softphone.core_ui.constants.Defaults
import com.norravan.softphone.core_ui.extensions.noRippleClickable
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.lk.navigation.BottomTabRoute
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_info_close
import torbeto.lk.generated.resources.lk_tab_details
import torbeto.lk.generated.resources.lk_tab_home
import torbeto.lk.generated.resources.lk_tab_more
import torbeto.lk.generated.resources.lk_tab_roaming
import org.jetbrains.compose.resources.stringResource
import kotlin.math.abs
import kotlin.math.roundToLong

// Draws SVG path data, scaled from the viewport to the canvas size.
@Composable
internal fun VectorPathIcon(
    paths: List<String>,
    tint: Color,
    viewportWidth: Float,
    viewportHeight: Float,
    modifier: Modifier,
) {
    // Each string is parsed into a Path once and kept by remember keyed on that string, so
    // recompositions with the same data reuse it and a changed string is parsed again; parsing
    // happens outside the Canvas block, so the draw lambda only replays ready paths.
    val parsedPaths = paths.map { pathData ->
        remember(pathData) { PathParser().parsePathString(pathData).toPath() }
    }
    Canvas(modifier = modifier) {
        val scaleX = size.width / viewportWidth
        val scaleY = size.height / viewportHeight
        // Scaling about Offset.Zero keeps the viewport origin at the canvas top-left, so viewport
        // coordinates map straight onto the canvas. The two factors are independent: a 24x24
        // viewport in a 48dp box doubles both axes, while the 16x17 viewport of VerificationIcon
        // in a square box gets scaleX = size/16 but scaleY = size/17.
        withTransform({ scale(scaleX, scaleY, pivot = Offset.Zero) }) {
            // All paths share one tint and are filled in list order, so a later path paints over
            // an earlier one where they overlap.
            parsedPaths.forEach { path ->
                drawPath(path = path, color = tint, style = Fill)
            }
        }
    }
}

/**
 * Draws one MenuIconType shape at a fixed 24dp from a 24-unit viewport, which gives a 1:1 scale.
 * The when has no else branch, so a new MenuIconType value will not compile until it gets a path
 * here.
 */
@Composable
internal fun MenuIcon(
    type: MenuIconType,
    tint: Color,
    modifier: Modifier = Modifier,
) {
    val pathData = when (type) {
        MenuIconType.PROFILE ->
            "M12 12c2.7 0 8 1.34 8 4v2H4v-2c0-2.66 5.3-4 8-4Zm0-2a4 4 0 1 0 0-8 4 4 0 0 0 0 8Z"
        MenuIconType.WALLET ->
            "M4.5 17.5v1-14 13Zm.308 2.5c-.499 0-.925-.177-1.278-.53A1.741 1.741 0 0 1 3 18.192V4.808c0-.499.177-.925.53-1.278.353-.353.779-.53 1.278-.53h13.384c.499 0 .925.177 1.278.53.353.353.53.779.53 1.278v2.72h-1.5v-2.72a.3.3 0 0 0-.087-.221.3.3 0 0 0-.22-.087H4.807a.3.3 0 0 0-.221.087.3.3 0 0 0-.087.22v13.385a.3.3 0 0 0 .087.221.3.3 0 0 0 .22.087h13.385a.3.3 0 0 0 .221-.087.3.3 0 0 0 .087-.22V15.47H20v2.721c0 .499-.177.925-.53 1.278-.353.353-.779.53-1.278.53H4.808Zm8-4c-.499 0-.925-.177-1.278-.53a1.741 1.741 0 0 1-.53-1.278V8.808c0-.499.177-.925.53-1.278.353-.353.779-.53 1.278-.53h6.384c.499 0 .925.177 1.278.53.353.353.53.779.53 1.278v5.384c0 .499-.177.925-.53 1.278-.353.353-.779.53-1.278.53h-6.384Zm6.384-1.5a.3.3 0 0 0 .221-.087.3.3 0 0 0 .087-.22V8.807a.3.3 0 0 0-.087-.221.3.3 0 0 0-.22-.087h-6.385a.3.3 0 0 0-.222.087.3.3 0 0 0-.086.22v5.385a.3.3 0 0 0 .086.221.3.3 0 0 0 .222.087h6.384ZM15.5 13c.417 0 .77-.146 1.063-.438.291-.291.437-.645.437-1.062 0-.417-.146-.77-.438-1.063A1.447 1.447 0 0 0 15.5 10c-.417 0-.77.146-1.063.438A1.446 1.446 0 0 0 14 11.5c0 .417.146.77.438 1.063.291.291.645.437 1.062.437Z"
        MenuIconType.HELP ->
            "M11.99 17.32c.27 0 .499-.094.685-.28a.934.934 0 0 0 .28-.686.931.931 0 0 0-.28-.686.934.934 0 0 0-.686-.28.931.931 0 0 0-.686.28.934.934 0 0 0-.28.687c0 .27.094.499.28.685.187.187.416.28.687.28Zm-.671-3.393h1.333c.012-.466.08-.838.205-1.117.125-.279.427-.648.907-1.109.416-.416.735-.801.957-1.154.222-.353.332-.77.332-1.25 0-.815-.293-1.452-.879-1.91-.586-.46-1.279-.689-2.08-.689-.79 0-1.444.211-1.962.633a3.57 3.57 0 0 0-1.109 1.492l1.217.488c.115-.315.313-.621.592-.92.28-.297.694-.446 1.244-.446.56 0 .974.153 1.242.46.268.306.402.644.402 1.012 0 .321-.092.616-.275.883a4.196 4.196 0 0 1-.702.774c-.622.562-1.014 1.01-1.178 1.343-.164.334-.246.838-.246 1.51ZM12.002 21a8.768 8.768 0 0 1-3.51-.709 9.093 9.093 0 0 1-2.859-1.923 9.087 9.087 0 0 1-1.924-2.857A8.759 8.759 0 0 1 3 12.001c0-1.244.236-2.414.709-3.51a9.092 9.092 0 0 1 1.923-2.858A9.087 9.087 0 0 1 8.489 3.71 8.759 8.759 0 0 1 11.999 3c1.244 0 2.414.236 3.51.709a9.092 9.092 0 0 1 2.858 1.923 9.089 9.089 0 0 1 1.924 2.857 8.76 8.76 0 0 1 .709 3.51 8.768 8.768 0 0 1-.709 3.51 9.094 9.094 0 0 1-1.923 2.858 9.09 9.09 0 0 1-2.857 1.924 8.76 8.76 0 0 1-3.51.709ZM12 19.579c2.116 0 3.908-.734 5.376-2.203 1.469-1.468 2.203-3.26 2.203-5.376 0-2.116-.734-3.908-2.203-5.376C15.908 5.155 14.116 4.42 12 4.42c-2.116 0-3.908.734-5.376 2.203C5.155 8.092 4.42 9.884 4.42 12c0 2.116.734 3.908 2.203 5.376C8.092 18.845 9.884 19.58 12 19.58Z"
        MenuIconType.ABOUT ->
            "M8.25 17.75h7.5v-1.5h-7.5v1.5Zm0-4h7.5v-1.5h-7.5v1.5ZM6.308 21.5c-.505 0-.933-.175-1.283-.525a1.745 1.745 0 0 1-.525-1.283V4.308c0-.505.175-.933.525-1.283.35-.35.778-.525 1.283-.525h7.942l5.25 5.25v11.942c0 .505-.175.933-.525 1.283-.35.35-.778.525-1.283.525H6.308Zm7.192-13V4H6.308a.294.294 0 0 0-.212.096.294.294 0 0 0-.096.212v15.384c0 .077.032.148.096.212a.294.294 0 0 0 .212.096h11.384a.294.294 0 0 0 .212-.096.294.294 0 0 0 .096-.212V8.5h-4.5Z"
        MenuIconType.QR ->
            "M3 11V3h8v8H3Zm2-2h4V5H5v4Zm8-6V1h2v2h-2Zm4 4V3h2v4h-2ZM13 9V7h2v2h-2Zm4 2V9h2v2h-2ZM13 13v-2h2v2h-2Zm2 2v-2h2v2h-2ZM3 23v-8h8v8H3Zm2-2h4v-4H5v4Zm10 2v-2h-2v-2h6v4h-4Zm4-6h-2v-2h2v2Zm-6 0h-2v-2h2v2Zm0-4h-2v-2h2v2Zm8 0h-6V1h6v12Zm-2-2V3h-2v8h2Z"
        MenuIconType.SOFTPHONE ->
            "M19.038 11.73c-.057-1.917-.756-3.546-2.095-4.885-1.339-1.339-2.967-2.037-4.885-2.095v-1.5a8.44 8.44 0 0 1 3.277.717 8.778 8.778 0 0 1 2.667 1.82c.76.76 1.367 1.649 1.819 2.667a8.44 8.44 0 0 1 .717 3.277h-1.5Zm-4 0a3.143 3.143 0 0 0-.932-2.052 3.075 3.075 0 0 0-2.048-.928v-1.5c1.216.051 2.253.507 3.11 1.366a4.576 4.576 0 0 1 1.37 3.115h-1.5Zm4.402 8.77c-1.884 0-3.778-.438-5.68-1.314-1.901-.877-3.65-2.113-5.246-3.709-1.59-1.596-2.823-3.344-3.7-5.242C3.938 8.335 3.5 6.445 3.5 4.56A1.034 1.034 0 0 1 4.55 3.5h3.261c.253 0 .476.082.669.247.193.165.316.368.368.61L9.421 7.3c.04.273.032.508-.025.704-.056.196-.158.36-.304.494l-2.31 2.248c.372.68.797 1.325 1.275 1.932a19.04 19.04 0 0 0 1.55 1.74 17.229 17.229 0 0 0 3.753 2.842l2.244-2.264a1.27 1.27 0 0 1 .568-.342c.223-.066.454-.082.694-.048l2.776.565c.253.067.459.196.619.387.16.19.239.407.239.65v3.242a1.034 1.034 0 0 1-1.06 1.05ZM6.073 9.327l1.785-1.708a.179.179 0 0 0 .062-.106.234.234 0 0 0-.005-.125l-.434-2.234a.206.206 0 0 0-.067-.115A.194.194 0 0 0 7.288 5H5.15a.13.13 0 0 0-.135.135 12.767 12.767 0 0 0 1.058 4.192Zm8.7 8.642c.663.31 1.354.546 2.074.709.72.163 1.393.26 2.018.291a.13.13 0 0 0 .135-.135v-2.103a.193.193 0 0 0-.038-.125.206.206 0 0 0-.116-.068l-2.1-.427a.158.158 0 0 0-.1-.004.246.246 0 0 0-.092.062l-1.781 1.8Z"
        MenuIconType.EXIT ->
            "M5.308 20.5c-.505 0-.933-.175-1.283-.525a1.745 1.745 0 0 1-.525-1.283V5.308c0-.505.175-.933.525-1.283.35-.35.778-.525 1.283-.525h6.702V5H5.308a.294.294 0 0 0-.212.096.294.294 0 0 0-.096.212v13.384c0 .077.032.148.096.212a.294.294 0 0 0 .212.096h6.702v1.5H5.308Zm10.923-4.23-1.039-1.085 2.435-2.435h-8.53v-1.5h8.53l-2.435-2.435 1.039-1.084L20.5 12l-4.27 4.27Z"
    }
    // size(24.dp) is appended after the caller's modifier, so padding passed in sits outside the
    // 24dp drawing area; LkMenuItem's 12dp end padding makes the icon take 36dp of row width while
    // still drawing at 24dp.
    VectorPathIcon(
        paths = listOf(pathData),
        tint = tint,
        viewportWidth = 24f,
        viewportHeight = 24f,
        modifier = modifier.size(24.dp),
    )
}

/**
 * Draws a path from a 16-unit viewport at the size the caller gives; LkMenuItem passes 16dp, which
 * is a 1:1 scale.
 */
@Composable
internal fun MenuChevronIcon(tint: Color, size: Dp) {
    VectorPathIcon(
        paths = listOf("m12.347 8-6.4 6.4L4.8 13.253 10.08 8 4.827 2.747 5.973 1.6 12.347 8Z"),
        tint = tint,
        viewportWidth = 16f,
        viewportHeight = 16f,
        modifier = Modifier.size(size),
    )
}

/**
 * The same path is drawn in both states; verified only switches the tint between two fixed
 * colours. Because the viewport is 16 by 17, a square size scales the badge slightly less
 * vertically than horizontally.
 */
@Composable
internal fun VerificationIcon(verified: Boolean, size: Dp) {
    VectorPathIcon(
        paths = listOf(
            "M8 .5c-4.416 0-8 3.584-8 8s3.584 8 8 8 8-3.584 8-8-3.584-8-8-8Zm-.794 10.253L4.998 8.545l.71-.71 1.505 1.503 3.091-3.09.71.71-3.808 3.795Z",
        ),
        tint = if (verified) Color(0xFF219653) else Color(0xFFEB5757),
        viewportWidth = 16f,
        viewportHeight = 17f,
        modifier = Modifier.size(size),
    )
}

/**
 * Uses the same path string as MenuIconType.QR in MenuIcon, but at a caller-chosen size instead of
 * the fixed 24dp.
 */
@Composable
internal fun QrCodeHeaderIcon(tint: Color, size: Dp) {
    VectorPathIcon(
        paths = listOf(
            "M3 11V3h8v8H3Zm2-2h4V5H5v4Zm8-6V1h2v2h-2Zm4 4V3h2v4h-2ZM13 9V7h2v2h-2Zm4 2V9h2v2h-2ZM13 13v-2h2v2h-2Zm2 2v-2h2v2h-2ZM3 23v-8h8v8H3Zm2-2h4v-4H5v4Zm10 2v-2h-2v-2h6v4h-4Zm4-6h-2v-2h2v2Zm-6 0h-2v-2h2v2Zm0-4h-2v-2h2v2Zm8 0h-6V1h6v12Zm-2-2V3h-2v8h2Z",
        ),
        tint = tint,
        viewportWidth = 24f,
        viewportHeight = 24f,
        modifier = Modifier.size(size),
    )
}

/**
 * One tappable menu row: the icon, a title filling the remaining width and an optional chevron.
 * Every row draws a divider above itself and only the isLast row adds one below, so a stacked list
 * shows exactly one line between neighbours and is closed at both ends; passing isLast to more
 * than one row doubles the line after each of them.
 */
@Composable
internal fun LkMenuItem(
    title: String,
    icon: MenuIconType,
    isLast: Boolean,
    danger: Boolean = false,
    showChevron: Boolean = true,
    onClick: () -> Unit,
) {
    // danger recolours only the icon and the title with the error accent; the chevron keeps
    // primaryIconColor either way.
    val iconTint = if (danger) Theme.colors.errorAccentColor else Theme.colors.primaryIconColor
    val textColor = if (danger) Theme.colors.errorAccentColor else Theme.colors.primaryTextColor

    HorizontalDivider(color = Theme.colors.borderColorPrimary)
    // clickable is applied before padding, so the whole padded row, not just its content, is the
    // touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Theme.colors.primaryBackgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MenuIcon(
            type = icon,
            tint = iconTint,
            modifier = Modifier.padding(end = 12.dp),
        )
        // weight(1f) gives the title all the width left after the icon and chevron, which keeps
        // the chevron at the trailing edge even for short titles.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = textColor,
            style = Theme.typography.regular16,
        )
        // With showChevron false, the weighted title stretches to the end of the row instead.
        if (showChevron) {
            MenuChevronIcon(
                tint = Theme.colors.primaryIconColor,
                size = 16.dp,
            )
        }
    }
    if (isLast) {
        HorizontalDivider(color = Theme.colors.borderColorPrimary)
    }
}

/**
 * A full-screen overlay sheet: a dimmed scrim that calls onDismiss when tapped, and a white panel
 * anchored to the bottom that holds a handle bar, the centred title and the caller's content. It
 * has no animation or drag handling, so it shows and hides only when the caller adds it to or
 * removes it from composition.
 */
@Composable
internal fun LegacyBottomSheet(
    title: String,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The scrim is declared before the panel, so the Box stacks the panel above it; only taps
        // outside the panel reach the scrim and dismiss the sheet.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x800E2B3C))
                .clickable(onClick = onDismiss),
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                // Consumes taps so they don't reach the dismissing scrim.
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { }
                .padding(top = 8.dp, bottom = 16.dp),
        ) {
            // The handle bar is purely visual. RoundedCornerShape(100) is a percentage, so the
            // 4dp-tall bar gets fully round ends.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(width = 40.dp, height = 4.dp)
                    .background(Color(0xFFD0D0D0), RoundedCornerShape(100)),
            )
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 8.dp),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Medium,
            )
            // Content runs in the panel's ColumnScope, so callers can stack rows such as
            // SheetRadioRow under the title; the panel is always white, which is why those rows
            // use fixed dark text colours.
            content()
        }
    }
}

/**
 * A notice card whose message takes the spare width, with a localized close label at the end that
 * calls onDismiss; actually removing the banner is left to the caller.
 */
@Composable
internal fun InfoBanner(text: String, onDismiss: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8E1)),
    ) {
        // Top alignment keeps the close label level with the first line when the message wraps
        // over several lines.
        Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(text = text, modifier = Modifier.weight(1f))
            // Only this label is clickable, so tapping the message itself does nothing.
            Text(
                text = stringResource(Res.string.lk_info_close),
                modifier = Modifier.clickable(onClick = onDismiss),
                color = Color(0xFF2A7BA7),
            )
        }
    }
}

@Composable
// Segment item: selected uses the focus accent background, unselected is transparent.
internal fun SegmentSwitchButton(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip comes before background, so the accent fill gets the 4dp rounded corners;
    // noRippleClickable sits before padding, so the whole padded box is the tap area and shows no
    // ripple.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(if (selected) Theme.colors.focusAccentColor else Color.Transparent)
            .noRippleClickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The colours swap with selection: accent text on a transparent background when
        // unselected, buttonFilledContentColor on the accent fill when selected. maxLines = 1
        // keeps every segment one line tall, so a row of them stays aligned.
        Text(
            text = title,
            color = if (selected) Theme.colors.buttonFilledContentColor else Theme.colors.focusAccentColor,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, lineHeight = 16.sp),
        )
    }
}

/**
 * A 16dp ring with a 2dp accent border, with an 8dp accent dot centred inside when selected. It
 * only shows state and takes no clicks, leaving that to the enclosing row.
 */
@Composable
internal fun SheetRadio(selected: Boolean, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(16.dp)
            .border(2.dp, Theme.colors.focusAccentColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(Theme.colors.focusAccentColor, CircleShape),
            )
        }
    }
}

/** A choice row of a [LegacyBottomSheet]: its radio, the label and an optional trailing text. */
@Composable
internal fun SheetRadioRow(label: String, selected: Boolean, onClick: () -> Unit, trailing: String? = null) {
    // The whole row, padding included, is the click target, so tapping the label or the trailing
    // text works the same as tapping the radio; the selected state comes entirely from the caller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        SheetRadio(selected = selected)
        // The sheet is always white, so its text stays dark in either theme.
        Text(text = label, modifier = Modifier.weight(1f), color = Color(0xFF1B1F24))
        // Only null hides the trailing text; an empty string still adds a child and so another
        // 12dp spacedBy gap.
        if (trailing != null) {
            Text(text = trailing, color = Color(0xFF6B7480))
        }
    }
}

/**
 * Bottom navigation bar drawn manually with the theme colors.
 */
@Composable
internal fun LkBottomNavigationBar(
    selectedTab: BottomTabRoute,
    onSelectTab: (BottomTabRoute) -> Unit,
    isDarkTheme: Boolean,
    onOpenRoaming: (() -> Unit)?,
) {
    // The four tabs always appear in this order. Their labels are resolved from string resources
    // on each composition, and the selected tab is found by equality with selectedTab.
    val tabs = listOf(
        BottomTabRoute.DashboardStack to stringResource(Res.string.lk_tab_home),
        BottomTabRoute.Details to stringResource(Res.string.lk_tab_details),
        BottomTabRoute.Roaming to stringResource(Res.string.lk_tab_roaming),
        BottomTabRoute.MoreStack to stringResource(Res.string.lk_tab_more),
    )

    Surface(color = Theme.colors.secondaryBackgroundColor) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(Defaults.bottomNavBarHeight),
        ) {
            // The divider is drawn inside the Box before the Row, so in dark theme it overlays the
            // top edge of the bar instead of pushing the row down.
            if (isDarkTheme) {
                HorizontalDivider(color = Theme.colors.borderColorPrimary)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Defaults.bottomNavBarHeight)
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When onOpenRoaming is given, tapping Roaming calls it instead of onSelectTab, so
                // the bar never reports Roaming as the chosen tab and Roaming is highlighted only
                // if the caller passes it as selectedTab. When onOpenRoaming is null, Roaming is
                // selected like the other tabs.
                tabs.forEach { (tab, label) ->
                    LkBottomNavigationItem(
                        tab = tab,
                        label = label,
                        isSelected = selectedTab == tab,
                        onClick = {
                            if (tab == BottomTabRoute.Roaming && onOpenRoaming != null) {
                                onOpenRoaming()
                            } else {
                                onSelectTab(tab)
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Each tab is a square tap area, bottomNavBarHeight on each side with 4dp side padding, holding a
 * fixed-width column with the icon above a one-line label.
 */
@Composable
private fun LkBottomNavigationItem(
    tab: BottomTabRoute,
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // One tint serves both the icon and the label, so the two change together when the selection
    // changes.
    val tint = if (isSelected) {
        Theme.colors.bottomNavContentColorPrimary
    } else {
        Theme.colors.bottomNavContentColorSecondary
    }
    // size comes before padding, so the 4dp padding shrinks the content inside the square instead
    // of widening the tab.
    Box(
        modifier = Modifier
            .size(Defaults.bottomNavBarHeight)
            .padding(horizontal = 4.dp)
            .noRippleClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .height(Defaults.bottomNavBarHeight)
                .width(Defaults.primaryBottomNavBarItemWidth),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TabBarIcon(tab, isSelected, tint)
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = label,
                color = tint,
                maxLines = 1,
                style = Theme.typography.regular12,
            )
        }
    }
}

/**
 * DashboardStack and Details have separate shapes for the selected and unselected states, while
 * Roaming and MoreStack keep one shape and show selection only through the tint. The when has no
 * else branch, so a new BottomTabRoute case needs a branch here.
 */
@Composable
private fun TabBarIcon(tab: BottomTabRoute, selected: Boolean, tint: Color) {
    val pathData = when (tab) {
        BottomTabRoute.DashboardStack -> if (selected) {
            "M21.029 7.171c.602.368.971 1.03.971 1.744v11.051C22 21.09 21.105 22 20 22H4c-1.105 0-2-.91-2-2.034V8.915c0-.714.369-1.376.971-1.744l8-4.881a1.972 1.972 0 0 1 2.058 0l8 4.881ZM10 8.781c-1.105 0-2 .91-2 2.033v4.068c0 1.123.895 2.034 2 2.034h4c1.105 0 2-.911 2-2.034v-4.068c0-1.123-.895-2.034-2-2.034h-4Z"
        } else {
            "m12 4.034 8 4.88v11.052H4V8.915l8-4.881Zm10 4.88c0-.713-.369-1.375-.971-1.743l-8-4.881a1.972 1.972 0 0 0-2.058 0l-8 4.881A2.041 2.041 0 0 0 2 8.915v11.051C2 21.09 2.895 22 4 22h16c1.105 0 2-.91 2-2.034V8.915Zm-12 5.968v-4.068h4v4.068h-4Zm-2-4.068c0-1.123.895-2.034 2-2.034h4c1.105 0 2 .91 2 2.034v4.068c0 1.123-.895 2.034-2 2.034h-4c-1.105 0-2-.911-2-2.034v-4.068Z"
        }
        BottomTabRoute.Details -> if (selected) {
            "M5.659 2H18.34c1.008 0 1.923.412 2.583 1.072A3.65 3.65 0 0 1 22 5.66V18.34a3.636 3.636 0 0 1-1.076 2.583A3.647 3.647 0 0 1 18.341 22H5.66a3.65 3.65 0 0 1-2.587-1.076A3.647 3.647 0 0 1 2 18.341V5.66c0-1.005.412-1.92 1.072-2.583v-.004A3.66 3.66 0 0 1 5.66 2Zm1.91 6.245a.783.783 0 0 1-.783-.783c0-.428.35-.78.782-.78h8.864c.431 0 .782.352.782.78a.783.783 0 0 1-.782.783H7.568Zm0 4.534A.78.78 0 0 1 6.785 12a.78.78 0 0 1 .782-.78H12c.432 0 .78.348.78.78 0 .432-.348.78-.78.78H7.568Zm0 4.538a.783.783 0 0 1-.783-.782c0-.429.35-.78.782-.78h8.864c.431 0 .782.351.782.78a.783.783 0 0 1-.782.782H7.568Z"
        } else {
            "M5.659 2H18.34c1.008 0 1.923.412 2.583 1.072A3.65 3.65 0 0 1 22 5.66V18.34a3.636 3.636 0 0 1-1.076 2.583A3.647 3.647 0 0 1 18.341 22H5.66a3.65 3.65 0 0 1-2.587-1.076A3.647 3.647 0 0 1 2 18.341V5.66c0-1.005.412-1.92 1.072-2.583v-.004A3.66 3.66 0 0 1 5.66 2ZM18.34 3.562H5.66c-.577 0-1.102.235-1.482.615-.38.38-.615.905-.615 1.482V18.34c0 .577.235 1.102.615 1.482.38.38.905.615 1.482.615H18.34c.577 0 1.102-.235 1.482-.615.38-.38.615-.905.615-1.482V5.66c0-.577-.235-1.102-.615-1.482a2.092 2.092 0 0 0-1.482-.615ZM7.568 8.245a.783.783 0 0 1-.782-.783c0-.428.35-.78.782-.78h8.864c.431 0 .782.352.782.78a.783.783 0 0 1-.782.783H7.568Zm0 4.534A.78.78 0 0 1 6.786 12a.78.78 0 0 1 .782-.78H12c.432 0 .78.348.78.78 0 .432-.348.78-.78.78H7.568Zm0 4.538a.783.783 0 0 1-.782-.782c0-.429.35-.78.782-.78h8.864c.431 0 .782.351.782.78a.783.783 0 0 1-.782.782H7.568Z"
        }
        BottomTabRoute.Roaming ->
            "M12 22c-1.4 0-2.708-.262-3.925-.788A10.099 10.099 0 0 1 4.9 19.075a9.891 9.891 0 0 1-2.125-3.188A10.027 10.027 0 0 1 2 11.95c0-1.4.258-2.704.775-3.912A9.964 9.964 0 0 1 4.9 4.874a9.76 9.76 0 0 1 3.175-2.112C9.292 2.254 10.6 2 12 2s2.708.254 3.925.763A9.76 9.76 0 0 1 19.1 4.875c.9.9 1.608 1.954 2.125 3.162.517 1.209.775 2.513.775 3.913s-.258 2.713-.775 3.938a9.892 9.892 0 0 1-2.125 3.187c-.9.9-1.958 1.613-3.175 2.137C14.708 21.738 13.4 22 12 22Zm0-1.45a8.322 8.322 0 0 0 1.463-2.063c.391-.774.712-1.695.962-2.762H9.6c.233 1 .546 1.9.938 2.7.391.8.879 1.508 1.462 2.125Zm-2.125-.3A11.952 11.952 0 0 1 8.8 18.2c-.3-.733-.55-1.558-.75-2.475H4.3c.633 1.183 1.367 2.112 2.2 2.787.833.675 1.958 1.255 3.375 1.738Zm4.275-.025c1.2-.383 2.28-.958 3.237-1.725a8.955 8.955 0 0 0 2.313-2.775h-3.725c-.217.9-.47 1.717-.762 2.45a11.348 11.348 0 0 1-1.063 2.05Zm-10.35-6h3.975c-.05-.45-.08-.854-.088-1.213a45.72 45.72 0 0 1-.012-1.062c0-.417.008-.787.025-1.112.017-.325.05-.688.1-1.088h-4c-.117.4-.196.758-.237 1.075A8.761 8.761 0 0 0 3.5 11.95c0 .433.02.82.063 1.163.041.341.12.712.237 1.112Zm5.525 0H14.7c.067-.517.108-.938.125-1.262a19.748 19.748 0 0 0 0-1.975c-.017-.309-.058-.721-.125-1.238H9.325c-.067.517-.108.93-.125 1.238a19.782 19.782 0 0 0 0 1.975c.017.325.058.745.125 1.262Zm6.875 0h4c.117-.4.196-.77.238-1.112a9.68 9.68 0 0 0 .062-1.163c0-.433-.02-.808-.063-1.125A7.289 7.289 0 0 0 20.2 9.75h-3.975c.05.583.083 1.03.1 1.338.017.308.025.595.025.862 0 .367-.013.713-.038 1.038-.024.325-.062.737-.112 1.237Zm-.25-5.975h3.75a8.1 8.1 0 0 0-2.262-2.875 8.62 8.62 0 0 0-3.313-1.625c.417.617.77 1.283 1.063 2 .291.717.545 1.55.762 2.5Zm-6.35 0h4.85a9.75 9.75 0 0 0-.925-2.563A10.227 10.227 0 0 0 12 3.5c-.533.45-.983 1.042-1.35 1.775C10.283 6.008 9.933 7 9.6 8.25Zm-5.3 0h3.775c.183-.9.417-1.704.7-2.412A11.87 11.87 0 0 1 9.85 3.775c-1.25.317-2.342.85-3.275 1.6-.933.75-1.692 1.708-2.275 2.875Z"
        BottomTabRoute.MoreStack ->
            "M12 7a2 2 0 1 0 0-4 2 2 0 0 0 0 4Zm0 7a2 2 0 1 0 0-4 2 2 0 0 0 0 4Zm0 7a2 2 0 1 0 0-4 2 2 0 0 0 0 4Z"
    }
    // The path is in a 24-unit viewport; VectorPathIcon scales it to the canvas and keeps it parsed
    // per path string, so changing the selection parses the new shape.
    VectorPathIcon(listOf(pathData), tint, 24f, 24f, Modifier.size(24.dp))
}

internal fun normalizeOptionalText(value: String?): String? {
    if (value == null) {
        return null
    }
    val normalized = value.replace('\u00A0', ' ').trim()
    if (normalized.isBlank()) {
        return null
    }
    // The match is against the whole trimmed, lowercased text, so "None" is dropped but "none yet"
    // or "--" is kept.
    val ignored = listOf("null", "undefined", "none", "n/a", "-")
    return if (ignored.contains(normalized.lowercase())) null else normalized
}

/**
 * True for anything normalizeOptionalText discards, so null, "  " and "NULL" all count as absent.
 */
internal fun isTextNull(value: String?): Boolean = normalizeOptionalText(value) == null

/**
 * Formats an amount with exactly two decimals and no digit grouping, working in whole cents so
 * floating-point noise cannot reach the printed digits.
 */
internal fun formatMoney(value: Double): String {
    // NaN and both infinities are shown as a dash and never reach roundToLong, which throws on
    // NaN.
    if (!value.isFinite()) {
        return "—"
    }
    // Rounding is done on the absolute value, so halves round away from zero for both signs;
    // 19.999 gives 1999.9, which rounds to 2000 cents and prints "20.00". Magnitudes beyond the
    // Long range saturate at Long.MAX_VALUE.
    val cents = (abs(value) * 100).roundToLong()
    // The sign comes from the original value but is dropped when the amount rounds to zero cents,
    // so -0.004 prints "0.00" rather than "-0.00", while -2.5 gives 250 cents and "-2.50".
    val sign = if (value < 0 && cents != 0L) "-" else ""
    // Whole units come from integer division and the remainder is padded to two digits: 1205 cents
    // gives "12" and "5", padded to "05", so the result is "12.05".
    return "$sign${cents / 100}.${(cents % 100).toString().padStart(2, '0')}"
}

/**
 * The match is case-insensitive through uppercase, so "usd" and "руб" also resolve; any other
 * value comes back unchanged, so "GBP" is shown as "GBP".
 */
internal fun currencySymbol(currency: String): String = when (currency.uppercase()) {
    "RUB", "РУБ", "₽" -> "₽"
    "USD", "$" -> "$"
    "EUR", "€" -> "€"
    else -> currency
}

/**
 * Joins the formatted amount and the symbol with one space: priceText(1500.0, "rub") gives
 * "1500.00 ₽".
 */
internal fun priceText(value: Double, currency: String): String {
    return "${formatMoney(value)} ${currencySymbol(currency)}"
}

/**
 * Works like priceText with the period suffix appended directly after the symbol: (299.9, "RUB",
 * "month") gives "299.90 ₽/месяц", and an unmatched period leaves just "299.90 ₽".
 */
internal fun pricePeriodText(value: Double, currency: String, period: String): String {
    return "${formatMoney(value)} ${currencySymbol(currency)}${periodSuffix(period)}"
}

/**
 * The match is exact and case-sensitive, unlike currencySymbol, so "Month" gets no suffix. Each
 * suffix is reached both by a plain word and by a period_key_ form, and any other key, such as
 * "period_key_3", yields an empty string.
 */
internal fun periodSuffix(period: String): String = when (period) {
    "day", "period_key_1" -> "/день"
    "month", "period_key_2" -> "/месяц"
    "year", "period_key_5" -> "/год"
    else -> ""
}
