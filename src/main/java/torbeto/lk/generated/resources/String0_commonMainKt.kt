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

public val Res.string.lk_contract_label: StringResource by lazy {
  StringResource(
  "string:lk_contract_label", "lk_contract_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 714, 57),
    )
)
}

public val Res.string.lk_detailing_period_month: StringResource by lazy {
  StringResource(
  "string:lk_detailing_period_month", "lk_detailing_period_month",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 772, 49),
    )
)
}

public val Res.string.lk_detailing_period_week: StringResource by lazy {
  StringResource(
  "string:lk_detailing_period_week", "lk_detailing_period_week",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 822, 48),
    )
)
}

public val Res.string.lk_detailing_period_yesterday: StringResource by lazy {
  StringResource(
  "string:lk_detailing_period_yesterday", "lk_detailing_period_yesterday",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 871, 53),
    )
)
}

public val Res.string.lk_help_dev_desc: StringResource by lazy {
  StringResource(
  "string:lk_help_dev_desc", "lk_help_dev_desc",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 925, 180),
    )
)
}

public val Res.string.lk_help_dev_team: StringResource by lazy {
  StringResource(
  "string:lk_help_dev_team", "lk_help_dev_team",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1106, 72),
    )
)
}

public val Res.string.lk_help_support: StringResource by lazy {
  StringResource(
  "string:lk_help_support", "lk_help_support",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1179, 47),
    )
)
}

public val Res.string.lk_help_support_desc: StringResource by lazy {
  StringResource(
  "string:lk_help_support_desc", "lk_help_support_desc",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1227, 128),
    )
)
}

public val Res.string.lk_info_close: StringResource by lazy {
  StringResource(
  "string:lk_info_close", "lk_info_close",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1356, 41),
    )
)
}

public val Res.string.lk_month_year: StringResource by lazy {
  StringResource(
  "string:lk_month_year", "lk_month_year",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1398, 33),
    )
)
}

public val Res.string.lk_more_about_item: StringResource by lazy {
  StringResource(
  "string:lk_more_about_item", "lk_more_about_item",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1670, 58),
    )
)
}

public val Res.string.lk_more_billing_item: StringResource by lazy {
  StringResource(
  "string:lk_more_billing_item", "lk_more_billing_item",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1729, 64),
    )
)
}

public val Res.string.lk_more_contragent_label: StringResource by lazy {
  StringResource(
  "string:lk_more_contragent_label", "lk_more_contragent_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1794, 60),
    )
)
}

public val Res.string.lk_more_help_item: StringResource by lazy {
  StringResource(
  "string:lk_more_help_item", "lk_more_help_item",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1855, 41),
    )
)
}

public val Res.string.lk_more_logout: StringResource by lazy {
  StringResource(
  "string:lk_more_logout", "lk_more_logout",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1897, 38),
    )
)
}

public val Res.string.lk_more_logout_confirm_text: StringResource by lazy {
  StringResource(
  "string:lk_more_logout_confirm_text", "lk_more_logout_confirm_text",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1936, 147),
    )
)
}

public val Res.string.lk_more_logout_confirm_title: StringResource by lazy {
  StringResource(
  "string:lk_more_logout_confirm_title", "lk_more_logout_confirm_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2084, 52),
    )
)
}

public val Res.string.lk_more_open_softphone: StringResource by lazy {
  StringResource(
  "string:lk_more_open_softphone", "lk_more_open_softphone",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2137, 70),
    )
)
}

public val Res.string.lk_more_profile_item: StringResource by lazy {
  StringResource(
  "string:lk_more_profile_item", "lk_more_profile_item",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2208, 48),
    )
)
}

public val Res.string.lk_more_user_label: StringResource by lazy {
  StringResource(
  "string:lk_more_user_label", "lk_more_user_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2257, 58),
    )
)
}

public val Res.string.lk_more_verification_needed: StringResource by lazy {
  StringResource(
  "string:lk_more_verification_needed", "lk_more_verification_needed",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2316, 91),
    )
)
}

public val Res.string.lk_more_verification_success: StringResource by lazy {
  StringResource(
  "string:lk_more_verification_success", "lk_more_verification_success",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2408, 88),
    )
)
}

public val Res.string.lk_no_data: StringResource by lazy {
  StringResource(
  "string:lk_no_data", "lk_no_data",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2497, 46),
    )
)
}

public val Res.string.lk_numbers_package_call: StringResource by lazy {
  StringResource(
  "string:lk_numbers_package_call", "lk_numbers_package_call",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2544, 47),
    )
)
}

public val Res.string.lk_numbers_package_internet: StringResource by lazy {
  StringResource(
  "string:lk_numbers_package_internet", "lk_numbers_package_internet",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2592, 59),
    )
)
}

public val Res.string.lk_numbers_package_of: StringResource by lazy {
  StringResource(
  "string:lk_numbers_package_of", "lk_numbers_package_of",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2652, 41),
    )
)
}

public val Res.string.lk_numbers_package_sms: StringResource by lazy {
  StringResource(
  "string:lk_numbers_package_sms", "lk_numbers_package_sms",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2694, 34),
    )
)
}

public val Res.string.lk_numbers_screen_title_geographic: StringResource by lazy {
  StringResource(
  "string:lk_numbers_screen_title_geographic", "lk_numbers_screen_title_geographic",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2729, 86),
    )
)
}

public val Res.string.lk_numbers_screen_title_mobile: StringResource by lazy {
  StringResource(
  "string:lk_numbers_screen_title_mobile", "lk_numbers_screen_title_mobile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2816, 82),
    )
)
}

public val Res.string.lk_option_change_apply_failed_message: StringResource by lazy {
  StringResource(
  "string:lk_option_change_apply_failed_message", "lk_option_change_apply_failed_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2899, 165),
    )
)
}

public val Res.string.lk_option_change_apply_failed_title: StringResource by lazy {
  StringResource(
  "string:lk_option_change_apply_failed_title", "lk_option_change_apply_failed_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3065, 87),
    )
)
}

public val Res.string.lk_option_change_confirm: StringResource by lazy {
  StringResource(
  "string:lk_option_change_confirm", "lk_option_change_confirm",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3153, 56),
    )
)
}

public val Res.string.lk_option_change_dismiss: StringResource by lazy {
  StringResource(
  "string:lk_option_change_dismiss", "lk_option_change_dismiss",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3210, 48),
    )
)
}

public val Res.string.lk_option_change_message: StringResource by lazy {
  StringResource(
  "string:lk_option_change_message", "lk_option_change_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3259, 116),
    )
)
}

public val Res.string.lk_option_change_notice_ok: StringResource by lazy {
  StringResource(
  "string:lk_option_change_notice_ok", "lk_option_change_notice_ok",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3376, 42),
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
  map.put("lk_option_change_apply_failed_message", Res.string.lk_option_change_apply_failed_message)
  map.put("lk_option_change_apply_failed_title", Res.string.lk_option_change_apply_failed_title)
  map.put("lk_option_change_confirm", Res.string.lk_option_change_confirm)
  map.put("lk_option_change_dismiss", Res.string.lk_option_change_dismiss)
  map.put("lk_option_change_message", Res.string.lk_option_change_message)
  map.put("lk_option_change_notice_ok", Res.string.lk_option_change_notice_ok)
}
