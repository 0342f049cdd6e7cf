/*
 * Holds the records list as exactly one state: loading, failed, or loaded with its rows.
 */
package com.norravan.softphone.lk.presentation.superapp.services

/** The records list state. */
sealed interface RecordsBlockUi {
    data object Loading : RecordsBlockUi
    data object Error : RecordsBlockUi
    /**
     * An empty list is still Loaded, which keeps it apart from Loading and Error.
     */
    data class Loaded(val records: List<ServiceRecordUi>) : RecordsBlockUi
}
