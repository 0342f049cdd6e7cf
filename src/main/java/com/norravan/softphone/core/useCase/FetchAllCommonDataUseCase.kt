package com.norravan.softphone.core.useCase

import com.norravan.softphone.core.repository.SoftphoneAccountRepository

/** Loads what the softphone's screens share: the current account and the user/contragent. */
class FetchAllCommonDataUseCase(private val repository: SoftphoneAccountRepository) {
    suspend operator fun invoke() {
        repository.fetchCurrentAccount()
        repository.fetchUserContragent()
    }
}
