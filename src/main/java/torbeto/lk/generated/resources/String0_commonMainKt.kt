/*
 * Declares this module's strings as StringResource values on Res.string. Each is created on first
 * read by a synchronized lazy delegate and then reused. Each holds the id "string:" plus its name,
 * the bare name as its key, and one unqualified ResourceItem naming a byte offset and length
 * inside strings.commonMain.cvr under MD. Within that file, string and array ranges follow name
 * order, each one byte past the end of the last. The collector at the end puts every resource into
 * a caller-supplied map under its key.
 */
@file:JvmName("String0_commonMainKt")
@file:OptIn(InternalResourceApi::class)

package torbeto.lk.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * This is the same prefix as in the array file. Both files index one .cvr file, so their ranges
 * interleave and must never overlap.
 */
private const val MD: String = "composeResources/torbeto.lk.generated.resources/"

/**
 * This is the first entry: offset 0 and size 44 cover bytes 0 to 43. Byte 44 is in no range, so
 * the next entry starts at 45.
 */
public val Res.string.esim_cards_title: StringResource by lazy {
  StringResource(
  "string:esim_cards_title", "esim_cards_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 0, 44),
    )
)
}

/**
 * Bytes 45 to 96. Offset 45 is the previous 0 + 44 plus one skipped byte, and every following
 * entry repeats this pattern.
 */
public val Res.string.lk_about_app_version: StringResource by lazy {
  StringResource(
  "string:lk_about_app_version", "lk_about_app_version",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45, 52),
    )
)
}

/**
 * Bytes 98 to 166, 69 bytes long.
 */
public val Res.string.lk_about_platform_android: StringResource by lazy {
  StringResource(
  "string:lk_about_platform_android", "lk_about_platform_android",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 98, 69),
    )
)
}

/**
 * Bytes 168 to 214, 47 bytes long.
 */
public val Res.string.lk_account_number_label: StringResource by lazy {
  StringResource(
  "string:lk_account_number_label", "lk_account_number_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 168, 47),
    )
)
}

/**
 * Bytes 216 to 251. The lk_auth_ keys run from here in name order up to byte 1348.
 */
public val Res.string.lk_auth_back: StringResource by lazy {
  StringResource(
  "string:lk_auth_back", "lk_auth_back",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 216, 36),
    )
)
}

/**
 * Bytes 253 to 289, 37 bytes long.
 */
public val Res.string.lk_auth_channel_email: StringResource by lazy {
  StringResource(
  "string:lk_auth_channel_email", "lk_auth_channel_email",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 253, 37),
    )
)
}

/**
 * Bytes 291 to 321. At 31 bytes, this is the shortest range in the lk_auth_ group.
 */
public val Res.string.lk_auth_channel_sms: StringResource by lazy {
  StringResource(
  "string:lk_auth_channel_sms", "lk_auth_channel_sms",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 291, 31),
    )
)
}

/**
 * Bytes 323 to 377, 55 bytes long.
 */
public val Res.string.lk_auth_confirm: StringResource by lazy {
  StringResource(
  "string:lk_auth_confirm", "lk_auth_confirm",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 323, 55),
    )
)
}

/**
 * Bytes 379 to 445, 67 bytes long.
 */
public val Res.string.lk_auth_forgot_password: StringResource by lazy {
  StringResource(
  "string:lk_auth_forgot_password", "lk_auth_forgot_password",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 379, 67),
    )
)
}

/**
 * Bytes 447 to 517, 71 bytes long.
 */
public val Res.string.lk_auth_login_email: StringResource by lazy {
  StringResource(
  "string:lk_auth_login_email", "lk_auth_login_email",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 447, 71),
    )
)
}

/**
 * Bytes 519 to 581. "login_phone" sorts before "login_type_email", so it comes earlier in the
 * table.
 */
public val Res.string.lk_auth_login_phone: StringResource by lazy {
  StringResource(
  "string:lk_auth_login_phone", "lk_auth_login_phone",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 519, 63),
    )
)
}

/**
 * Bytes 583 to 622, 40 bytes long.
 */
public val Res.string.lk_auth_login_type_email: StringResource by lazy {
  StringResource(
  "string:lk_auth_login_type_email", "lk_auth_login_type_email",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 583, 40),
    )
)
}

/**
 * Bytes 624 to 675, 52 bytes long.
 */
public val Res.string.lk_auth_login_type_phone: StringResource by lazy {
  StringResource(
  "string:lk_auth_login_type_phone", "lk_auth_login_type_phone",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 624, 52),
    )
)
}

/**
 * Bytes 677 to 712, 36 bytes long, the same length as lk_auth_back.
 */
public val Res.string.lk_auth_next: StringResource by lazy {
  StringResource(
  "string:lk_auth_next", "lk_auth_next",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 677, 36),
    )
)
}

/**
 * Bytes 714 to 782, 69 bytes long.
 */
public val Res.string.lk_auth_one_time_code: StringResource by lazy {
  StringResource(
  "string:lk_auth_one_time_code", "lk_auth_one_time_code",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 714, 69),
    )
)
}

/**
 * Bytes 784 to 823, 40 bytes long.
 */
public val Res.string.lk_auth_password: StringResource by lazy {
  StringResource(
  "string:lk_auth_password", "lk_auth_password",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 784, 40),
    )
)
}

/**
 * Bytes 825 to 907, 83 bytes long.
 */
public val Res.string.lk_auth_resend_code: StringResource by lazy {
  StringResource(
  "string:lk_auth_resend_code", "lk_auth_resend_code",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 825, 83),
    )
)
}

/**
 * Bytes 909 to 940, 32 bytes long.
 */
public val Res.string.lk_auth_reset_ok: StringResource by lazy {
  StringResource(
  "string:lk_auth_reset_ok", "lk_auth_reset_ok",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 909, 32),
    )
)
}

/**
 * Bytes 942 to 1024. It has the same 83-byte length as lk_auth_resend_code but its own range.
 */
public val Res.string.lk_auth_reset_title: StringResource by lazy {
  StringResource(
  "string:lk_auth_reset_title", "lk_auth_reset_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 942, 83),
    )
)
}

/**
 * Bytes 1026 to 1103, 78 bytes long.
 */
public val Res.string.lk_auth_second_factor_code: StringResource by lazy {
  StringResource(
  "string:lk_auth_second_factor_code", "lk_auth_second_factor_code",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1026, 78),
    )
)
}

/**
 * Bytes 1105 to 1234. At 130 bytes, this is the longest range in the lk_auth_ group.
 */
public val Res.string.lk_auth_second_factor_hint: StringResource by lazy {
  StringResource(
  "string:lk_auth_second_factor_hint", "lk_auth_second_factor_hint",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1105, 130),
    )
)
}

/**
 * Bytes 1236 to 1274, 39 bytes long.
 */
public val Res.string.lk_auth_sign_in: StringResource by lazy {
  StringResource(
  "string:lk_auth_sign_in", "lk_auth_sign_in",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1236, 39),
    )
)
}

/**
 * Bytes 1276 to 1348. This is the last lk_auth_ entry.
 */
public val Res.string.lk_auth_title: StringResource by lazy {
  StringResource(
  "string:lk_auth_title", "lk_auth_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1276, 73),
    )
)
}

/**
 * Bytes 1350 to 1456, 107 bytes long.
 */
public val Res.string.lk_billing_amount_error: StringResource by lazy {
  StringResource(
  "string:lk_billing_amount_error", "lk_billing_amount_error",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1350, 107),
    )
)
}

/**
 * Bytes 1458 to 1532, 75 bytes long.
 */
public val Res.string.lk_billing_enter_amount: StringResource by lazy {
  StringResource(
  "string:lk_billing_enter_amount", "lk_billing_enter_amount",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1458, 75),
    )
)
}

/**
 * Bytes 1534 to 1597, 64 bytes long.
 */
public val Res.string.lk_billing_start: StringResource by lazy {
  StringResource(
  "string:lk_billing_start", "lk_billing_start",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1534, 64),
    )
)
}

/**
 * Bytes 1599 to 1668, 70 bytes long.
 */
public val Res.string.lk_calendar_next_month: StringResource by lazy {
  StringResource(
  "string:lk_calendar_next_month", "lk_calendar_next_month",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1599, 70),
    )
)
}

/**
 * Bytes 1670 to 1743. The next string starts at 1848, not 1745, because bytes 1745 to 1846 hold
 * the lk_calendar_weekdays_short array, whose name sorts between these two.
 */
public val Res.string.lk_calendar_prev_month: StringResource by lazy {
  StringResource(
  "string:lk_calendar_prev_month", "lk_calendar_prev_month",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1670, 74),
    )
)
}

/**
 * Bytes 1848 to 1877. At 30 bytes, this is the shortest range here. Its offset is 1745 + 102 + 1,
 * one byte past the array's end.
 */
public val Res.string.lk_charges_all: StringResource by lazy {
  StringResource(
  "string:lk_charges_all", "lk_charges_all",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1848, 30),
    )
)
}

/**
 * Bytes 1879 to 1928, 50 bytes long.
 */
public val Res.string.lk_charges_call_in: StringResource by lazy {
  StringResource(
  "string:lk_charges_call_in", "lk_charges_call_in",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1879, 50),
    )
)
}

/**
 * Bytes 1930 to 1989, 60 bytes long.
 */
public val Res.string.lk_charges_call_internal: StringResource by lazy {
  StringResource(
  "string:lk_charges_call_internal", "lk_charges_call_internal",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1930, 60),
    )
)
}

/**
 * Bytes 1991 to 2041, 51 bytes long.
 */
public val Res.string.lk_charges_call_out: StringResource by lazy {
  StringResource(
  "string:lk_charges_call_out", "lk_charges_call_out",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1991, 51),
    )
)
}

/**
 * Bytes 2043 to 2089, 47 bytes long.
 */
public val Res.string.lk_charges_call_unknown: StringResource by lazy {
  StringResource(
  "string:lk_charges_call_unknown", "lk_charges_call_unknown",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2043, 47),
    )
)
}

/**
 * Bytes 2091 to 2170, 80 bytes long.
 */
public val Res.string.lk_charges_empty: StringResource by lazy {
  StringResource(
  "string:lk_charges_empty", "lk_charges_empty",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2091, 80),
    )
)
}

/**
 * Bytes 2172 to 2218, 47 bytes long.
 */
public val Res.string.lk_charges_number_title: StringResource by lazy {
  StringResource(
  "string:lk_charges_number_title", "lk_charges_number_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2172, 47),
    )
)
}

/**
 * Bytes 2220 to 2262, 43 bytes long.
 */
public val Res.string.lk_charges_paid: StringResource by lazy {
  StringResource(
  "string:lk_charges_paid", "lk_charges_paid",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2220, 43),
    )
)
}

/**
 * Bytes 2264 to 2329, 66 bytes long.
 */
public val Res.string.lk_charges_pick_number: StringResource by lazy {
  StringResource(
  "string:lk_charges_pick_number", "lk_charges_pick_number",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2264, 66),
    )
)
}

/**
 * Bytes 2331 to 2400, 70 bytes long.
 */
public val Res.string.lk_charges_pick_period: StringResource by lazy {
  StringResource(
  "string:lk_charges_pick_period", "lk_charges_pick_period",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2331, 70),
    )
)
}

/**
 * Bytes 2402 to 2456, 55 bytes long.
 */
public val Res.string.lk_charges_sms_segments: StringResource by lazy {
  StringResource(
  "string:lk_charges_sms_segments", "lk_charges_sms_segments",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2402, 55),
    )
)
}

/**
 * Bytes 2458 to 2502, 45 bytes long.
 */
public val Res.string.lk_charges_total_cost: StringResource by lazy {
  StringResource(
  "string:lk_charges_total_cost", "lk_charges_total_cost",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2458, 45),
    )
)
}

/**
 * Bytes 2504 to 2561, 58 bytes long.
 */
public val Res.string.lk_charges_total_count: StringResource by lazy {
  StringResource(
  "string:lk_charges_total_count", "lk_charges_total_count",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2504, 58),
    )
)
}

/**
 * Bytes 2563 to 2618, 56 bytes long.
 */
public val Res.string.lk_charges_total_traffic: StringResource by lazy {
  StringResource(
  "string:lk_charges_total_traffic", "lk_charges_total_traffic",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2563, 56),
    )
)
}

/**
 * Bytes 2620 to 2660. This is the last lk_charges_ entry.
 */
public val Res.string.lk_charges_traffic_mb: StringResource by lazy {
  StringResource(
  "string:lk_charges_traffic_mb", "lk_charges_traffic_mb",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2620, 41),
    )
)
}

/**
 * Bytes 2662 to 2718, 57 bytes long.
 */
public val Res.string.lk_contract_label: StringResource by lazy {
  StringResource(
  "string:lk_contract_label", "lk_contract_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2662, 57),
    )
)
}

/**
 * Bytes 2720 to 2790, 71 bytes long.
 */
public val Res.string.lk_dashboard_accounts_title: StringResource by lazy {
  StringResource(
  "string:lk_dashboard_accounts_title", "lk_dashboard_accounts_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2720, 71),
    )
)
}

/**
 * Bytes 2792 to 2884, 93 bytes long.
 */
public val Res.string.lk_dashboard_directions_empty: StringResource by lazy {
  StringResource(
  "string:lk_dashboard_directions_empty", "lk_dashboard_directions_empty",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2792, 93),
    )
)
}

/**
 * Bytes 2886 to 3035, 150 bytes long.
 */
public val Res.string.lk_dashboard_directions_failed: StringResource by lazy {
  StringResource(
  "string:lk_dashboard_directions_failed", "lk_dashboard_directions_failed",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2886, 150),
    )
)
}

/**
 * Bytes 3037 to 3133, 97 bytes long.
 */
public val Res.string.lk_dashboard_directions_title: StringResource by lazy {
  StringResource(
  "string:lk_dashboard_directions_title", "lk_dashboard_directions_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3037, 97),
    )
)
}

/**
 * Bytes 3135 to 3184, 50 bytes long.
 */
public val Res.string.lk_dashboard_numbers_title: StringResource by lazy {
  StringResource(
  "string:lk_dashboard_numbers_title", "lk_dashboard_numbers_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3135, 50),
    )
)
}

/**
 * Bytes 3186 to 3272, 87 bytes long.
 */
public val Res.string.lk_dashboard_spending_title: StringResource by lazy {
  StringResource(
  "string:lk_dashboard_spending_title", "lk_dashboard_spending_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3186, 87),
    )
)
}

/**
 * Bytes 3274 to 3322, 49 bytes long.
 */
public val Res.string.lk_detailing_period_month: StringResource by lazy {
  StringResource(
  "string:lk_detailing_period_month", "lk_detailing_period_month",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3274, 49),
    )
)
}

/**
 * Bytes 3324 to 3371, 48 bytes long.
 */
public val Res.string.lk_detailing_period_week: StringResource by lazy {
  StringResource(
  "string:lk_detailing_period_week", "lk_detailing_period_week",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3324, 48),
    )
)
}

/**
 * Bytes 3373 to 3425, 53 bytes long.
 */
public val Res.string.lk_detailing_period_yesterday: StringResource by lazy {
  StringResource(
  "string:lk_detailing_period_yesterday", "lk_detailing_period_yesterday",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3373, 53),
    )
)
}

/**
 * Bytes 3427 to 3477. "details_" sorts after "detailing_", so it comes after the three period
 * entries.
 */
public val Res.string.lk_details_period_value: StringResource by lazy {
  StringResource(
  "string:lk_details_period_value", "lk_details_period_value",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3427, 51),
    )
)
}

/**
 * Bytes 3479 to 3658, 180 bytes long.
 */
public val Res.string.lk_help_dev_desc: StringResource by lazy {
  StringResource(
  "string:lk_help_dev_desc", "lk_help_dev_desc",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3479, 180),
    )
)
}

/**
 * Bytes 3660 to 3731, 72 bytes long.
 */
public val Res.string.lk_help_dev_team: StringResource by lazy {
  StringResource(
  "string:lk_help_dev_team", "lk_help_dev_team",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3660, 72),
    )
)
}

/**
 * Bytes 3733 to 3779, 47 bytes long.
 */
public val Res.string.lk_help_support: StringResource by lazy {
  StringResource(
  "string:lk_help_support", "lk_help_support",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3733, 47),
    )
)
}

/**
 * Bytes 3781 to 3908, 128 bytes long.
 */
public val Res.string.lk_help_support_desc: StringResource by lazy {
  StringResource(
  "string:lk_help_support_desc", "lk_help_support_desc",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3781, 128),
    )
)
}

/**
 * Bytes 3910 to 3950, 41 bytes long.
 */
public val Res.string.lk_info_close: StringResource by lazy {
  StringResource(
  "string:lk_info_close", "lk_info_close",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3910, 41),
    )
)
}

/**
 * Bytes 3952 to 4151, 200 bytes long.
 */
public val Res.string.lk_init_blocked_text: StringResource by lazy {
  StringResource(
  "string:lk_init_blocked_text", "lk_init_blocked_text",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3952, 200),
    )
)
}

/**
 * Bytes 4153 to 4225, 73 bytes long.
 */
public val Res.string.lk_init_blocked_title: StringResource by lazy {
  StringResource(
  "string:lk_init_blocked_title", "lk_init_blocked_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4153, 73),
    )
)
}

/**
 * Bytes 4227 to 4329, 103 bytes long.
 */
public val Res.string.lk_init_continue_without_update: StringResource by lazy {
  StringResource(
  "string:lk_init_continue_without_update", "lk_init_continue_without_update",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4227, 103),
    )
)
}

/**
 * Bytes 4331 to 4445, 115 bytes long.
 */
public val Res.string.lk_init_error_title: StringResource by lazy {
  StringResource(
  "string:lk_init_error_title", "lk_init_error_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4331, 115),
    )
)
}

/**
 * Bytes 4447 to 4702. At 256 bytes, this is the longest range in the table.
 */
public val Res.string.lk_init_need_update_text: StringResource by lazy {
  StringResource(
  "string:lk_init_need_update_text", "lk_init_need_update_text",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4447, 256),
    )
)
}

/**
 * Bytes 4704 to 4788, 85 bytes long.
 */
public val Res.string.lk_init_need_update_title: StringResource by lazy {
  StringResource(
  "string:lk_init_need_update_title", "lk_init_need_update_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4704, 85),
    )
)
}

/**
 * Bytes 4790 to 5002, 213 bytes long.
 */
public val Res.string.lk_init_update_available_text: StringResource by lazy {
  StringResource(
  "string:lk_init_update_available_text", "lk_init_update_available_text",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4790, 213),
    )
)
}

/**
 * Bytes 5004 to 5097, 94 bytes long.
 */
public val Res.string.lk_init_update_available_title: StringResource by lazy {
  StringResource(
  "string:lk_init_update_available_title", "lk_init_update_available_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5004, 94),
    )
)
}

/**
 * Bytes 5099 to 5131. The next string starts at 5371 because bytes 5133 to 5369 hold the
 * lk_months_nominative array, and "month_" sorts before "months".
 */
public val Res.string.lk_month_year: StringResource by lazy {
  StringResource(
  "string:lk_month_year", "lk_month_year",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5099, 33),
    )
)
}

/**
 * Bytes 5371 to 5428. This is the last range, beginning one byte past the months array's end.
 */
public val Res.string.lk_more_about_item: StringResource by lazy {
  StringResource(
  "string:lk_more_about_item", "lk_more_about_item",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5371, 58),
    )
)
}

// Registers every string of this file under its resource name.
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each key is the same name passed to the resource as its key, so a lookup by name finds the
  // matching entry. Reading the property here builds the lazy resource if it has not been built
  // yet. put replaces any earlier value under a key, so a second call still leaves one entry per
  // name.
  map.put("esim_cards_title", Res.string.esim_cards_title)
  map.put("lk_about_app_version", Res.string.lk_about_app_version)
  map.put("lk_about_platform_android", Res.string.lk_about_platform_android)
  map.put("lk_account_number_label", Res.string.lk_account_number_label)
  map.put("lk_auth_back", Res.string.lk_auth_back)
  map.put("lk_auth_channel_email", Res.string.lk_auth_channel_email)
  map.put("lk_auth_channel_sms", Res.string.lk_auth_channel_sms)
  map.put("lk_auth_confirm", Res.string.lk_auth_confirm)
  map.put("lk_auth_forgot_password", Res.string.lk_auth_forgot_password)
  map.put("lk_auth_login_email", Res.string.lk_auth_login_email)
  map.put("lk_auth_login_phone", Res.string.lk_auth_login_phone)
  map.put("lk_auth_login_type_email", Res.string.lk_auth_login_type_email)
  map.put("lk_auth_login_type_phone", Res.string.lk_auth_login_type_phone)
  map.put("lk_auth_next", Res.string.lk_auth_next)
  map.put("lk_auth_one_time_code", Res.string.lk_auth_one_time_code)
  map.put("lk_auth_password", Res.string.lk_auth_password)
  map.put("lk_auth_resend_code", Res.string.lk_auth_resend_code)
  map.put("lk_auth_reset_ok", Res.string.lk_auth_reset_ok)
  map.put("lk_auth_reset_title", Res.string.lk_auth_reset_title)
  map.put("lk_auth_second_factor_code", Res.string.lk_auth_second_factor_code)
  map.put("lk_auth_second_factor_hint", Res.string.lk_auth_second_factor_hint)
  map.put("lk_auth_sign_in", Res.string.lk_auth_sign_in)
  map.put("lk_auth_title", Res.string.lk_auth_title)
  map.put("lk_billing_amount_error", Res.string.lk_billing_amount_error)
  map.put("lk_billing_enter_amount", Res.string.lk_billing_enter_amount)
  map.put("lk_billing_start", Res.string.lk_billing_start)
  map.put("lk_calendar_next_month", Res.string.lk_calendar_next_month)
  map.put("lk_calendar_prev_month", Res.string.lk_calendar_prev_month)
  // The lk_charges_ keys follow here, in the same name order as their byte ranges.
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
  map.put("lk_dashboard_accounts_title", Res.string.lk_dashboard_accounts_title)
  map.put("lk_dashboard_directions_empty", Res.string.lk_dashboard_directions_empty)
  map.put("lk_dashboard_directions_failed", Res.string.lk_dashboard_directions_failed)
  map.put("lk_dashboard_directions_title", Res.string.lk_dashboard_directions_title)
  map.put("lk_dashboard_numbers_title", Res.string.lk_dashboard_numbers_title)
  map.put("lk_dashboard_spending_title", Res.string.lk_dashboard_spending_title)
  map.put("lk_detailing_period_month", Res.string.lk_detailing_period_month)
  map.put("lk_detailing_period_week", Res.string.lk_detailing_period_week)
  map.put("lk_detailing_period_yesterday", Res.string.lk_detailing_period_yesterday)
  map.put("lk_details_period_value", Res.string.lk_details_period_value)
  map.put("lk_help_dev_desc", Res.string.lk_help_dev_desc)
  map.put("lk_help_dev_team", Res.string.lk_help_dev_team)
  map.put("lk_help_support", Res.string.lk_help_support)
  map.put("lk_help_support_desc", Res.string.lk_help_support_desc)
  map.put("lk_info_close", Res.string.lk_info_close)
  map.put("lk_init_blocked_text", Res.string.lk_init_blocked_text)
  map.put("lk_init_blocked_title", Res.string.lk_init_blocked_title)
  map.put("lk_init_continue_without_update", Res.string.lk_init_continue_without_update)
  map.put("lk_init_error_title", Res.string.lk_init_error_title)
  map.put("lk_init_need_update_text", Res.string.lk_init_need_update_text)
  map.put("lk_init_need_update_title", Res.string.lk_init_need_update_title)
  map.put("lk_init_update_available_text", Res.string.lk_init_update_available_text)
  map.put("lk_init_update_available_title", Res.string.lk_init_update_available_title)
  map.put("lk_month_year", Res.string.lk_month_year)
  // This is the last of the 69 entries, matching the last property declared above.
  map.put("lk_more_about_item", Res.string.lk_more_about_item)
}
