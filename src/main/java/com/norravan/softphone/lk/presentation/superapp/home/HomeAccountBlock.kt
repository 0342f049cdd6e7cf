/*
 * Three states for the account block: loaded account data, loading, or an error whose detail may
 * be null.
 */
package com.norravan.softphone.lk.presentation.superapp.home

internal sealed interface HomeAccountBlock {
    data class Loaded(val account: HomeAccountUi) : HomeAccountBlock
    data object Loading : HomeAccountBlock
    data class Error(val detail: String?) : HomeAccountBlock
}
