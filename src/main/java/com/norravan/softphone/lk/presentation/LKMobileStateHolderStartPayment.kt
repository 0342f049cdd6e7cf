/*
 * Has the repository create a payment link for an amount and payment method.
 */
package com.norravan.softphone.lk.presentation

internal suspend fun LKMobileStateHolder.startPaymentLink(
    amount: Int,
    paymentMethodId: Int,
): String = repository.createPaymentLink(amount, paymentMethodId)
