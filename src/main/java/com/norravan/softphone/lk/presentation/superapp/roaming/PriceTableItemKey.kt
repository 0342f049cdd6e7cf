/*
 * Gives an item key from both the index and the element there.
 */
package com.norravan.softphone.lk.presentation.superapp.roaming

private class PriceTableItemKey<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
