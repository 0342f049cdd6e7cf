/*
 * Maps a lazy list index to an item key by applying the key function to items[index].
 */
package com.norravan.softphone.lk.presentation.screens.services

class ItemKeyAt(
  private val key: Function1<Any?,
      Any?>,
  private val items: List<Any?>,
) : (Int) -> Any? {
  public override operator fun invoke(index: Int): Any? = key(items[index])
}
