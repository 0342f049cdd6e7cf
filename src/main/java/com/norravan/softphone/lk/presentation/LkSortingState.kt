/*
 * Holds the chosen sort type and direction, defaulting to incoming order ascending.
 */
package com.norravan.softphone.lk.presentation

internal data class LkSortingState(
    val sortType: LkSortType = LkSortType.INCOMING,
    val sortDirection: LkSortDirection = LkSortDirection.ASC
)
