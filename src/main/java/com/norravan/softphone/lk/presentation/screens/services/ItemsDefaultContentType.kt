package com.norravan.softphone.lk.presentation.screens.services

// Default per-item lookup for lazy lists: yields no value for any item.
object ItemsDefaultContentType : (Any?) -> Any? {
  /**
   * The argument is ignored, so every item, null or not, gets null.
   */
  public override operator fun invoke(it: Any?): Nothing? = null
}
