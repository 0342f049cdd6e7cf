/*
 * Hands out the repository's current-account flow unchanged; it emits null while no account is
 * held.
 */
package com.norravan.softphone.core.useCase.account

import com.norravan.softphone.core.model.account.Account
import com.norravan.softphone.core.repository.SoftphoneAccountRepository
import kotlinx.coroutines.flow.Flow

class GetCurrentAccountUseCase(private val repository: SoftphoneAccountRepository) {
    operator fun invoke(): Flow<Account?> = repository.currentAccount
}
