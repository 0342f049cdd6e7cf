package com.norravan.softphone.lk.presentation.superapp.services

/**
 * Which category's service-record list is open. The category is identified by `typeId`+`isServiceType`.
 */
data class RecordsSelection(
    val typeId: Int,
    val isServiceType: Boolean,
    val title: String,
) {
    /**
     * The title takes no part in the key, so selections differing only in title share a key.
     */
    val key: String get() = serviceCategoryKey(typeId, isServiceType)
}
