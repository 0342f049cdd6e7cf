package com.norravan.softphone.lk.presentation.superapp.roaming

// Default content type for the country list items: every item has none.
private object CountrySheetDefaultContentType : (Any?) -> Nothing? {
    /**
     * Returns null for any argument, including null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
