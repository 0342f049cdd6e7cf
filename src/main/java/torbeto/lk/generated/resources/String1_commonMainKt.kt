@file:JvmName("String1_commonMainKt")
@file:OptIn(InternalResourceApi::class)

package torbeto.lk.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/torbeto.lk.generated.resources/"

public val Res.string.lk_option_change_price_failed_message: StringResource by lazy {
  StringResource(
  "string:lk_option_change_price_failed_message", "lk_option_change_price_failed_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3419, 197),
    )
)
}

public val Res.string.lk_option_change_price_failed_title: StringResource by lazy {
  StringResource(
  "string:lk_option_change_price_failed_title", "lk_option_change_price_failed_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3617, 99),
    )
)
}

public val Res.string.lk_option_change_title: StringResource by lazy {
  StringResource(
  "string:lk_option_change_title", "lk_option_change_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3717, 70),
    )
)
}

public val Res.string.lk_profile_2fa: StringResource by lazy {
  StringResource(
  "string:lk_profile_2fa", "lk_profile_2fa",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3788, 98),
    )
)
}

public val Res.string.lk_profile_2fa_off: StringResource by lazy {
  StringResource(
  "string:lk_profile_2fa_off", "lk_profile_2fa_off",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3887, 50),
    )
)
}

public val Res.string.lk_profile_2fa_on: StringResource by lazy {
  StringResource(
  "string:lk_profile_2fa_on", "lk_profile_2fa_on",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3938, 49),
    )
)
}

public val Res.string.lk_profile_verification: StringResource by lazy {
  StringResource(
  "string:lk_profile_verification", "lk_profile_verification",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3988, 63),
    )
)
}

public val Res.string.lk_profile_verification_done: StringResource by lazy {
  StringResource(
  "string:lk_profile_verification_done", "lk_profile_verification_done",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4052, 60),
    )
)
}

public val Res.string.lk_profile_verification_not_done: StringResource by lazy {
  StringResource(
  "string:lk_profile_verification_not_done", "lk_profile_verification_not_done",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4113, 68),
    )
)
}

public val Res.string.lk_records_screen_deactivated: StringResource by lazy {
  StringResource(
  "string:lk_records_screen_deactivated", "lk_records_screen_deactivated",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4182, 77),
    )
)
}

public val Res.string.lk_records_screen_empty_subtitle: StringResource by lazy {
  StringResource(
  "string:lk_records_screen_empty_subtitle", "lk_records_screen_empty_subtitle",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4260, 124),
    )
)
}

public val Res.string.lk_records_screen_empty_title: StringResource by lazy {
  StringResource(
  "string:lk_records_screen_empty_title", "lk_records_screen_empty_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4385, 65),
    )
)
}

public val Res.string.lk_services_category_geographic: StringResource by lazy {
  StringResource(
  "string:lk_services_category_geographic", "lk_services_category_geographic",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4451, 79),
    )
)
}

public val Res.string.lk_services_category_mobile: StringResource by lazy {
  StringResource(
  "string:lk_services_category_mobile", "lk_services_category_mobile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4531, 75),
    )
)
}

public val Res.string.lk_services_category_other: StringResource by lazy {
  StringResource(
  "string:lk_services_category_other", "lk_services_category_other",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4607, 70),
    )
)
}

public val Res.string.lk_services_empty_subtitle: StringResource by lazy {
  StringResource(
  "string:lk_services_empty_subtitle", "lk_services_empty_subtitle",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4678, 122),
    )
)
}

public val Res.string.lk_services_empty_title: StringResource by lazy {
  StringResource(
  "string:lk_services_empty_title", "lk_services_empty_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4801, 67),
    )
)
}

public val Res.string.lk_spending_calls: StringResource by lazy {
  StringResource(
  "string:lk_spending_calls", "lk_spending_calls",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4869, 41),
    )
)
}

public val Res.string.lk_spending_internet: StringResource by lazy {
  StringResource(
  "string:lk_spending_internet", "lk_spending_internet",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4911, 52),
    )
)
}

public val Res.string.lk_spending_sms: StringResource by lazy {
  StringResource(
  "string:lk_spending_sms", "lk_spending_sms",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4964, 27),
    )
)
}

public val Res.string.lk_tab_details: StringResource by lazy {
  StringResource(
  "string:lk_tab_details", "lk_tab_details",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4992, 54),
    )
)
}

public val Res.string.lk_tab_home: StringResource by lazy {
  StringResource(
  "string:lk_tab_home", "lk_tab_home",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5047, 39),
    )
)
}

public val Res.string.lk_tab_more: StringResource by lazy {
  StringResource(
  "string:lk_tab_more", "lk_tab_more",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5087, 27),
    )
)
}

public val Res.string.lk_tab_roaming: StringResource by lazy {
  StringResource(
  "string:lk_tab_roaming", "lk_tab_roaming",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5115, 42),
    )
)
}

public val Res.string.lk_title_about: StringResource by lazy {
  StringResource(
  "string:lk_title_about", "lk_title_about",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5158, 54),
    )
)
}

public val Res.string.lk_title_billing: StringResource by lazy {
  StringResource(
  "string:lk_title_billing", "lk_title_billing",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5213, 68),
    )
)
}

public val Res.string.lk_title_change_tariff: StringResource by lazy {
  StringResource(
  "string:lk_title_change_tariff", "lk_title_change_tariff",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5282, 62),
    )
)
}

public val Res.string.lk_title_connect_packages: StringResource by lazy {
  StringResource(
  "string:lk_title_connect_packages", "lk_title_connect_packages",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5345, 85),
    )
)
}

public val Res.string.lk_title_help: StringResource by lazy {
  StringResource(
  "string:lk_title_help", "lk_title_help",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5431, 37),
    )
)
}

public val Res.string.lk_title_profile: StringResource by lazy {
  StringResource(
  "string:lk_title_profile", "lk_title_profile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5469, 44),
    )
)
}

public val Res.string.lk_title_services: StringResource by lazy {
  StringResource(
  "string:lk_title_services", "lk_title_services",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5514, 41),
    )
)
}

public val Res.string.main_category_geographic: StringResource by lazy {
  StringResource(
  "string:main_category_geographic", "main_category_geographic",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5556, 56),
    )
)
}

public val Res.string.main_category_mobile: StringResource by lazy {
  StringResource(
  "string:main_category_mobile", "main_category_mobile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5613, 52),
    )
)
}

public val Res.string.main_category_other: StringResource by lazy {
  StringResource(
  "string:main_category_other", "main_category_other",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5666, 43),
    )
)
}

public val Res.string.main_category_toll_free: StringResource by lazy {
  StringResource(
  "string:main_category_toll_free", "main_category_toll_free",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5710, 59),
    )
)
}

public val Res.string.main_charges_income_total: StringResource by lazy {
  StringResource(
  "string:main_charges_income_total", "main_charges_income_total",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5770, 73),
    )
)
}

public val Res.string.main_charges_today: StringResource by lazy {
  StringResource(
  "string:main_charges_today", "main_charges_today",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5844, 62),
    )
)
}

public val Res.string.main_home: StringResource by lazy {
  StringResource(
  "string:main_home", "main_home",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5907, 37),
    )
)
}

public val Res.string.main_income_bonus: StringResource by lazy {
  StringResource(
  "string:main_income_bonus", "main_income_bonus",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5945, 41),
    )
)
}

public val Res.string.main_income_refill: StringResource by lazy {
  StringResource(
  "string:main_income_refill", "main_income_refill",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5987, 54),
    )
)
}

public val Res.string.main_load_error: StringResource by lazy {
  StringResource(
  "string:main_load_error", "main_load_error",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6042, 91),
    )
)
}

public val Res.string.main_retry: StringResource by lazy {
  StringResource(
  "string:main_retry", "main_retry",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6134, 42),
    )
)
}

public val Res.string.main_service_ai_agent: StringResource by lazy {
  StringResource(
  "string:main_service_ai_agent", "main_service_ai_agent",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6177, 49),
    )
)
}

public val Res.string.main_service_billing_api: StringResource by lazy {
  StringResource(
  "string:main_service_billing_api", "main_service_billing_api",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6227, 56),
    )
)
}

// Registers every string of this file under its resource name.
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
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
  map.put("main_category_geographic", Res.string.main_category_geographic)
  map.put("main_category_mobile", Res.string.main_category_mobile)
  map.put("main_category_other", Res.string.main_category_other)
  map.put("main_category_toll_free", Res.string.main_category_toll_free)
  map.put("main_charges_income_total", Res.string.main_charges_income_total)
  map.put("main_charges_today", Res.string.main_charges_today)
  map.put("main_home", Res.string.main_home)
  map.put("main_income_bonus", Res.string.main_income_bonus)
  map.put("main_income_refill", Res.string.main_income_refill)
  map.put("main_load_error", Res.string.main_load_error)
  map.put("main_retry", Res.string.main_retry)
  map.put("main_service_ai_agent", Res.string.main_service_ai_agent)
  map.put("main_service_billing_api", Res.string.main_service_billing_api)
}
