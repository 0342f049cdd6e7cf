/*
 * Module-internal enum with two constants for ascending and descending sort direction.
 */
package com.norravan.softphone.lk.presentation

internal enum class LkSortDirection { ASC, DESC }
