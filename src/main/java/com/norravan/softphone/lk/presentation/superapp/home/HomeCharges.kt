/*
 * Turns a loaded spending block into the home charges card model and supplies the card's reveal
 * animation. Localized month title, legend labels, income total and footer are resolved during
 * composition, and the income and expense lines are mapped to design-system legend items and chart
 * segments inside a remember keyed on those strings. Amounts get no-break spaces so they do not
 * wrap mid-number. The reveal progress plays once for each distinct month key, and that key
 * survives recreation through saved state.
 */
package com.norravan.softphone.lk.presentation.superapp.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode

import com.norravan.superapp.designsystem.components.ChargeLegendItem
import com.norravan.superapp.designsystem.components.ChargeSegment
import com.norravan.superapp.designsystem.resources.Res as DsRes
import com.norravan.superapp.designsystem.resources.ic_ds_add_card_16
import com.norravan.superapp.designsystem.resources.ic_ds_bigtop_updates_16
import com.norravan.superapp.designsystem.resources.ic_ds_call_16
import com.norravan.superapp.designsystem.resources.ic_ds_chat_16
import com.norravan.superapp.designsystem.resources.ic_ds_gift_16
import com.norravan.superapp.designsystem.resources.ic_ds_rate_other_16
import com.norravan.superapp.designsystem.resources.ic_ds_wallet_16

import torbeto.lk.generated.resources.*

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource

private const val NO_BREAK_SPACE = '\u00A0'

@Composable
internal fun rememberChargesCardUi(spending: HomeSpendingBlock, currentYear: Int): ChargesCardUi? {
    // Any state other than Loaded yields null, so there is no card model until data arrives.
    val month = (spending as? HomeSpendingBlock.Loaded)?.month ?: return null
    // Labels are resolved here because stringResource must run in composition; the map holds every
    // ChargeKind, so getValue in toLegend cannot miss.
    val labels = ChargeKind.entries.associateWith { it.label() }
    val title = chargesTitle(month.year, month.month, currentYear)
    val incomeTotal = stringResource(Res.string.main_charges_income_total, month.incomeTotal.unbreakable())
    val footer = stringResource(Res.string.main_charges_today, month.currentDay.unbreakable())
    // Resolved strings are remember keys, so a locale change rebuilds the model even when the
    // month data is unchanged.
    return remember(month, labels, title, incomeTotal, footer) {
        ChargesCardUi(
            month = month,
            title = title,
            incomeLegend = month.incomeLegend.toLegend(labels),
            incomeSegments = month.incomeSegments.toSegments(),
            incomeTotal = incomeTotal,
            expenseSegments = month.expenseSegments.toSegments(),
            expenseTotal = month.expenseTotal.unbreakable(),
            expenseLegend = month.expenseLegend.toLegend(labels),
            footer = footer,
        )
    }
}

/**
 * The month's name (1..12), with the year only when it is not [currentYear].
 */
@Composable
internal fun chargesTitle(year: Int, month: Int, currentYear: Int): String {
    // A month outside the array's range falls back to its digits, for example 13 shows as "13".
    val name = stringArrayResource(Res.array.lk_months_nominative).getOrElse(month - 1) { month.toString() }
    return if (year == currentYear) name else stringResource(Res.string.lk_month_year, name, year)
}

/**
 * Every ordinary space becomes a no-break space, so a grouped amount such as "1 250" stays on one
 * line.
 */
internal fun String.unbreakable(): String = replace(' ', NO_BREAK_SPACE)

/**
 * The label, an em dash and the amount are joined by no-break spaces, so a line break can fall
 * only inside the label.
 */
internal fun legendText(label: String, amount: String): String = "$label\u00A0\u2014\u00A0${amount.unbreakable()}"

/**
 * Each line keeps its own colour and icon; only the text is localized.
 */
private fun List<ChargeLineUi>.toLegend(labels: Map<ChargeKind, String>): List<ChargeLegendItem> = map { line ->
    ChargeLegendItem(
        color = Color(line.color),
        icon = line.kind.legendIcon(),
        text = legendText(labels.getValue(line.kind), line.amount),
    )
}

private fun List<ChargeShareUi>.toSegments(): List<ChargeSegment> =
    map { ChargeSegment(color = Color(it.color), share = it.share) }

// Per-line icon; a kind used by both sides keeps one glyph.
internal fun ChargeKind.legendIcon(): DrawableResource = when (this) {
    ChargeKind.REFILL -> DsRes.drawable.ic_ds_wallet_16
    ChargeKind.BONUS -> DsRes.drawable.ic_ds_gift_16
    ChargeKind.SUBSCRIPTION_FEE -> DsRes.drawable.ic_ds_add_card_16
    ChargeKind.CALLS -> DsRes.drawable.ic_ds_call_16
    ChargeKind.INTERNET -> DsRes.drawable.ic_ds_bigtop_updates_16
    ChargeKind.SMS -> DsRes.drawable.ic_ds_chat_16
    ChargeKind.OTHER -> DsRes.drawable.ic_ds_rate_other_16
}

@Composable
private fun ChargeKind.label(): String = stringResource(
    when (this) {
        ChargeKind.REFILL -> Res.string.main_income_refill
        ChargeKind.BONUS -> Res.string.main_income_bonus
        ChargeKind.SUBSCRIPTION_FEE -> Res.string.main_spending_fee_short
        ChargeKind.CALLS -> Res.string.lk_spending_calls
        ChargeKind.INTERNET -> Res.string.lk_spending_internet
        ChargeKind.SMS -> Res.string.lk_spending_sms
        ChargeKind.OTHER -> Res.string.main_spending_other_short
    },
)

// Reveal progress from 0 to 1, played once per month key; the last played key
// is kept with rememberSaveable. In inspection mode or when the motion duration
// scale is zero, progress starts at the end value.
@Composable
internal fun rememberChargesProgress(month: MonthSpendingUi?): () -> Float {
    val playback = rememberSaveable(saver = ChargesPlayback.Saver) { ChargesPlayback() }
    val key = month?.playbackKey()
    val scope = rememberCoroutineScope()
    // The scale is read from this scope's coroutine context, and a missing element counts as 1,
    // meaning normal speed.
    val motionScale = scope.coroutineContext[MotionDurationScale]?.scaleFactor ?: 1f
    val animates = !LocalInspectionMode.current && motionScale > 0f
    // A new Animatable is created per key; it starts at 1 when motion is off, there is no month,
    // or this key already played, so recreation does not replay the reveal.
    val progress = remember(key) {
        Animatable(if (!animates || key == null || key == playback.played) 1f else 0f)
    }
    // Keyed on the Animatable, this runs once per key; the key is saved before animating, so an
    // interrupted reveal is not repeated, and animating from 1 to 1 ends at once.
    LaunchedEffect(progress) {
        key?.let { playback.played = it }
        progress.animateTo(1f, tween(durationMillis = 700, easing = EaseOut))
    }
    // Returning a reader lambda defers reading the value to whoever calls it, rather than reading
    // it here during composition.
    return { progress.value }
}

/**
 * Both totals are part of the key, so a change in either amount for the same month replays the
 * reveal.
 */
internal fun MonthSpendingUi.playbackKey(): String = "$year-$month|$incomeTotal|$expenseTotal"
