package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.lk.navigation.MoreStackRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LKMobileStateHolder(
    private val fetchPaymentLink: suspend (amount: Int, paymentMethodId: Int) -> String,
    private val fetchRoamingPrices: suspend (fromCountryId: Int, toCountryId: Int) -> List<LKRoamingPriceItem>,
    private val scope: CoroutineScope,
) {
    fun openMoreRoute(route: MoreStackRoute) {
        val moreState = state.main
        // Requires a non-empty moreStack, since last() throws on an empty list. Opening the route
        // already on top is ignored, so the same route never sits twice in a row.
        if (moreState.moreStack.last() == route) return
        setState(state.copy(main = moreState.copy(moreStack = moreState.moreStack + route)))
    }

    fun popMoreStack() {
        val moreState = state.main
        // The bottom entry is never popped, so the stack keeps at least one route.
        if (moreState.moreStack.size <= 1) return
        setState(state.copy(main = moreState.copy(moreStack = moreState.moreStack.dropLast(1))))
    }

    fun resetMoreStack() {
        val moreState = state.main
        // A stack of one entry is left as it is, even if that entry is not More.
        if (moreState.moreStack.size <= 1) return
        setState(state.copy(main = moreState.copy(moreStack = listOf(MoreStackRoute.More))))
    }

    /**
     * Unlike a phone or date range change, a segment change only updates the filter and loads
     * nothing.
     */
    fun selectDetailsSegment(segment: DetailsSegment) {
        val mainState = state.main
        setState(
            state.copy(
                main = mainState.copy(
                    detailsFilter = mainState.detailsFilter.copy(segment = segment),
                ),
            ),
        )
    }

    fun selectDetailsPhone(phone: String) {
        val mainState = state.main
        val nextFilter = mainState.detailsFilter.copy(phone = phone)

        setState(state.copy(main = mainState.copy(detailsFilter = nextFilter)))
        loadDetails(nextFilter)
    }

    fun selectDetailsDateRange(range: DateRange) {
        val mainState = state.main
        val nextFilter = mainState.detailsFilter.copy(dateRange = range)

        setState(state.copy(main = mainState.copy(detailsFilter = nextFilter)))
        loadDetails(nextFilter)
    }

    fun selectRoamingPair(
        fromCountryId: Int,
        toCountryId: Int,
    ) {
        scope.launch {
            val mainState = state.main
            setState(state.copy(main = mainState.copy(isLoading = true)))
            runCatchingCancellable { fetchRoamingPrices(fromCountryId, toCountryId) }
                .onSuccess { selectedRoamingItems ->
                    val latestState = state.main
                    setState(
                        state.copy(
                            main = latestState.copy(
                                isLoading = false,
                                selectedRoamingItems = selectedRoamingItems,
                                selectedRoamingFromCountryId = fromCountryId,
                                selectedRoamingToCountryId = toCountryId,
                            ),
                        ),
                    )
                }.onFailure { thrown ->
                    val error = thrown.message
                        ?: "Не удалось получить цены роуминга"
                    val latestState = state.main
                    setState(
                        state.copy(
                            main = latestState.copy(
                                isLoading = false,
                                errorMessage = error,
                            ),
                        ),
                    )
                }
        }
    }

    fun setRoamingFromCountry(countryId: Int) {
        val mainState = state.main
        // Prices belong to a country pair, so changing either side clears them.
        setState(
            state.copy(
                main = mainState.copy(
                    selectedRoamingFromCountryId = countryId,
                    selectedRoamingItems = emptyList(),
                ),
            ),
        )
    }

    fun setRoamingToCountry(countryId: Int) {
        val mainState = state.main
        setState(
            state.copy(
                main = mainState.copy(
                    selectedRoamingToCountryId = countryId,
                    selectedRoamingItems = emptyList(),
                ),
            ),
        )
    }

    fun updatePaymentAmount(value: String) {
        val mainState = state.main
        // Keeps digits only, at most five, so the amount always fits in an Int. For example, "1
        // 2a34567" becomes "12345".
        val sanitized = value.filter(Char::isDigit).take(5)
        setState(
            state.copy(
                main = mainState.copy(
                    paymentAmount = sanitized,
                ),
            ),
        )
    }

    fun selectPaymentMethod(paymentMethodId: Int) {
        val mainState = state.main
        setState(
            state.copy(
                main = mainState.copy(
                    selectedPaymentMethodId = paymentMethodId,
                ),
            ),
        )
    }

    // A payment link is requested only once both the amount and the payment method are set.
    fun startPayment() {
        val mainState = state.main
        // An empty amount gives null here and no request is made, while "0" passes.
        val amount = mainState.paymentAmount.toIntOrNull() ?: return
        val paymentMethodId = mainState.selectedPaymentMethodId ?: return

        scope.launch {
            // Read inside the coroutine so the loading flag is applied to the state current when
            // it runs.
            val startedState = state.main
            setState(
                state.copy(
                    main = startedState.copy(
                        isLoading = true,
                        errorMessage = null,
                    ),
                ),
            )
            runCatchingCancellable {
                fetchPaymentLink(amount, paymentMethodId)
            }.onSuccess { link ->
                val latestState = state.main
                setState(
                    state.copy(
                        main = latestState.copy(
                            isLoading = false,
                            createdInvoiceUrl = link,
                        ),
                    ),
                )
            }.onFailure { thrown ->
                val error = thrown.message
                    ?: "Не удалось создать платеж"
                val latestState = state.main
                setState(
                    state.copy(
                        main = latestState.copy(
                            isLoading = false,
                            errorMessage = error,
                        ),
                    ),
                )
            }
        }
    }

}
