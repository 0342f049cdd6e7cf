package com.norravan.softphone.lk.presentation

import com.norravan.softphone.core.model.lk.ServiceOptionChange
import com.norravan.softphone.core.repository.LkRepository
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LKMobileStateHolder(
    private val repository: LkRepository,
    private val scope: CoroutineScope
) {

    // Bumped on every new quote request or cancel so that late quote results are ignored.
    private var serviceOptionQuoteGeneration = 0L

    fun requestServiceOptionChange(
        recordId: Int,
        optionId: Int,
        amount: Int,
        isSwitch: Boolean
    ) {
        // Requests are ignored silently without a loaded user or service rights.
        val user = getState().main.snapshot?.user ?: return
        if (!user.canManageServices) return
        // The record is looked up in the service records list when that screen is on top of the
        // stack, and otherwise in the snapshot's service numbers.
        val fromProductRecords = getState().main.dashboardStack.lastOrNull() == DashboardStackRoute.ServiceRecords
        val serviceType = if (fromProductRecords) {
            getState().main.selectedServiceTypeId
        } else {
            getState().main.snapshot?.serviceNumbers
            ?.firstOrNull { it.id == recordId }
            ?.serviceTypeId
        } ?: return
        val record = if (fromProductRecords) {
            getState().main.serviceRecords.firstOrNull { it.id == recordId && it.serviceTypeId == serviceType }
        } else {
            getState().main.snapshot?.serviceNumbers?.firstOrNull { it.id == recordId && it.serviceTypeId == serviceType }
        } ?: return
        val option = record.options.firstOrNull { candidate ->
            candidate.id == optionId && candidate.isEditable && candidate.isShowable
        } ?: return
        if (option.isSwitch != isSwitch) return
        // A switch takes only 0 (off) or 1 (on).
        if (isSwitch && amount !in 0..1) return
        // Numeric options accept the inclusive range, e.g. min 1 and max 10 allow 1 through 10.
        if (!isSwitch && (amount !in option.minValue..option.maxValue)) return
        val change = ServiceOptionChange(
            serviceTypeId = serviceType,
            serviceNumbersId = recordId,
            optionId = optionId,
            value = amount,
            isSwitch = isSwitch
        )
        // Captured before launching, so the coroutine can later tell whether it is still the
        // latest request.
        val requestGeneration = ++serviceOptionQuoteGeneration
        // Clears any earlier quote so a stale estimate is never shown beside the new request.
        setState(
            getState().copy(
                main = getState().main.copy(
                    pendingServiceOptionQuote = null,
                    isQuotingServiceOption = true,
                    transientMessageIsError = false,
                    isApplyingServiceOption = false
                )
            )
        )
        scope.launch {
            try {
                val estimateAmount = repository.quoteServiceOption(change)
                // Drops the result if another quote was requested or the change was cancelled
                // while this one was in flight.
                if (requestGeneration != serviceOptionQuoteGeneration) return@launch
                // The user may have navigated away during the request, so the quote is shown only
                // if the same screen and record are still open.
                val quoteStillRelevant = if (fromProductRecords) {
                    getState().main.selectedServiceTypeId == serviceType &&
                        getState().main.dashboardStack.lastOrNull() == DashboardStackRoute.ServiceRecords
                } else {
                    getState().main.selectedBottomTab == BottomTabRoute.DashboardStack &&
                        getState().main.dashboardStack.lastOrNull() == DashboardStackRoute.ServicesToOneNumber &&
                        getState().main.selectedServiceNumberId == recordId
                }
                if (!quoteStillRelevant) return@launch
                val quote = PendingServiceOptionQuote(
                    change = change,
                    optionName = option.name,
                    serviceNumberLabel = record.displayName?.takeIf { it.isNotBlank() }
                        ?: record.phone.ifBlank { "#${record.id}" },
                    currency = record.currency,
                    estimateAmount = estimateAmount
                )
                setState(
                    getState().copy(
                        main = getState().main.copy(
                            pendingServiceOptionQuote = quote,
                            isQuotingServiceOption = false
                        )
                    )
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope is not reported as a failed quote.
                throw e
            } catch (e: Throwable) {
                if (requestGeneration != serviceOptionQuoteGeneration) return@launch
                val quoteStillRelevant = if (fromProductRecords) {
                    getState().main.selectedServiceTypeId == serviceType
                } else {
                    getState().main.selectedBottomTab == BottomTabRoute.DashboardStack &&
                        getState().main.dashboardStack.lastOrNull() == DashboardStackRoute.ServicesToOneNumber &&
                        getState().main.selectedServiceNumberId == recordId
                }
                if (!quoteStillRelevant) return@launch
                setState(
                    getState().copy(
                        main = getState().main.copy(
                            isQuotingServiceOption = false,
                            transientMessageIsError = true
                        )
                    )
                )
            }
        }
    }


    fun cancelServiceOptionChange() {
        // Invalidates any quote still in flight.
        serviceOptionQuoteGeneration += 1
        setState(
            getState().copy(
                main = getState().main.copy(
                    pendingServiceOptionQuote = null,
                    isQuotingServiceOption = false,
                    transientMessageIsError = false,
                    isApplyingServiceOption = false
                )
            )
        )
    }

}
