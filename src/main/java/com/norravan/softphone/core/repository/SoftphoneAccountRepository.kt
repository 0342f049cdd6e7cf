package com.norravan.softphone.core.repository

import com.norravan.softphone.core.model.account.Account
import com.norravan.softphone.core.model.userContragent.UserContragent
import kotlinx.coroutines.flow.Flow

/** The softphone's own data about who is signed in: its account and its user/contragent. */
interface SoftphoneAccountRepository {
    val currentAccount: Flow<Account?>
    val userContragent: Flow<UserContragent?>

    suspend fun fetchCurrentAccount()
    suspend fun fetchUserContragent()
}
