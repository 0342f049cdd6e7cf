/*
 * Maps a lazy list index to a content type by applying the given function to items[index].
 */
package com.norravan.softphone.lk.presentation.screens.services

class ItemContentTypeAt(
  private val contentType: Function1<Any?,
      Any?>,
  private val items: List<Any?>,
) : (Int) -> Any? {
  public override operator fun invoke(index: Int): Any? = contentType(items[index])
}
