/*
 * Models the Services screen's category fetch as loading, failed, or loaded with categories.
 */
package com.norravan.softphone.lk.presentation.superapp.services

sealed interface ServicesBlockUi {
    /** Fetch in flight. */
    data object Loading : ServicesBlockUi

    /** Fetch failed. */
    data object Error : ServicesBlockUi

    data class Loaded(val categories: List<ServiceCategoryUi>) : ServicesBlockUi
}
