/*
 * Declares the app's drawable resources as DrawableResource values attached to Res.drawable, each
 * pointing to one file under the shared MD prefix. Each property builds its resource only the
 * first time it is read. The collect function at the end reads every property and fills a
 * caller-supplied map, keyed by the bare resource name without the "drawable:" prefix that each id
 * carries.
 */
@file:JvmName("Drawable0_commonMainKt")
@file:OptIn(InternalResourceApi::class)

package torbeto.lk.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Res.readBytes and Res.getUri prepend the same prefix, so "drawable/sa_svc_mobile.png" appended
 * here produces the same string those functions build from that path.
 */
private const val MD: String = "composeResources/torbeto.lk.generated.resources/"

/**
 * by lazy, in its default synchronized mode, builds the resource once on first access and returns
 * that same instance on every later read.
 */
public val Res.drawable.lk_splash_logo: DrawableResource by lazy {
  // The empty qualifier set makes this the only variant, used regardless of locale, theme or
  // density. Offset and size are both -1 instead of a byte range within the file.
  DrawableResource(
  "drawable:lk_splash_logo",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/lk_splash_logo.png", -1, -1),
    )
)
}

/**
 * This entry points to an .xml file rather than a .png. The file kind comes only from the path;
 * the constructor call has the same shape as the .png entries.
 */
public val Res.drawable.ic_outline_qr_code: DrawableResource by lazy {
  DrawableResource(
  "drawable:ic_outline_qr_code",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_outline_qr_code.xml", -1, -1),
    )
)
}

public val Res.drawable.sa_ic_roaming_sort_arrow: DrawableResource by lazy {
  DrawableResource(
  "drawable:sa_ic_roaming_sort_arrow",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sa_ic_roaming_sort_arrow.xml", -1, -1),
    )
)
}

/**
 * In every entry the id suffix, the property name and the file stem are the same string. For
 * example, sa_svc_aiagent gives the id "drawable:sa_svc_aiagent" and the path
 * "${MD}drawable/sa_svc_aiagent.png".
 */
public val Res.drawable.sa_svc_aiagent: DrawableResource by lazy {
  DrawableResource(
  "drawable:sa_svc_aiagent",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sa_svc_aiagent.png", -1, -1),
    )
)
}

public val Res.drawable.sa_svc_billing: DrawableResource by lazy {
  DrawableResource(
  "drawable:sa_svc_billing",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sa_svc_billing.png", -1, -1),
    )
)
}

public val Res.drawable.sa_svc_calltracking: DrawableResource by lazy {
  DrawableResource(
  "drawable:sa_svc_calltracking",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sa_svc_calltracking.png", -1, -1),
    )
)
}

public val Res.drawable.sa_svc_free880: DrawableResource by lazy {
  DrawableResource(
  "drawable:sa_svc_free880",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sa_svc_free880.png", -1, -1),
    )
)
}

public val Res.drawable.sa_svc_geographic: DrawableResource by lazy {
  DrawableResource(
  "drawable:sa_svc_geographic",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sa_svc_geographic.png", -1, -1),
    )
)
}

public val Res.drawable.sa_svc_mobile: DrawableResource by lazy {
  DrawableResource(
  "drawable:sa_svc_mobile",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sa_svc_mobile.png", -1, -1),
    )
)
}

public val Res.drawable.sa_svc_multichat: DrawableResource by lazy {
  DrawableResource(
  "drawable:sa_svc_multichat",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sa_svc_multichat.png", -1, -1),
    )
)
}

public val Res.drawable.sa_svc_simcard: DrawableResource by lazy {
  DrawableResource(
  "drawable:sa_svc_simcard",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sa_svc_simcard.png", -1, -1),
    )
)
}

public val Res.drawable.sa_svc_vats: DrawableResource by lazy {
  DrawableResource(
  "drawable:sa_svc_vats",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/sa_svc_vats.png", -1, -1),
    )
)
}

public val Res.drawable.superapp_promo_numbers: DrawableResource by lazy {
  DrawableResource(
  "drawable:superapp_promo_numbers",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/superapp_promo_numbers.png", -1, -1),
    )
)
}

public val Res.drawable.superapp_tile_ai_agent: DrawableResource by lazy {
  DrawableResource(
  "drawable:superapp_tile_ai_agent",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/superapp_tile_ai_agent.png", -1, -1),
    )
)
}

public val Res.drawable.superapp_tile_backoffice: DrawableResource by lazy {
  DrawableResource(
  "drawable:superapp_tile_backoffice",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/superapp_tile_backoffice.png", -1, -1),
    )
)
}

public val Res.drawable.superapp_tile_contact_center: DrawableResource by lazy {
  DrawableResource(
  "drawable:superapp_tile_contact_center",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/superapp_tile_contact_center.png", -1, -1),
    )
)
}

public val Res.drawable.superapp_tile_softphone: DrawableResource by lazy {
  DrawableResource(
  "drawable:superapp_tile_softphone",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/superapp_tile_softphone.png", -1, -1),
    )
)
}

// Registers every drawable of this file under its resource name.
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Each put reads its property, so calling this function forces every lazy resource above to be
  // built. If a key is already in the map, its value is replaced.
  map.put("ic_outline_qr_code", Res.drawable.ic_outline_qr_code)
  map.put("lk_splash_logo", Res.drawable.lk_splash_logo)
  map.put("sa_ic_roaming_sort_arrow", Res.drawable.sa_ic_roaming_sort_arrow)
  map.put("sa_svc_aiagent", Res.drawable.sa_svc_aiagent)
  map.put("sa_svc_billing", Res.drawable.sa_svc_billing)
  map.put("sa_svc_calltracking", Res.drawable.sa_svc_calltracking)
  map.put("sa_svc_free880", Res.drawable.sa_svc_free880)
  map.put("sa_svc_geographic", Res.drawable.sa_svc_geographic)
  map.put("sa_svc_mobile", Res.drawable.sa_svc_mobile)
  map.put("sa_svc_multichat", Res.drawable.sa_svc_multichat)
  map.put("sa_svc_simcard", Res.drawable.sa_svc_simcard)
  map.put("sa_svc_vats", Res.drawable.sa_svc_vats)
  map.put("superapp_promo_numbers", Res.drawable.superapp_promo_numbers)
  map.put("superapp_tile_ai_agent", Res.drawable.superapp_tile_ai_agent)
  map.put("superapp_tile_backoffice", Res.drawable.superapp_tile_backoffice)
  map.put("superapp_tile_contact_center", Res.drawable.superapp_tile_contact_center)
  // The list has seventeen puts, one for each property above, in alphabetical key order rather
  // than declaration order. A new property reaches the map only if a matching put is added here
  // too.
  map.put("superapp_tile_softphone", Res.drawable.superapp_tile_softphone)
}
