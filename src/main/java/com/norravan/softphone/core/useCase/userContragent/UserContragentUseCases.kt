/*
 * Reads and reloads the user/contragent held by SoftphoneAccountRepository. One use case hands out
 * its flow; the other asks for a fresh fetch. In LkSoftphoneAccountRepository, the fetched value
 * then appears on that same flow.
 */
package com.norravan.softphone.core.useCase.userContragent

import com.norravan.softphone.core.model.userContragent.UserContragent
import com.norravan.softphone.core.repository.SoftphoneAccountRepository
import kotlinx.coroutines.flow.Flow

class GetUserContragentUseCase(private val repository: SoftphoneAccountRepository) {
    operator fun invoke(): Flow<UserContragent?> = repository.userContragent
}

class FetchUserContragentDataUseCase(private val repository: SoftphoneAccountRepository) {
    suspend operator fun invoke() = repository.fetchUserContragent()
}
