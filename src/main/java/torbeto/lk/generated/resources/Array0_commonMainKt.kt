/*
 * Declares two string-array resources on Res.array, each built on first read, and each a byte
 * range inside the same strings.commonMain.cvr file that the string resources use. The collector
 * adds both to a caller's map under their names.
 */
@file:JvmName("Array0_commonMainKt")
@file:OptIn(InternalResourceApi::class)

package torbeto.lk.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringArrayResource

private const val MD: String = "composeResources/torbeto.lk.generated.resources/"

/**
 * Offset 1745 and size 102 cover bytes 1745 to 1846. The string lk_calendar_prev_month ends at
 * 1743 and lk_charges_all starts at 1848, so this array sits between them in name order.
 */
public val Res.array.lk_calendar_weekdays_short: StringArrayResource by lazy {
  StringArrayResource(
  "array:lk_calendar_weekdays_short", "lk_calendar_weekdays_short",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1745, 102),
    )
)
}

/**
 * Covers bytes 5133 to 5369, between the strings lk_month_year (ends 5131) and lk_more_about_item
 * (starts 5371).
 */
public val Res.array.lk_months_nominative: StringArrayResource by lazy {
  StringArrayResource(
  "array:lk_months_nominative", "lk_months_nominative",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5133, 237),
    )
)
}

// Registers every string array of this file under its resource name.
@InternalResourceApi
internal fun _collectCommonMainArray0Resources(map: MutableMap<String, StringArrayResource>) {
  // put replaces any earlier value under the same key, so repeated calls still leave one entry per
  // name.
  map.put("lk_calendar_weekdays_short", Res.array.lk_calendar_weekdays_short)
  map.put("lk_months_nominative", Res.array.lk_months_nominative)
}
