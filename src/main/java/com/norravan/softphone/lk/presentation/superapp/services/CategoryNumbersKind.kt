/*
 * Closed set of four number categories: line, mobile, freephone and other.
 */
package com.norravan.softphone.lk.presentation.superapp.services

enum class CategoryNumbersKind { LINE, MOBILE, FREEPHONE, OTHER }
