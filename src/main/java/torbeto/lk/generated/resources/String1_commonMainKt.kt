@file:JvmName("String1_commonMainKt")
@file:OptIn(InternalResourceApi::class)

package torbeto.lk.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/torbeto.lk.generated.resources/"

public val Res.string.lk_option_change_apply_failed_message: StringResource by lazy {
  StringResource(
  "string:lk_option_change_apply_failed_message", "lk_option_change_apply_failed_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3713, 165),
    )
)
}

public val Res.string.lk_option_change_apply_failed_title: StringResource by lazy {
  StringResource(
  "string:lk_option_change_apply_failed_title", "lk_option_change_apply_failed_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3879, 87),
    )
)
}

public val Res.string.lk_option_change_confirm: StringResource by lazy {
  StringResource(
  "string:lk_option_change_confirm", "lk_option_change_confirm",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3967, 56),
    )
)
}

public val Res.string.lk_option_change_dismiss: StringResource by lazy {
  StringResource(
  "string:lk_option_change_dismiss", "lk_option_change_dismiss",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4024, 48),
    )
)
}

public val Res.string.lk_option_change_message: StringResource by lazy {
  StringResource(
  "string:lk_option_change_message", "lk_option_change_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4073, 116),
    )
)
}

public val Res.string.lk_option_change_notice_ok: StringResource by lazy {
  StringResource(
  "string:lk_option_change_notice_ok", "lk_option_change_notice_ok",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4190, 42),
    )
)
}

public val Res.string.lk_option_change_price_failed_message: StringResource by lazy {
  StringResource(
  "string:lk_option_change_price_failed_message", "lk_option_change_price_failed_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4233, 197),
    )
)
}

public val Res.string.lk_option_change_price_failed_title: StringResource by lazy {
  StringResource(
  "string:lk_option_change_price_failed_title", "lk_option_change_price_failed_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4431, 99),
    )
)
}

public val Res.string.lk_option_change_title: StringResource by lazy {
  StringResource(
  "string:lk_option_change_title", "lk_option_change_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4531, 70),
    )
)
}

public val Res.string.lk_profile_2fa: StringResource by lazy {
  StringResource(
  "string:lk_profile_2fa", "lk_profile_2fa",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4602, 98),
    )
)
}

public val Res.string.lk_profile_2fa_off: StringResource by lazy {
  StringResource(
  "string:lk_profile_2fa_off", "lk_profile_2fa_off",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4701, 50),
    )
)
}

public val Res.string.lk_profile_2fa_on: StringResource by lazy {
  StringResource(
  "string:lk_profile_2fa_on", "lk_profile_2fa_on",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4752, 49),
    )
)
}

public val Res.string.lk_profile_verification: StringResource by lazy {
  StringResource(
  "string:lk_profile_verification", "lk_profile_verification",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4802, 63),
    )
)
}

public val Res.string.lk_profile_verification_done: StringResource by lazy {
  StringResource(
  "string:lk_profile_verification_done", "lk_profile_verification_done",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4866, 60),
    )
)
}

public val Res.string.lk_profile_verification_not_done: StringResource by lazy {
  StringResource(
  "string:lk_profile_verification_not_done", "lk_profile_verification_not_done",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4927, 68),
    )
)
}

public val Res.string.lk_records_screen_deactivated: StringResource by lazy {
  StringResource(
  "string:lk_records_screen_deactivated", "lk_records_screen_deactivated",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4996, 77),
    )
)
}

public val Res.string.lk_records_screen_empty_subtitle: StringResource by lazy {
  StringResource(
  "string:lk_records_screen_empty_subtitle", "lk_records_screen_empty_subtitle",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5074, 124),
    )
)
}

public val Res.string.lk_records_screen_empty_title: StringResource by lazy {
  StringResource(
  "string:lk_records_screen_empty_title", "lk_records_screen_empty_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5199, 65),
    )
)
}

public val Res.string.lk_services_category_geographic: StringResource by lazy {
  StringResource(
  "string:lk_services_category_geographic", "lk_services_category_geographic",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5265, 79),
    )
)
}

public val Res.string.lk_services_category_mobile: StringResource by lazy {
  StringResource(
  "string:lk_services_category_mobile", "lk_services_category_mobile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5345, 75),
    )
)
}

public val Res.string.lk_services_category_other: StringResource by lazy {
  StringResource(
  "string:lk_services_category_other", "lk_services_category_other",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5421, 70),
    )
)
}

public val Res.string.lk_services_empty_subtitle: StringResource by lazy {
  StringResource(
  "string:lk_services_empty_subtitle", "lk_services_empty_subtitle",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5492, 122),
    )
)
}

public val Res.string.lk_services_empty_title: StringResource by lazy {
  StringResource(
  "string:lk_services_empty_title", "lk_services_empty_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5615, 67),
    )
)
}

public val Res.string.lk_spending_calls: StringResource by lazy {
  StringResource(
  "string:lk_spending_calls", "lk_spending_calls",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5683, 41),
    )
)
}

public val Res.string.lk_spending_internet: StringResource by lazy {
  StringResource(
  "string:lk_spending_internet", "lk_spending_internet",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5725, 52),
    )
)
}

public val Res.string.lk_spending_sms: StringResource by lazy {
  StringResource(
  "string:lk_spending_sms", "lk_spending_sms",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5778, 27),
    )
)
}

public val Res.string.lk_tab_details: StringResource by lazy {
  StringResource(
  "string:lk_tab_details", "lk_tab_details",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5806, 54),
    )
)
}

public val Res.string.lk_tab_home: StringResource by lazy {
  StringResource(
  "string:lk_tab_home", "lk_tab_home",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5861, 39),
    )
)
}

public val Res.string.lk_tab_more: StringResource by lazy {
  StringResource(
  "string:lk_tab_more", "lk_tab_more",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5901, 27),
    )
)
}

public val Res.string.lk_tab_roaming: StringResource by lazy {
  StringResource(
  "string:lk_tab_roaming", "lk_tab_roaming",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5929, 42),
    )
)
}

public val Res.string.lk_title_about: StringResource by lazy {
  StringResource(
  "string:lk_title_about", "lk_title_about",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5972, 54),
    )
)
}

public val Res.string.lk_title_billing: StringResource by lazy {
  StringResource(
  "string:lk_title_billing", "lk_title_billing",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6027, 68),
    )
)
}

public val Res.string.lk_title_change_tariff: StringResource by lazy {
  StringResource(
  "string:lk_title_change_tariff", "lk_title_change_tariff",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6096, 62),
    )
)
}

public val Res.string.lk_title_connect_packages: StringResource by lazy {
  StringResource(
  "string:lk_title_connect_packages", "lk_title_connect_packages",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6159, 85),
    )
)
}

public val Res.string.lk_title_help: StringResource by lazy {
  StringResource(
  "string:lk_title_help", "lk_title_help",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6245, 37),
    )
)
}

public val Res.string.lk_title_profile: StringResource by lazy {
  StringResource(
  "string:lk_title_profile", "lk_title_profile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6283, 44),
    )
)
}

public val Res.string.lk_title_services: StringResource by lazy {
  StringResource(
  "string:lk_title_services", "lk_title_services",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6328, 41),
    )
)
}

public val Res.string.main_access_degraded: StringResource by lazy {
  StringResource(
  "string:main_access_degraded", "main_access_degraded",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6370, 196),
    )
)
}

public val Res.string.main_all_operations: StringResource by lazy {
  StringResource(
  "string:main_all_operations", "main_all_operations",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6567, 59),
    )
)
}

public val Res.string.main_balance: StringResource by lazy {
  StringResource(
  "string:main_balance", "main_balance",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6627, 36),
    )
)
}

public val Res.string.main_category_geographic: StringResource by lazy {
  StringResource(
  "string:main_category_geographic", "main_category_geographic",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6664, 56),
    )
)
}

public val Res.string.main_category_mobile: StringResource by lazy {
  StringResource(
  "string:main_category_mobile", "main_category_mobile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6721, 52),
    )
)
}

public val Res.string.main_category_other: StringResource by lazy {
  StringResource(
  "string:main_category_other", "main_category_other",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6774, 43),
    )
)
}

public val Res.string.main_category_toll_free: StringResource by lazy {
  StringResource(
  "string:main_category_toll_free", "main_category_toll_free",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6818, 59),
    )
)
}

public val Res.string.main_charges_income_total: StringResource by lazy {
  StringResource(
  "string:main_charges_income_total", "main_charges_income_total",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6878, 73),
    )
)
}

public val Res.string.main_charges_today: StringResource by lazy {
  StringResource(
  "string:main_charges_today", "main_charges_today",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6952, 62),
    )
)
}

public val Res.string.main_dnd_whitelist: StringResource by lazy {
  StringResource(
  "string:main_dnd_whitelist", "main_dnd_whitelist",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7015, 206),
    )
)
}

public val Res.string.main_home: StringResource by lazy {
  StringResource(
  "string:main_home", "main_home",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7222, 37),
    )
)
}

public val Res.string.main_income_bonus: StringResource by lazy {
  StringResource(
  "string:main_income_bonus", "main_income_bonus",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7260, 41),
    )
)
}

public val Res.string.main_income_refill: StringResource by lazy {
  StringResource(
  "string:main_income_refill", "main_income_refill",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7302, 54),
    )
)
}

public val Res.string.main_left_pane_collapse: StringResource by lazy {
  StringResource(
  "string:main_left_pane_collapse", "main_left_pane_collapse",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7357, 71),
    )
)
}

public val Res.string.main_left_pane_expand: StringResource by lazy {
  StringResource(
  "string:main_left_pane_expand", "main_left_pane_expand",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7429, 73),
    )
)
}

public val Res.string.main_load_error: StringResource by lazy {
  StringResource(
  "string:main_load_error", "main_load_error",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7503, 91),
    )
)
}

// Registers every string of this file under its resource name.
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  map.put("lk_option_change_apply_failed_message", Res.string.lk_option_change_apply_failed_message)
  map.put("lk_option_change_apply_failed_title", Res.string.lk_option_change_apply_failed_title)
  map.put("lk_option_change_confirm", Res.string.lk_option_change_confirm)
  map.put("lk_option_change_dismiss", Res.string.lk_option_change_dismiss)
  map.put("lk_option_change_message", Res.string.lk_option_change_message)
  map.put("lk_option_change_notice_ok", Res.string.lk_option_change_notice_ok)
  map.put("lk_option_change_price_failed_message", Res.string.lk_option_change_price_failed_message)
  map.put("lk_option_change_price_failed_title", Res.string.lk_option_change_price_failed_title)
  map.put("lk_option_change_title", Res.string.lk_option_change_title)
  map.put("lk_profile_2fa", Res.string.lk_profile_2fa)
  map.put("lk_profile_2fa_off", Res.string.lk_profile_2fa_off)
  map.put("lk_profile_2fa_on", Res.string.lk_profile_2fa_on)
  map.put("lk_profile_verification", Res.string.lk_profile_verification)
  map.put("lk_profile_verification_done", Res.string.lk_profile_verification_done)
  map.put("lk_profile_verification_not_done", Res.string.lk_profile_verification_not_done)
  map.put("lk_records_screen_deactivated", Res.string.lk_records_screen_deactivated)
  map.put("lk_records_screen_empty_subtitle", Res.string.lk_records_screen_empty_subtitle)
  map.put("lk_records_screen_empty_title", Res.string.lk_records_screen_empty_title)
  map.put("lk_services_category_geographic", Res.string.lk_services_category_geographic)
  map.put("lk_services_category_mobile", Res.string.lk_services_category_mobile)
  map.put("lk_services_category_other", Res.string.lk_services_category_other)
  map.put("lk_services_empty_subtitle", Res.string.lk_services_empty_subtitle)
  map.put("lk_services_empty_title", Res.string.lk_services_empty_title)
  map.put("lk_spending_calls", Res.string.lk_spending_calls)
  map.put("lk_spending_internet", Res.string.lk_spending_internet)
  map.put("lk_spending_sms", Res.string.lk_spending_sms)
  map.put("lk_tab_details", Res.string.lk_tab_details)
  map.put("lk_tab_home", Res.string.lk_tab_home)
  map.put("lk_tab_more", Res.string.lk_tab_more)
  map.put("lk_tab_roaming", Res.string.lk_tab_roaming)
  map.put("lk_title_about", Res.string.lk_title_about)
  map.put("lk_title_billing", Res.string.lk_title_billing)
  map.put("lk_title_change_tariff", Res.string.lk_title_change_tariff)
  map.put("lk_title_connect_packages", Res.string.lk_title_connect_packages)
  map.put("lk_title_help", Res.string.lk_title_help)
  map.put("lk_title_profile", Res.string.lk_title_profile)
  map.put("lk_title_services", Res.string.lk_title_services)
  map.put("main_access_degraded", Res.string.main_access_degraded)
  map.put("main_all_operations", Res.string.main_all_operations)
  map.put("main_balance", Res.string.main_balance)
  map.put("main_category_geographic", Res.string.main_category_geographic)
  map.put("main_category_mobile", Res.string.main_category_mobile)
  map.put("main_category_other", Res.string.main_category_other)
  map.put("main_category_toll_free", Res.string.main_category_toll_free)
  map.put("main_charges_income_total", Res.string.main_charges_income_total)
  map.put("main_charges_today", Res.string.main_charges_today)
  map.put("main_dnd_whitelist", Res.string.main_dnd_whitelist)
  map.put("main_home", Res.string.main_home)
  map.put("main_income_bonus", Res.string.main_income_bonus)
  map.put("main_income_refill", Res.string.main_income_refill)
  map.put("main_left_pane_collapse", Res.string.main_left_pane_collapse)
  map.put("main_left_pane_expand", Res.string.main_left_pane_expand)
  map.put("main_load_error", Res.string.main_load_error)
}
