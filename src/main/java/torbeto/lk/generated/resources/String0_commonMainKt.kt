@file:JvmName("String0_commonMainKt")
@file:OptIn(InternalResourceApi::class)

package torbeto.lk.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/torbeto.lk.generated.resources/"

public val Res.string.esim_cards_title: StringResource by lazy {
  StringResource(
  "string:esim_cards_title", "esim_cards_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 0, 44),
    )
)
}

public val Res.string.lk_about_app_version: StringResource by lazy {
  StringResource(
  "string:lk_about_app_version", "lk_about_app_version",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45, 52),
    )
)
}

public val Res.string.lk_about_platform_android: StringResource by lazy {
  StringResource(
  "string:lk_about_platform_android", "lk_about_platform_android",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 98, 69),
    )
)
}

public val Res.string.lk_account_number_label: StringResource by lazy {
  StringResource(
  "string:lk_account_number_label", "lk_account_number_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 168, 47),
    )
)
}

public val Res.string.lk_billing_amount_error: StringResource by lazy {
  StringResource(
  "string:lk_billing_amount_error", "lk_billing_amount_error",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 216, 107),
    )
)
}

public val Res.string.lk_billing_enter_amount: StringResource by lazy {
  StringResource(
  "string:lk_billing_enter_amount", "lk_billing_enter_amount",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 324, 75),
    )
)
}

public val Res.string.lk_billing_start: StringResource by lazy {
  StringResource(
  "string:lk_billing_start", "lk_billing_start",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 400, 64),
    )
)
}

public val Res.string.lk_calendar_next_month: StringResource by lazy {
  StringResource(
  "string:lk_calendar_next_month", "lk_calendar_next_month",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 465, 70),
    )
)
}

public val Res.string.lk_calendar_prev_month: StringResource by lazy {
  StringResource(
  "string:lk_calendar_prev_month", "lk_calendar_prev_month",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 536, 74),
    )
)
}

public val Res.string.lk_charges_all: StringResource by lazy {
  StringResource(
  "string:lk_charges_all", "lk_charges_all",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 714, 30),
    )
)
}

public val Res.string.lk_charges_call_in: StringResource by lazy {
  StringResource(
  "string:lk_charges_call_in", "lk_charges_call_in",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 745, 50),
    )
)
}

public val Res.string.lk_charges_call_internal: StringResource by lazy {
  StringResource(
  "string:lk_charges_call_internal", "lk_charges_call_internal",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 796, 60),
    )
)
}

public val Res.string.lk_charges_call_out: StringResource by lazy {
  StringResource(
  "string:lk_charges_call_out", "lk_charges_call_out",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 857, 51),
    )
)
}

public val Res.string.lk_charges_call_unknown: StringResource by lazy {
  StringResource(
  "string:lk_charges_call_unknown", "lk_charges_call_unknown",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 909, 47),
    )
)
}

public val Res.string.lk_charges_empty: StringResource by lazy {
  StringResource(
  "string:lk_charges_empty", "lk_charges_empty",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 957, 80),
    )
)
}

public val Res.string.lk_charges_number_title: StringResource by lazy {
  StringResource(
  "string:lk_charges_number_title", "lk_charges_number_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1038, 47),
    )
)
}

public val Res.string.lk_charges_paid: StringResource by lazy {
  StringResource(
  "string:lk_charges_paid", "lk_charges_paid",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1086, 43),
    )
)
}

public val Res.string.lk_charges_pick_number: StringResource by lazy {
  StringResource(
  "string:lk_charges_pick_number", "lk_charges_pick_number",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1130, 66),
    )
)
}

public val Res.string.lk_charges_pick_period: StringResource by lazy {
  StringResource(
  "string:lk_charges_pick_period", "lk_charges_pick_period",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1197, 70),
    )
)
}

public val Res.string.lk_charges_sms_segments: StringResource by lazy {
  StringResource(
  "string:lk_charges_sms_segments", "lk_charges_sms_segments",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1268, 55),
    )
)
}

public val Res.string.lk_charges_total_cost: StringResource by lazy {
  StringResource(
  "string:lk_charges_total_cost", "lk_charges_total_cost",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1324, 45),
    )
)
}

public val Res.string.lk_charges_total_count: StringResource by lazy {
  StringResource(
  "string:lk_charges_total_count", "lk_charges_total_count",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1370, 58),
    )
)
}

public val Res.string.lk_charges_total_traffic: StringResource by lazy {
  StringResource(
  "string:lk_charges_total_traffic", "lk_charges_total_traffic",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1429, 56),
    )
)
}

public val Res.string.lk_charges_traffic_mb: StringResource by lazy {
  StringResource(
  "string:lk_charges_traffic_mb", "lk_charges_traffic_mb",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1486, 41),
    )
)
}

public val Res.string.lk_contract_label: StringResource by lazy {
  StringResource(
  "string:lk_contract_label", "lk_contract_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1528, 57),
    )
)
}

public val Res.string.lk_detailing_period_month: StringResource by lazy {
  StringResource(
  "string:lk_detailing_period_month", "lk_detailing_period_month",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1586, 49),
    )
)
}

public val Res.string.lk_detailing_period_week: StringResource by lazy {
  StringResource(
  "string:lk_detailing_period_week", "lk_detailing_period_week",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1636, 48),
    )
)
}

public val Res.string.lk_detailing_period_yesterday: StringResource by lazy {
  StringResource(
  "string:lk_detailing_period_yesterday", "lk_detailing_period_yesterday",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1685, 53),
    )
)
}

public val Res.string.lk_help_dev_desc: StringResource by lazy {
  StringResource(
  "string:lk_help_dev_desc", "lk_help_dev_desc",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1739, 180),
    )
)
}

public val Res.string.lk_help_dev_team: StringResource by lazy {
  StringResource(
  "string:lk_help_dev_team", "lk_help_dev_team",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1920, 72),
    )
)
}

public val Res.string.lk_help_support: StringResource by lazy {
  StringResource(
  "string:lk_help_support", "lk_help_support",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1993, 47),
    )
)
}

public val Res.string.lk_help_support_desc: StringResource by lazy {
  StringResource(
  "string:lk_help_support_desc", "lk_help_support_desc",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2041, 128),
    )
)
}

public val Res.string.lk_info_close: StringResource by lazy {
  StringResource(
  "string:lk_info_close", "lk_info_close",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2170, 41),
    )
)
}

public val Res.string.lk_month_year: StringResource by lazy {
  StringResource(
  "string:lk_month_year", "lk_month_year",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2212, 33),
    )
)
}

public val Res.string.lk_more_about_item: StringResource by lazy {
  StringResource(
  "string:lk_more_about_item", "lk_more_about_item",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2484, 58),
    )
)
}

public val Res.string.lk_more_billing_item: StringResource by lazy {
  StringResource(
  "string:lk_more_billing_item", "lk_more_billing_item",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2543, 64),
    )
)
}

public val Res.string.lk_more_contragent_label: StringResource by lazy {
  StringResource(
  "string:lk_more_contragent_label", "lk_more_contragent_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2608, 60),
    )
)
}

public val Res.string.lk_more_help_item: StringResource by lazy {
  StringResource(
  "string:lk_more_help_item", "lk_more_help_item",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2669, 41),
    )
)
}

public val Res.string.lk_more_logout: StringResource by lazy {
  StringResource(
  "string:lk_more_logout", "lk_more_logout",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2711, 38),
    )
)
}

public val Res.string.lk_more_logout_confirm_text: StringResource by lazy {
  StringResource(
  "string:lk_more_logout_confirm_text", "lk_more_logout_confirm_text",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2750, 147),
    )
)
}

public val Res.string.lk_more_logout_confirm_title: StringResource by lazy {
  StringResource(
  "string:lk_more_logout_confirm_title", "lk_more_logout_confirm_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2898, 52),
    )
)
}

public val Res.string.lk_more_open_softphone: StringResource by lazy {
  StringResource(
  "string:lk_more_open_softphone", "lk_more_open_softphone",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2951, 70),
    )
)
}

public val Res.string.lk_more_profile_item: StringResource by lazy {
  StringResource(
  "string:lk_more_profile_item", "lk_more_profile_item",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3022, 48),
    )
)
}

public val Res.string.lk_more_user_label: StringResource by lazy {
  StringResource(
  "string:lk_more_user_label", "lk_more_user_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3071, 58),
    )
)
}

public val Res.string.lk_more_verification_needed: StringResource by lazy {
  StringResource(
  "string:lk_more_verification_needed", "lk_more_verification_needed",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3130, 91),
    )
)
}

public val Res.string.lk_more_verification_success: StringResource by lazy {
  StringResource(
  "string:lk_more_verification_success", "lk_more_verification_success",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3222, 88),
    )
)
}

public val Res.string.lk_no_data: StringResource by lazy {
  StringResource(
  "string:lk_no_data", "lk_no_data",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3311, 46),
    )
)
}

public val Res.string.lk_numbers_package_call: StringResource by lazy {
  StringResource(
  "string:lk_numbers_package_call", "lk_numbers_package_call",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3358, 47),
    )
)
}

public val Res.string.lk_numbers_package_internet: StringResource by lazy {
  StringResource(
  "string:lk_numbers_package_internet", "lk_numbers_package_internet",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3406, 59),
    )
)
}

public val Res.string.lk_numbers_package_of: StringResource by lazy {
  StringResource(
  "string:lk_numbers_package_of", "lk_numbers_package_of",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3466, 41),
    )
)
}

public val Res.string.lk_numbers_package_sms: StringResource by lazy {
  StringResource(
  "string:lk_numbers_package_sms", "lk_numbers_package_sms",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3508, 34),
    )
)
}

public val Res.string.lk_numbers_screen_title_geographic: StringResource by lazy {
  StringResource(
  "string:lk_numbers_screen_title_geographic", "lk_numbers_screen_title_geographic",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3543, 86),
    )
)
}

public val Res.string.lk_numbers_screen_title_mobile: StringResource by lazy {
  StringResource(
  "string:lk_numbers_screen_title_mobile", "lk_numbers_screen_title_mobile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3630, 82),
    )
)
}

// Registers every string of this file under its resource name.
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  map.put("esim_cards_title", Res.string.esim_cards_title)
  map.put("lk_about_app_version", Res.string.lk_about_app_version)
  map.put("lk_about_platform_android", Res.string.lk_about_platform_android)
  map.put("lk_account_number_label", Res.string.lk_account_number_label)
  map.put("lk_billing_amount_error", Res.string.lk_billing_amount_error)
  map.put("lk_billing_enter_amount", Res.string.lk_billing_enter_amount)
  map.put("lk_billing_start", Res.string.lk_billing_start)
  map.put("lk_calendar_next_month", Res.string.lk_calendar_next_month)
  map.put("lk_calendar_prev_month", Res.string.lk_calendar_prev_month)
  map.put("lk_charges_all", Res.string.lk_charges_all)
  map.put("lk_charges_call_in", Res.string.lk_charges_call_in)
  map.put("lk_charges_call_internal", Res.string.lk_charges_call_internal)
  map.put("lk_charges_call_out", Res.string.lk_charges_call_out)
  map.put("lk_charges_call_unknown", Res.string.lk_charges_call_unknown)
  map.put("lk_charges_empty", Res.string.lk_charges_empty)
  map.put("lk_charges_number_title", Res.string.lk_charges_number_title)
  map.put("lk_charges_paid", Res.string.lk_charges_paid)
  map.put("lk_charges_pick_number", Res.string.lk_charges_pick_number)
  map.put("lk_charges_pick_period", Res.string.lk_charges_pick_period)
  map.put("lk_charges_sms_segments", Res.string.lk_charges_sms_segments)
  map.put("lk_charges_total_cost", Res.string.lk_charges_total_cost)
  map.put("lk_charges_total_count", Res.string.lk_charges_total_count)
  map.put("lk_charges_total_traffic", Res.string.lk_charges_total_traffic)
  map.put("lk_charges_traffic_mb", Res.string.lk_charges_traffic_mb)
  map.put("lk_contract_label", Res.string.lk_contract_label)
  map.put("lk_detailing_period_month", Res.string.lk_detailing_period_month)
  map.put("lk_detailing_period_week", Res.string.lk_detailing_period_week)
  map.put("lk_detailing_period_yesterday", Res.string.lk_detailing_period_yesterday)
  map.put("lk_help_dev_desc", Res.string.lk_help_dev_desc)
  map.put("lk_help_dev_team", Res.string.lk_help_dev_team)
  map.put("lk_help_support", Res.string.lk_help_support)
  map.put("lk_help_support_desc", Res.string.lk_help_support_desc)
  map.put("lk_info_close", Res.string.lk_info_close)
  map.put("lk_month_year", Res.string.lk_month_year)
  map.put("lk_more_about_item", Res.string.lk_more_about_item)
  map.put("lk_more_billing_item", Res.string.lk_more_billing_item)
  map.put("lk_more_contragent_label", Res.string.lk_more_contragent_label)
  map.put("lk_more_help_item", Res.string.lk_more_help_item)
  map.put("lk_more_logout", Res.string.lk_more_logout)
  map.put("lk_more_logout_confirm_text", Res.string.lk_more_logout_confirm_text)
  map.put("lk_more_logout_confirm_title", Res.string.lk_more_logout_confirm_title)
  map.put("lk_more_open_softphone", Res.string.lk_more_open_softphone)
  map.put("lk_more_profile_item", Res.string.lk_more_profile_item)
  map.put("lk_more_user_label", Res.string.lk_more_user_label)
  map.put("lk_more_verification_needed", Res.string.lk_more_verification_needed)
  map.put("lk_more_verification_success", Res.string.lk_more_verification_success)
  map.put("lk_no_data", Res.string.lk_no_data)
  map.put("lk_numbers_package_call", Res.string.lk_numbers_package_call)
  map.put("lk_numbers_package_internet", Res.string.lk_numbers_package_internet)
  map.put("lk_numbers_package_of", Res.string.lk_numbers_package_of)
  map.put("lk_numbers_package_sms", Res.string.lk_numbers_package_sms)
  map.put("lk_numbers_screen_title_geographic", Res.string.lk_numbers_screen_title_geographic)
  map.put("lk_numbers_screen_title_mobile", Res.string.lk_numbers_screen_title_mobile)
}
