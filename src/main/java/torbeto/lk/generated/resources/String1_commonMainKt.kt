/*
 * Declares one lazily built StringResource per text key as an extension property on Res.string,
 * and a function that puts each of them into a caller's map under its bare key. Every resource
 * wraps exactly one ResourceItem. That item has an empty qualifier set, a path formed from MD, and
 * an offset and size into the shared strings.commonMain.cvr file. A property builds its object on
 * first read and returns that same object afterwards. The collector reads every property, so
 * calling it builds all of them. The JvmName gives these top-level members their own JVM class
 * name, distinct from String2_commonMainKt.
 */
@file:JvmName("String1_commonMainKt")
@file:OptIn(InternalResourceApi::class)

package torbeto.lk.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Being private, this constant is visible only inside this file, so String2_commonMainKt can
 * declare its own MD without a clash. Each ResourceItem path appends values/strings.commonMain.cvr
 * to it with no separator of its own, so the trailing slash is needed. Changing the value
 * relocates every resource in this file at once.
 */
private const val MD: String = "composeResources/torbeto.lk.generated.resources/"

/**
 * The lazy delegate runs its block once, on the first read, and returns that same StringResource
 * on every later read. Kotlin's default lazy mode synchronizes that first run, so threads racing
 * on it still share one instance. This item reads 64 bytes starting at 5430, with last byte 5493,
 * and the next entry starts at 5495. In both files every offset equals the previous offset plus
 * its size plus one, so the ranges never overlap and later offsets must move together if one size
 * changes.
 */
public val Res.string.lk_more_billing_item: StringResource by lazy {
  // The first argument is the key prefixed with string: and the second is the bare key. The
  // collector below uses that same bare text as its map key, so renaming a string means changing
  // all three spellings together, or lookups by name will miss it.
  StringResource(
  "string:lk_more_billing_item", "lk_more_billing_item",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5430, 64),
    )
)
}

public val Res.string.lk_more_contragent_label: StringResource by lazy {
  StringResource(
  "string:lk_more_contragent_label", "lk_more_contragent_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5495, 60),
    )
)
}

public val Res.string.lk_more_help_item: StringResource by lazy {
  StringResource(
  "string:lk_more_help_item", "lk_more_help_item",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5556, 41),
    )
)
}

public val Res.string.lk_more_logout: StringResource by lazy {
  StringResource(
  "string:lk_more_logout", "lk_more_logout",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5598, 38),
    )
)
}

/**
 * Sizes differ per entry, from 27 to 197 bytes in this file, so each must match the layout of the
 * cvr file rather than any rule in this code. This one spans 5637 through 5783, and
 * lk_more_logout_confirm_title picks up at 5785.
 */
public val Res.string.lk_more_logout_confirm_text: StringResource by lazy {
  StringResource(
  "string:lk_more_logout_confirm_text", "lk_more_logout_confirm_text",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5637, 147),
    )
)
}

public val Res.string.lk_more_logout_confirm_title: StringResource by lazy {
  StringResource(
  "string:lk_more_logout_confirm_title", "lk_more_logout_confirm_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5785, 52),
    )
)
}

public val Res.string.lk_more_open_softphone: StringResource by lazy {
  StringResource(
  "string:lk_more_open_softphone", "lk_more_open_softphone",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5838, 70),
    )
)
}

public val Res.string.lk_more_profile_item: StringResource by lazy {
  StringResource(
  "string:lk_more_profile_item", "lk_more_profile_item",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5909, 48),
    )
)
}

public val Res.string.lk_more_user_label: StringResource by lazy {
  StringResource(
  "string:lk_more_user_label", "lk_more_user_label",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5958, 58),
    )
)
}

public val Res.string.lk_more_verification_needed: StringResource by lazy {
  StringResource(
  "string:lk_more_verification_needed", "lk_more_verification_needed",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6017, 91),
    )
)
}

public val Res.string.lk_more_verification_success: StringResource by lazy {
  StringResource(
  "string:lk_more_verification_success", "lk_more_verification_success",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6109, 88),
    )
)
}

/**
 * The qualifier set is empty and the set holds only this item, so the lookup has no other variant
 * to choose. Bytes 6198 through 6243 are what every environment gets for this key.
 */
public val Res.string.lk_no_data: StringResource by lazy {
  StringResource(
  "string:lk_no_data", "lk_no_data",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6198, 46),
    )
)
}

public val Res.string.lk_number_change_tariff: StringResource by lazy {
  StringResource(
  "string:lk_number_change_tariff", "lk_number_change_tariff",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6245, 67),
    )
)
}

public val Res.string.lk_number_connect_packages: StringResource by lazy {
  StringResource(
  "string:lk_number_connect_packages", "lk_number_connect_packages",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6313, 78),
    )
)
}

public val Res.string.lk_number_tariff: StringResource by lazy {
  StringResource(
  "string:lk_number_tariff", "lk_number_tariff",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6392, 48),
    )
)
}

/**
 * Entries run in the character order of their keys, and offsets rise with them. lk_number_tariff
 * at 6392 comes before lk_numbers_package_call at 6441 because, after the shared lk_number, the
 * underscore (code 95) sorts below s (code 115).
 */
public val Res.string.lk_numbers_package_call: StringResource by lazy {
  StringResource(
  "string:lk_numbers_package_call", "lk_numbers_package_call",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6441, 47),
    )
)
}

public val Res.string.lk_numbers_package_internet: StringResource by lazy {
  StringResource(
  "string:lk_numbers_package_internet", "lk_numbers_package_internet",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6489, 59),
    )
)
}

public val Res.string.lk_numbers_package_of: StringResource by lazy {
  StringResource(
  "string:lk_numbers_package_of", "lk_numbers_package_of",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6549, 41),
    )
)
}

public val Res.string.lk_numbers_package_sms: StringResource by lazy {
  StringResource(
  "string:lk_numbers_package_sms", "lk_numbers_package_sms",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6591, 34),
    )
)
}

public val Res.string.lk_numbers_screen_title_geographic: StringResource by lazy {
  StringResource(
  "string:lk_numbers_screen_title_geographic", "lk_numbers_screen_title_geographic",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6626, 86),
    )
)
}

public val Res.string.lk_numbers_screen_title_mobile: StringResource by lazy {
  StringResource(
  "string:lk_numbers_screen_title_mobile", "lk_numbers_screen_title_mobile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6713, 82),
    )
)
}

/**
 * A 165-byte range, 6796 through 6960. The matching lk_option_change_apply_failed_title follows at
 * 6962 with 87 bytes. The message and title sit side by side only because their keys sort next to
 * each other, not through any link in the code.
 */
public val Res.string.lk_option_change_apply_failed_message: StringResource by lazy {
  StringResource(
  "string:lk_option_change_apply_failed_message", "lk_option_change_apply_failed_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6796, 165),
    )
)
}

public val Res.string.lk_option_change_apply_failed_title: StringResource by lazy {
  StringResource(
  "string:lk_option_change_apply_failed_title", "lk_option_change_apply_failed_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6962, 87),
    )
)
}

public val Res.string.lk_option_change_confirm: StringResource by lazy {
  StringResource(
  "string:lk_option_change_confirm", "lk_option_change_confirm",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7050, 56),
    )
)
}

public val Res.string.lk_option_change_dismiss: StringResource by lazy {
  StringResource(
  "string:lk_option_change_dismiss", "lk_option_change_dismiss",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7107, 48),
    )
)
}

public val Res.string.lk_option_change_message: StringResource by lazy {
  StringResource(
  "string:lk_option_change_message", "lk_option_change_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7156, 116),
    )
)
}

public val Res.string.lk_option_change_notice_ok: StringResource by lazy {
  StringResource(
  "string:lk_option_change_notice_ok", "lk_option_change_notice_ok",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7273, 42),
    )
)
}

/**
 * The largest range in this file: 197 bytes from 7316, last byte 7512, with
 * lk_option_change_price_failed_title at 7514. Nothing in this file checks a size against the cvr
 * contents, so the two must be kept in step.
 */
public val Res.string.lk_option_change_price_failed_message: StringResource by lazy {
  StringResource(
  "string:lk_option_change_price_failed_message", "lk_option_change_price_failed_message",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7316, 197),
    )
)
}

public val Res.string.lk_option_change_price_failed_title: StringResource by lazy {
  StringResource(
  "string:lk_option_change_price_failed_title", "lk_option_change_price_failed_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7514, 99),
    )
)
}

/**
 * lk_option_change_title sorts after every other lk_option_change_ key, so it closes that group.
 * It starts at 7614 with 70 bytes, and lk_package_connect follows at 7685.
 */
public val Res.string.lk_option_change_title: StringResource by lazy {
  StringResource(
  "string:lk_option_change_title", "lk_option_change_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7614, 70),
    )
)
}

public val Res.string.lk_package_connect: StringResource by lazy {
  StringResource(
  "string:lk_package_connect", "lk_package_connect",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7685, 54),
    )
)
}

public val Res.string.lk_package_disconnect: StringResource by lazy {
  StringResource(
  "string:lk_package_disconnect", "lk_package_disconnect",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7740, 53),
    )
)
}

public val Res.string.lk_package_price_list_loading: StringResource by lazy {
  StringResource(
  "string:lk_package_price_list_loading", "lk_package_price_list_loading",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7794, 65),
    )
)
}

public val Res.string.lk_package_price_list_title: StringResource by lazy {
  StringResource(
  "string:lk_package_price_list_title", "lk_package_price_list_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7860, 55),
    )
)
}

public val Res.string.lk_package_prices: StringResource by lazy {
  StringResource(
  "string:lk_package_prices", "lk_package_prices",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7916, 37),
    )
)
}

public val Res.string.lk_package_restore: StringResource by lazy {
  StringResource(
  "string:lk_package_restore", "lk_package_restore",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7954, 58),
    )
)
}

public val Res.string.lk_package_usage: StringResource by lazy {
  StringResource(
  "string:lk_package_usage", "lk_package_usage",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8013, 84),
    )
)
}

/**
 * lk_package_usage at 8013 precedes this key for the same underscore-before-s reason as
 * lk_number_tariff. This entry takes 102 bytes, 8098 through 8199, and lk_profile_2fa starts at
 * 8201.
 */
public val Res.string.lk_packages_to_setup_empty: StringResource by lazy {
  StringResource(
  "string:lk_packages_to_setup_empty", "lk_packages_to_setup_empty",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8098, 102),
    )
)
}

/**
 * A key that is a prefix of another sorts first. So lk_profile_2fa at 8201 precedes
 * lk_profile_2fa_off at 8300, which precedes lk_profile_2fa_on at 8351 because f sorts before n.
 */
public val Res.string.lk_profile_2fa: StringResource by lazy {
  StringResource(
  "string:lk_profile_2fa", "lk_profile_2fa",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8201, 98),
    )
)
}

public val Res.string.lk_profile_2fa_off: StringResource by lazy {
  StringResource(
  "string:lk_profile_2fa_off", "lk_profile_2fa_off",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8300, 50),
    )
)
}

public val Res.string.lk_profile_2fa_on: StringResource by lazy {
  StringResource(
  "string:lk_profile_2fa_on", "lk_profile_2fa_on",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8351, 49),
    )
)
}

public val Res.string.lk_profile_verification: StringResource by lazy {
  StringResource(
  "string:lk_profile_verification", "lk_profile_verification",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8401, 63),
    )
)
}

public val Res.string.lk_profile_verification_done: StringResource by lazy {
  StringResource(
  "string:lk_profile_verification_done", "lk_profile_verification_done",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8465, 60),
    )
)
}

public val Res.string.lk_profile_verification_not_done: StringResource by lazy {
  StringResource(
  "string:lk_profile_verification_not_done", "lk_profile_verification_not_done",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8526, 68),
    )
)
}

public val Res.string.lk_records_screen_deactivated: StringResource by lazy {
  StringResource(
  "string:lk_records_screen_deactivated", "lk_records_screen_deactivated",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8595, 77),
    )
)
}

/**
 * At 124 bytes, 8673 through 8796, this subtitle is nearly twice the 65 bytes of
 * lk_records_screen_empty_title at 8798. The subtitle is stored first only because subtitle sorts
 * before title.
 */
public val Res.string.lk_records_screen_empty_subtitle: StringResource by lazy {
  StringResource(
  "string:lk_records_screen_empty_subtitle", "lk_records_screen_empty_subtitle",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8673, 124),
    )
)
}

public val Res.string.lk_records_screen_empty_title: StringResource by lazy {
  StringResource(
  "string:lk_records_screen_empty_title", "lk_records_screen_empty_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8798, 65),
    )
)
}

public val Res.string.lk_services_category_geographic: StringResource by lazy {
  StringResource(
  "string:lk_services_category_geographic", "lk_services_category_geographic",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8864, 79),
    )
)
}

public val Res.string.lk_services_category_mobile: StringResource by lazy {
  StringResource(
  "string:lk_services_category_mobile", "lk_services_category_mobile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8944, 75),
    )
)
}

public val Res.string.lk_services_category_other: StringResource by lazy {
  StringResource(
  "string:lk_services_category_other", "lk_services_category_other",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9020, 70),
    )
)
}

public val Res.string.lk_services_count: StringResource by lazy {
  StringResource(
  "string:lk_services_count", "lk_services_count",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9091, 61),
    )
)
}

public val Res.string.lk_services_empty_subtitle: StringResource by lazy {
  StringResource(
  "string:lk_services_empty_subtitle", "lk_services_empty_subtitle",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9153, 122),
    )
)
}

public val Res.string.lk_services_empty_title: StringResource by lazy {
  StringResource(
  "string:lk_services_empty_title", "lk_services_empty_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9276, 67),
    )
)
}

public val Res.string.lk_spending_calls: StringResource by lazy {
  StringResource(
  "string:lk_spending_calls", "lk_spending_calls",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9344, 41),
    )
)
}

public val Res.string.lk_spending_internet: StringResource by lazy {
  StringResource(
  "string:lk_spending_internet", "lk_spending_internet",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9386, 52),
    )
)
}

/**
 * One of the two smallest ranges in this file, 27 bytes from 9439 through 9465; lk_tab_more has
 * the same size. A short size still follows the offset-plus-size-plus-one chain, here to
 * lk_tab_details at 9467.
 */
public val Res.string.lk_spending_sms: StringResource by lazy {
  StringResource(
  "string:lk_spending_sms", "lk_spending_sms",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9439, 27),
    )
)
}

public val Res.string.lk_tab_details: StringResource by lazy {
  StringResource(
  "string:lk_tab_details", "lk_tab_details",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9467, 54),
    )
)
}

public val Res.string.lk_tab_home: StringResource by lazy {
  StringResource(
  "string:lk_tab_home", "lk_tab_home",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9522, 39),
    )
)
}

public val Res.string.lk_tab_more: StringResource by lazy {
  StringResource(
  "string:lk_tab_more", "lk_tab_more",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9562, 27),
    )
)
}

public val Res.string.lk_tab_roaming: StringResource by lazy {
  StringResource(
  "string:lk_tab_roaming", "lk_tab_roaming",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9590, 42),
    )
)
}

public val Res.string.lk_tariff_apply: StringResource by lazy {
  StringResource(
  "string:lk_tariff_apply", "lk_tariff_apply",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9633, 47),
    )
)
}

/**
 * lk_tariffs_empty at 9681 follows lk_tariff_apply at 9633 by the same underscore-before-s rule.
 * Its 76 bytes end at 9756, and lk_title_about begins at 9758.
 */
public val Res.string.lk_tariffs_empty: StringResource by lazy {
  StringResource(
  "string:lk_tariffs_empty", "lk_tariffs_empty",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9681, 76),
    )
)
}

public val Res.string.lk_title_about: StringResource by lazy {
  StringResource(
  "string:lk_title_about", "lk_title_about",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9758, 54),
    )
)
}

public val Res.string.lk_title_billing: StringResource by lazy {
  StringResource(
  "string:lk_title_billing", "lk_title_billing",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9813, 68),
    )
)
}

public val Res.string.lk_title_change_tariff: StringResource by lazy {
  StringResource(
  "string:lk_title_change_tariff", "lk_title_change_tariff",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9882, 62),
    )
)
}

public val Res.string.lk_title_connect_packages: StringResource by lazy {
  StringResource(
  "string:lk_title_connect_packages", "lk_title_connect_packages",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9945, 85),
    )
)
}

/**
 * Offsets pass 10000 at this entry, 10031 through 10067. They are plain integer literals, so the
 * width of the number changes nothing in how the item is built.
 */
public val Res.string.lk_title_help: StringResource by lazy {
  StringResource(
  "string:lk_title_help", "lk_title_help",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10031, 37),
    )
)
}

public val Res.string.lk_title_profile: StringResource by lazy {
  StringResource(
  "string:lk_title_profile", "lk_title_profile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10069, 44),
    )
)
}

/**
 * The last entry of this file, 41 bytes from 10114 with last byte 10154. String2_commonMainKt
 * begins at 10156 in the same cvr file, so the two files split one unbroken chain of ranges by
 * key. Growing any range here without moving every later offset, including those in that file,
 * would make ranges overlap.
 */
public val Res.string.lk_title_services: StringResource by lazy {
  StringResource(
  "string:lk_title_services", "lk_title_services",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10114, 41),
    )
)
}

// Registers every string of this file under its resource name.
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Reading the property here runs its lazy initializer if nothing has read it yet, so once this
  // function returns every string of this file has been built. The function is marked
  // InternalResourceApi itself, so its callers must opt in too. put replaces whatever the map
  // already held under a key. Each key appears once in this function, and no lk_ key appears in
  // String2_commonMainKt's collector, so filling one map from both loses nothing.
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
  map.put("lk_number_change_tariff", Res.string.lk_number_change_tariff)
  map.put("lk_number_connect_packages", Res.string.lk_number_connect_packages)
  // Map keys are the bare names, not the string: ids, so looking up by id text in the filled map
  // finds nothing. The key here must equal the second argument of the matching StringResource.
  map.put("lk_number_tariff", Res.string.lk_number_tariff)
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
  map.put("lk_option_change_price_failed_message", Res.string.lk_option_change_price_failed_message)
  map.put("lk_option_change_price_failed_title", Res.string.lk_option_change_price_failed_title)
  map.put("lk_option_change_title", Res.string.lk_option_change_title)
  map.put("lk_package_connect", Res.string.lk_package_connect)
  map.put("lk_package_disconnect", Res.string.lk_package_disconnect)
  map.put("lk_package_price_list_loading", Res.string.lk_package_price_list_loading)
  map.put("lk_package_price_list_title", Res.string.lk_package_price_list_title)
  map.put("lk_package_prices", Res.string.lk_package_prices)
  map.put("lk_package_restore", Res.string.lk_package_restore)
  map.put("lk_package_usage", Res.string.lk_package_usage)
  map.put("lk_packages_to_setup_empty", Res.string.lk_packages_to_setup_empty)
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
  map.put("lk_services_count", Res.string.lk_services_count)
  map.put("lk_services_empty_subtitle", Res.string.lk_services_empty_subtitle)
  map.put("lk_services_empty_title", Res.string.lk_services_empty_title)
  map.put("lk_spending_calls", Res.string.lk_spending_calls)
  map.put("lk_spending_internet", Res.string.lk_spending_internet)
  map.put("lk_spending_sms", Res.string.lk_spending_sms)
  map.put("lk_tab_details", Res.string.lk_tab_details)
  map.put("lk_tab_home", Res.string.lk_tab_home)
  map.put("lk_tab_more", Res.string.lk_tab_more)
  map.put("lk_tab_roaming", Res.string.lk_tab_roaming)
  map.put("lk_tariff_apply", Res.string.lk_tariff_apply)
  map.put("lk_tariffs_empty", Res.string.lk_tariffs_empty)
  map.put("lk_title_about", Res.string.lk_title_about)
  map.put("lk_title_billing", Res.string.lk_title_billing)
  map.put("lk_title_change_tariff", Res.string.lk_title_change_tariff)
  map.put("lk_title_connect_packages", Res.string.lk_title_connect_packages)
  map.put("lk_title_help", Res.string.lk_title_help)
  map.put("lk_title_profile", Res.string.lk_title_profile)
  // The passed-in map is the only output, and it is never cleared here. Entries the caller put
  // earlier stay unless one of these keys replaces them. The puts follow the sorted key order of
  // the properties, which matters only if the caller's map keeps insertion order.
  map.put("lk_title_services", Res.string.lk_title_services)
}
