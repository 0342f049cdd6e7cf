/*
 * Declares a second run of lazily built StringResource properties on Res.string, for keys
 * beginning main_, roaming_, sa_, service_, services_ and sim_. It also declares a function that
 * puts them all into a caller's map under their bare keys. Each property wraps one ResourceItem
 * with no qualifiers and a byte range of the same strings.commonMain.cvr file used by
 * String1_commonMainKt, starting at 10156, where that file's chain continues. Reading a property
 * builds it once and then reuses it, and the collector reads every property, so it builds them
 * all. Filling one map from both collectors gives the keys of both files without any key being
 * overwritten.
 */
@file:JvmName("String2_commonMainKt")
@file:OptIn(InternalResourceApi::class)

package torbeto.lk.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * A private copy of the same prefix that String1_commonMainKt holds. Being file-private, the two
 * are separate constants, so changing one leaves the other file's resources at the old location.
 */
private const val MD: String = "composeResources/torbeto.lk.generated.resources/"

/**
 * First range of this file: 196 bytes from 10156, last byte 10351, and main_all_operations begins
 * at 10353. The start continues String1_commonMainKt's chain, whose lk_title_services ends at
 * 10154. So the offset-plus-size-plus-one rule holds across the file boundary as well.
 */
public val Res.string.main_access_degraded: StringResource by lazy {
  // The string: id and the bare key are both fixed text here. The bare key must match the first
  // argument of the matching put in the collector below, or a name lookup in the filled map
  // returns a different resource or nothing.
  StringResource(
  "string:main_access_degraded", "main_access_degraded",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10156, 196),
    )
)
}

public val Res.string.main_all_operations: StringResource by lazy {
  StringResource(
  "string:main_all_operations", "main_all_operations",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10353, 59),
    )
)
}

public val Res.string.main_balance: StringResource by lazy {
  StringResource(
  "string:main_balance", "main_balance",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10413, 36),
    )
)
}

/**
 * The four main_category_ keys run geographic, mobile, other, toll_free, at 10450 through 10662.
 * They are separate from the lk_services_category_ entries of String1_commonMainKt even where the
 * key endings match, so each text is read from its own range.
 */
public val Res.string.main_category_geographic: StringResource by lazy {
  StringResource(
  "string:main_category_geographic", "main_category_geographic",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10450, 56),
    )
)
}

public val Res.string.main_category_mobile: StringResource by lazy {
  StringResource(
  "string:main_category_mobile", "main_category_mobile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10507, 52),
    )
)
}

public val Res.string.main_category_other: StringResource by lazy {
  StringResource(
  "string:main_category_other", "main_category_other",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10560, 43),
    )
)
}

public val Res.string.main_category_toll_free: StringResource by lazy {
  StringResource(
  "string:main_category_toll_free", "main_category_toll_free",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10604, 59),
    )
)
}

public val Res.string.main_charges_income_total: StringResource by lazy {
  StringResource(
  "string:main_charges_income_total", "main_charges_income_total",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10664, 73),
    )
)
}

public val Res.string.main_charges_today: StringResource by lazy {
  StringResource(
  "string:main_charges_today", "main_charges_today",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10738, 62),
    )
)
}

/**
 * The largest range in either file, 206 bytes from 10801 through 11006, with main_home following
 * at 11008. The size is taken as given; nothing here checks it against the cvr contents.
 */
public val Res.string.main_dnd_whitelist: StringResource by lazy {
  StringResource(
  "string:main_dnd_whitelist", "main_dnd_whitelist",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10801, 206),
    )
)
}

public val Res.string.main_home: StringResource by lazy {
  StringResource(
  "string:main_home", "main_home",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11008, 37),
    )
)
}

public val Res.string.main_income_bonus: StringResource by lazy {
  StringResource(
  "string:main_income_bonus", "main_income_bonus",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11046, 41),
    )
)
}

public val Res.string.main_income_refill: StringResource by lazy {
  StringResource(
  "string:main_income_refill", "main_income_refill",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11088, 54),
    )
)
}

public val Res.string.main_left_pane_collapse: StringResource by lazy {
  StringResource(
  "string:main_left_pane_collapse", "main_left_pane_collapse",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11143, 71),
    )
)
}

public val Res.string.main_left_pane_expand: StringResource by lazy {
  StringResource(
  "string:main_left_pane_expand", "main_left_pane_expand",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11215, 73),
    )
)
}

public val Res.string.main_load_error: StringResource by lazy {
  StringResource(
  "string:main_load_error", "main_load_error",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11289, 91),
    )
)
}

/**
 * main_promo_numbers_link at 11381 with 67 bytes sorts before main_promo_numbers_text at 11449
 * with 119 bytes, since l precedes t.
 */
public val Res.string.main_promo_numbers_link: StringResource by lazy {
  StringResource(
  "string:main_promo_numbers_link", "main_promo_numbers_link",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11381, 67),
    )
)
}

public val Res.string.main_promo_numbers_text: StringResource by lazy {
  StringResource(
  "string:main_promo_numbers_text", "main_promo_numbers_text",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11449, 119),
    )
)
}

public val Res.string.main_retry: StringResource by lazy {
  StringResource(
  "string:main_retry", "main_retry",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11569, 42),
    )
)
}

/**
 * main_service_ keys sort before main_services_ for the same underscore-before-s reason. The seven
 * main_service_ entries run ai_agent through vpbx alphabetically and span 11612 through 12008.
 */
public val Res.string.main_service_ai_agent: StringResource by lazy {
  StringResource(
  "string:main_service_ai_agent", "main_service_ai_agent",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11612, 49),
    )
)
}

public val Res.string.main_service_billing_api: StringResource by lazy {
  StringResource(
  "string:main_service_billing_api", "main_service_billing_api",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11662, 56),
    )
)
}

public val Res.string.main_service_calltracking: StringResource by lazy {
  StringResource(
  "string:main_service_calltracking", "main_service_calltracking",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11719, 65),
    )
)
}

public val Res.string.main_service_multi_chat: StringResource by lazy {
  StringResource(
  "string:main_service_multi_chat", "main_service_multi_chat",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11785, 55),
    )
)
}

public val Res.string.main_service_sim_card: StringResource by lazy {
  StringResource(
  "string:main_service_sim_card", "main_service_sim_card",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11841, 49),
    )
)
}

public val Res.string.main_service_unknown: StringResource by lazy {
  StringResource(
  "string:main_service_unknown", "main_service_unknown",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11891, 52),
    )
)
}

public val Res.string.main_service_vpbx: StringResource by lazy {
  StringResource(
  "string:main_service_vpbx", "main_service_vpbx",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11944, 65),
    )
)
}

public val Res.string.main_services_all: StringResource by lazy {
  StringResource(
  "string:main_services_all", "main_services_all",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12010, 53),
    )
)
}

public val Res.string.main_services_title: StringResource by lazy {
  StringResource(
  "string:main_services_title", "main_services_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12064, 43),
    )
)
}

public val Res.string.main_shop: StringResource by lazy {
  StringResource(
  "string:main_shop", "main_shop",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12108, 37),
    )
)
}

public val Res.string.main_spending_fee_short: StringResource by lazy {
  StringResource(
  "string:main_spending_fee_short", "main_spending_fee_short",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12146, 55),
    )
)
}

public val Res.string.main_spending_other_short: StringResource by lazy {
  StringResource(
  "string:main_spending_other_short", "main_spending_other_short",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12202, 49),
    )
)
}

/**
 * Within the main_tile_ group, conferences precedes contact_center because f sorts before t at the
 * fourth letter. The group runs from 12252 to 12529.
 */
public val Res.string.main_tile_ai_agent: StringResource by lazy {
  StringResource(
  "string:main_tile_ai_agent", "main_tile_ai_agent",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12252, 50),
    )
)
}

public val Res.string.main_tile_backoffice: StringResource by lazy {
  StringResource(
  "string:main_tile_backoffice", "main_tile_backoffice",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12303, 48),
    )
)
}

public val Res.string.main_tile_conferences: StringResource by lazy {
  StringResource(
  "string:main_tile_conferences", "main_tile_conferences",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12352, 61),
    )
)
}

public val Res.string.main_tile_contact_center: StringResource by lazy {
  StringResource(
  "string:main_tile_contact_center", "main_tile_contact_center",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12414, 68),
    )
)
}

public val Res.string.main_tile_softphone: StringResource by lazy {
  StringResource(
  "string:main_tile_softphone", "main_tile_softphone",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12483, 47),
    )
)
}

public val Res.string.main_top_up: StringResource by lazy {
  StringResource(
  "string:main_top_up", "main_top_up",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12531, 43),
    )
)
}

/**
 * 186 bytes, 12575 through 12760. main_verification_update follows directly at 12762 with 112
 * bytes, last byte 12873. These two long entries end the main_ group, and roaming_in_country
 * starts the roaming_ group at 12875.
 */
public val Res.string.main_verification_required: StringResource by lazy {
  StringResource(
  "string:main_verification_required", "main_verification_required",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12575, 186),
    )
)
}

public val Res.string.main_verification_update: StringResource by lazy {
  StringResource(
  "string:main_verification_update", "main_verification_update",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12762, 112),
    )
)
}

public val Res.string.roaming_in_country: StringResource by lazy {
  StringResource(
  "string:roaming_in_country", "roaming_in_country",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12875, 70),
    )
)
}

/**
 * roaming_no_price is a prefix of roaming_no_prices, so it sorts and is stored first: 28 bytes at
 * 12946 through 12973, then the plural key at 12975 with 93 bytes. They are distinct keys with
 * separate ranges, so reading one never yields the other's text.
 */
public val Res.string.roaming_no_price: StringResource by lazy {
  StringResource(
  "string:roaming_no_price", "roaming_no_price",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12946, 28),
    )
)
}

public val Res.string.roaming_no_prices: StringResource by lazy {
  StringResource(
  "string:roaming_no_prices", "roaming_no_prices",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12975, 93),
    )
)
}

/**
 * roaming_in_country at 12875 and roaming_out_country at 13069 are separated by the two no_price
 * keys, because n falls between i and o.
 */
public val Res.string.roaming_out_country: StringResource by lazy {
  StringResource(
  "string:roaming_out_country", "roaming_out_country",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13069, 71),
    )
)
}

public val Res.string.roaming_pick_country: StringResource by lazy {
  StringResource(
  "string:roaming_pick_country", "roaming_pick_country",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13141, 68),
    )
)
}

public val Res.string.roaming_pick_type: StringResource by lazy {
  StringResource(
  "string:roaming_pick_type", "roaming_pick_type",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13210, 49),
    )
)
}

public val Res.string.roaming_read_results: StringResource by lazy {
  StringResource(
  "string:roaming_read_results", "roaming_read_results",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13260, 144),
    )
)
}

public val Res.string.roaming_search_country: StringResource by lazy {
  StringResource(
  "string:roaming_search_country", "roaming_search_country",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13405, 62),
    )
)
}

/**
 * The six roaming_table_ keys run cost, fix, mobile, operator, premium, subscription in
 * alphabetical order. They start at offsets from 13468 through 13751, each range ending one byte
 * before the gap that precedes the next.
 */
public val Res.string.roaming_table_cost: StringResource by lazy {
  StringResource(
  "string:roaming_table_cost", "roaming_table_cost",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13468, 50),
    )
)
}

public val Res.string.roaming_table_fix: StringResource by lazy {
  StringResource(
  "string:roaming_table_fix", "roaming_table_fix",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13519, 57),
    )
)
}

public val Res.string.roaming_table_mobile: StringResource by lazy {
  StringResource(
  "string:roaming_table_mobile", "roaming_table_mobile",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13577, 60),
    )
)
}

public val Res.string.roaming_table_operator: StringResource by lazy {
  StringResource(
  "string:roaming_table_operator", "roaming_table_operator",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13638, 54),
    )
)
}

public val Res.string.roaming_table_premium: StringResource by lazy {
  StringResource(
  "string:roaming_table_premium", "roaming_table_premium",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13693, 57),
    )
)
}

public val Res.string.roaming_table_subscription: StringResource by lazy {
  StringResource(
  "string:roaming_table_subscription", "roaming_table_subscription",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13751, 58),
    )
)
}

/**
 * incoming precedes internet because c sorts before t at the third letter. The four roaming_type_
 * entries cover bytes 13810 through 14035.
 */
public val Res.string.roaming_type_incoming: StringResource by lazy {
  StringResource(
  "string:roaming_type_incoming", "roaming_type_incoming",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13810, 69),
    )
)
}

public val Res.string.roaming_type_internet: StringResource by lazy {
  StringResource(
  "string:roaming_type_internet", "roaming_type_internet",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13880, 53),
    )
)
}

public val Res.string.roaming_type_outgoing: StringResource by lazy {
  StringResource(
  "string:roaming_type_outgoing", "roaming_type_outgoing",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13934, 73),
    )
)
}

/**
 * Ties roaming_no_price for the smallest range in this file, 28 bytes from 14008;
 * sa_category_free880 resumes at 14037.
 */
public val Res.string.roaming_type_sms: StringResource by lazy {
  StringResource(
  "string:roaming_type_sms", "roaming_type_sms",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14008, 28),
    )
)
}

/**
 * The digits in this key play no special part. The key is plain text, placed after every roaming_
 * key because s sorts after r.
 */
public val Res.string.sa_category_free880: StringResource by lazy {
  StringResource(
  "string:sa_category_free880", "sa_category_free880",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14037, 51),
    )
)
}

public val Res.string.sa_services_manage_number: StringResource by lazy {
  StringResource(
  "string:sa_services_manage_number", "sa_services_manage_number",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14089, 81),
    )
)
}

public val Res.string.sa_services_pick: StringResource by lazy {
  StringResource(
  "string:sa_services_pick", "sa_services_pick",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14171, 64),
    )
)
}

/**
 * service_records_ keys come before services_ keys because, after the shared service, the
 * underscore sorts below s. The four service_records_ entries fill bytes 14236 through 14453.
 */
public val Res.string.service_records_options: StringResource by lazy {
  StringResource(
  "string:service_records_options", "service_records_options",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14236, 47),
    )
)
}

public val Res.string.service_records_packages: StringResource by lazy {
  StringResource(
  "string:service_records_packages", "service_records_packages",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14284, 48),
    )
)
}

public val Res.string.service_records_status_active: StringResource by lazy {
  StringResource(
  "string:service_records_status_active", "service_records_status_active",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14333, 57),
    )
)
}

public val Res.string.service_records_status_inactive: StringResource by lazy {
  StringResource(
  "string:service_records_status_inactive", "service_records_status_inactive",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14391, 63),
    )
)
}

/**
 * services_esim_roaming_link at 14455 precedes services_roaming_title at 14530 because e sorts
 * before r.
 */
public val Res.string.services_esim_roaming_link: StringResource by lazy {
  StringResource(
  "string:services_esim_roaming_link", "services_esim_roaming_link",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14455, 74),
    )
)
}

public val Res.string.services_roaming_title: StringResource by lazy {
  StringResource(
  "string:services_roaming_title", "services_roaming_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14530, 50),
    )
)
}

/**
 * The last range of the chain across both files: 49 bytes from 14581, last byte 14629.
 */
public val Res.string.sim_numbers_title: StringResource by lazy {
  StringResource(
  "string:sim_numbers_title", "sim_numbers_title",
    setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14581, 49),
    )
)
}

// Registers every string of this file under its resource name.
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Each read here runs the property's lazy block if it has not run, so after this call every
  // string of this file exists. put overwrites any earlier value for a key, but none of these keys
  // is used in _collectCommonMainString1Resources, whose keys all start with lk_. The function is
  // marked InternalResourceApi, so callers must opt in.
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
  map.put("main_promo_numbers_link", Res.string.main_promo_numbers_link)
  map.put("main_promo_numbers_text", Res.string.main_promo_numbers_text)
  map.put("main_retry", Res.string.main_retry)
  map.put("main_service_ai_agent", Res.string.main_service_ai_agent)
  map.put("main_service_billing_api", Res.string.main_service_billing_api)
  map.put("main_service_calltracking", Res.string.main_service_calltracking)
  map.put("main_service_multi_chat", Res.string.main_service_multi_chat)
  map.put("main_service_sim_card", Res.string.main_service_sim_card)
  map.put("main_service_unknown", Res.string.main_service_unknown)
  map.put("main_service_vpbx", Res.string.main_service_vpbx)
  map.put("main_services_all", Res.string.main_services_all)
  map.put("main_services_title", Res.string.main_services_title)
  map.put("main_shop", Res.string.main_shop)
  map.put("main_spending_fee_short", Res.string.main_spending_fee_short)
  map.put("main_spending_other_short", Res.string.main_spending_other_short)
  map.put("main_tile_ai_agent", Res.string.main_tile_ai_agent)
  map.put("main_tile_backoffice", Res.string.main_tile_backoffice)
  map.put("main_tile_conferences", Res.string.main_tile_conferences)
  map.put("main_tile_contact_center", Res.string.main_tile_contact_center)
  map.put("main_tile_softphone", Res.string.main_tile_softphone)
  map.put("main_top_up", Res.string.main_top_up)
  map.put("main_verification_required", Res.string.main_verification_required)
  map.put("main_verification_update", Res.string.main_verification_update)
  // From here the keys switch from main_ to roaming_, still in the order of the properties above.
  // The text given to put must match the bare key in each StringResource, not its string: id.
  map.put("roaming_in_country", Res.string.roaming_in_country)
  map.put("roaming_no_price", Res.string.roaming_no_price)
  map.put("roaming_no_prices", Res.string.roaming_no_prices)
  map.put("roaming_out_country", Res.string.roaming_out_country)
  map.put("roaming_pick_country", Res.string.roaming_pick_country)
  map.put("roaming_pick_type", Res.string.roaming_pick_type)
  map.put("roaming_read_results", Res.string.roaming_read_results)
  map.put("roaming_search_country", Res.string.roaming_search_country)
  map.put("roaming_table_cost", Res.string.roaming_table_cost)
  map.put("roaming_table_fix", Res.string.roaming_table_fix)
  map.put("roaming_table_mobile", Res.string.roaming_table_mobile)
  map.put("roaming_table_operator", Res.string.roaming_table_operator)
  map.put("roaming_table_premium", Res.string.roaming_table_premium)
  map.put("roaming_table_subscription", Res.string.roaming_table_subscription)
  map.put("roaming_type_incoming", Res.string.roaming_type_incoming)
  map.put("roaming_type_internet", Res.string.roaming_type_internet)
  map.put("roaming_type_outgoing", Res.string.roaming_type_outgoing)
  map.put("roaming_type_sms", Res.string.roaming_type_sms)
  map.put("sa_category_free880", Res.string.sa_category_free880)
  map.put("sa_services_manage_number", Res.string.sa_services_manage_number)
  map.put("sa_services_pick", Res.string.sa_services_pick)
  map.put("service_records_options", Res.string.service_records_options)
  map.put("service_records_packages", Res.string.service_records_packages)
  map.put("service_records_status_active", Res.string.service_records_status_active)
  map.put("service_records_status_inactive", Res.string.service_records_status_inactive)
  map.put("services_esim_roaming_link", Res.string.services_esim_roaming_link)
  map.put("services_roaming_title", Res.string.services_roaming_title)
  // Nothing is returned, and the map is never cleared. After this put, the caller's map holds this
  // file's keys alongside whatever it had before, with any same key replaced.
  map.put("sim_numbers_title", Res.string.sim_numbers_title)
}
