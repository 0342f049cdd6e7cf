/*
 * Declares the design system's drawables as DrawableResource values hung on Res.drawable. Each is
 * created on first read and then reused. Each has the id "drawable:" plus its name, and a single
 * ResourceItem with no qualifiers that points to an XML file under MD. The -1 offset and size mean
 * no byte range is given. @file:JvmName fixes the JVM class name, and the file-level opt-in
 * permits the internal ResourceItem constructor.
 */
@file:JvmName("Drawable0_commonMainKt")
@file:OptIn(InternalResourceApi::class)

package com.norravan.superapp.designsystem.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every drawable path begins with this prefix, so it must match the folder where the resource
 * files are packaged, or no drawable here will resolve.
 */
private const val MD: String = "composeResources/com.norravan.superapp.designsystem.resources/"

/**
 * Example: the id is "drawable:ic_ds_add_card_16" and the file is MD +
 * "drawable/ic_ds_add_card_16.xml".
 */
public val Res.drawable.ic_ds_add_card_16: DrawableResource by lazy {
  DrawableResource(
  "drawable:ic_ds_add_card_16",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_ds_add_card_16.xml", -1, -1),
    )
)
}

public val Res.drawable.ic_ds_bigtop_updates_16: DrawableResource by lazy {
  DrawableResource(
  "drawable:ic_ds_bigtop_updates_16",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_ds_bigtop_updates_16.xml", -1, -1),
    )
)
}

public val Res.drawable.ic_ds_call_16: DrawableResource by lazy {
  DrawableResource(
  "drawable:ic_ds_call_16",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_ds_call_16.xml", -1, -1),
    )
)
}

public val Res.drawable.ic_ds_chat_16: DrawableResource by lazy {
  DrawableResource(
  "drawable:ic_ds_chat_16",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_ds_chat_16.xml", -1, -1),
    )
)
}

public val Res.drawable.ic_ds_gift_16: DrawableResource by lazy {
  DrawableResource(
  "drawable:ic_ds_gift_16",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_ds_gift_16.xml", -1, -1),
    )
)
}

public val Res.drawable.ic_ds_rate_other_16: DrawableResource by lazy {
  DrawableResource(
  "drawable:ic_ds_rate_other_16",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_ds_rate_other_16.xml", -1, -1),
    )
)
}

/**
 * Follows the same pattern as the entries above, with the resource name used in both the id and
 * the file path.
 */
public val Res.drawable.ic_ds_wallet_16: DrawableResource by lazy {
  DrawableResource(
  "drawable:ic_ds_wallet_16",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_ds_wallet_16.xml", -1, -1),
    )
)
}
