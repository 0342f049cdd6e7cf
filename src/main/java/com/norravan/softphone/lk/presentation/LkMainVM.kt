/*
 * Drives the personal account screen by holding one immutable state object in a StateFlow and
 * replacing it with copies as commands run. A full load first resolves a user session, cached
 * after the first success, then fetches the main snapshot and adds optional details, roaming
 * countries and payment methods. Account, environment and per-service commands each launch a
 * coroutine in viewModelScope that sets isLoading, calls a use case and stores either the result
 * or an error message. Package, option and tariff changes share one helper that swaps in the
 * returned snapshot, reloads details and then reloads the setup packages.
 */
package com.norravan.softphone.lk.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravan.softphone.core.model.account.Account
import com.norravan.softphone.core.model.lk.DetailsSegment
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.NodeEnv
import com.norravan.softphone.core.model.lk.UserSession
import com.norravan.softphone.core.useCase.account.GetCurrentAccountUseCase
import com.norravan.softphone.core.useCase.lk.ChangeLkAccountUseCase
import com.norravan.softphone.core.useCase.lk.ChangeLkOptionUseCase
import com.norravan.softphone.core.useCase.lk.ChangeLkTariffUseCase
import com.norravan.softphone.core.useCase.lk.ConnectLkPackageUseCase
import com.norravan.softphone.core.useCase.lk.CreateLkPaymentLinkUseCase
import com.norravan.softphone.core.useCase.lk.DisconnectLkPackageUseCase
import com.norravan.softphone.core.useCase.lk.GetLkAvailableEnvironmentsUseCase
import com.norravan.softphone.core.useCase.lk.GetLkBillingMethodsUseCase
import com.norravan.softphone.core.useCase.lk.GetLkCurrentEnvironmentUseCase
import com.norravan.softphone.core.useCase.lk.GetLkDetailsUseCase
import com.norravan.softphone.core.useCase.lk.GetLkRoamingCountriesUseCase
import com.norravan.softphone.core.useCase.lk.GetLkRoamingPricesUseCase
import com.norravan.softphone.core.useCase.lk.GetLkServiceSetupPackagesUseCase
import com.norravan.softphone.core.useCase.lk.GetLkTariffsToSetupUseCase
import com.norravan.softphone.core.useCase.lk.LoadLkMainSnapshotUseCase
import com.norravan.softphone.core.useCase.lk.RestoreLkPackageUseCase
import com.norravan.softphone.core.useCase.lk.SwitchLkEnvironmentUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the LK screen. Caches the user session between calls,
 * holds the current main snapshot, and exposes commands for all sections.
 */
class LkMainVM(
    private val getCurrentAccountUseCase: GetCurrentAccountUseCase,
    private val getLkCurrentEnvironmentUseCase: GetLkCurrentEnvironmentUseCase,
    private val getLkAvailableEnvironmentsUseCase: GetLkAvailableEnvironmentsUseCase,
    private val switchLkEnvironmentUseCase: SwitchLkEnvironmentUseCase,
    private val loadLkMainSnapshotUseCase: LoadLkMainSnapshotUseCase,
    private val changeLkAccountUseCase: ChangeLkAccountUseCase,
    private val getLkDetailsUseCase: GetLkDetailsUseCase,
    private val getLkRoamingCountriesUseCase: GetLkRoamingCountriesUseCase,
    private val getLkRoamingPricesUseCase: GetLkRoamingPricesUseCase,
    private val getLkBillingMethodsUseCase: GetLkBillingMethodsUseCase,
    private val createLkPaymentLinkUseCase: CreateLkPaymentLinkUseCase,
    private val getLkServiceSetupPackagesUseCase: GetLkServiceSetupPackagesUseCase,
    private val getLkTariffsToSetupUseCase: GetLkTariffsToSetupUseCase,
    private val connectLkPackageUseCase: ConnectLkPackageUseCase,
    private val disconnectLkPackageUseCase: DisconnectLkPackageUseCase,
    private val restoreLkPackageUseCase: RestoreLkPackageUseCase,
    private val changeLkOptionUseCase: ChangeLkOptionUseCase,
    private val changeLkTariffUseCase: ChangeLkTariffUseCase
) : ViewModel() {

    /**
     * Both environment values are read synchronously while the ViewModel is built, so the first
     * emitted state already names the current and available environments before any loading
     * starts.
     */
    private val _state = MutableStateFlow(
        LkMainVMState(
            currentEnvironment = getLkCurrentEnvironmentUseCase(),
            availableEnvironments = getLkAvailableEnvironmentsUseCase()
        )
    )
    /**
     * The UI only reads this view; every change goes through _state.update so concurrent
     * coroutines never overwrite each other's copy.
     */
    val state: StateFlow<LkMainVMState> = _state.asStateFlow()

    /**
     * Filled only by ensureSession and never reset in this class, so account or environment
     * switches keep using the session resolved by the first successful load.
     */
    private var session: UserSession? = null

    /**
     * Loading starts as soon as the ViewModel is created, so a fresh screen shows isLoading true
     * straight away.
     */
    init { refreshAll() }

    // ------------------------------------------------------------------ //
    // Public commands
    // ------------------------------------------------------------------ //

    fun refreshAll() {
        // Any exception inside the runCatching block, including a missing account from
        // ensureSession, ends as one error message instead of a partial state.
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, message = null) }
            runCatching {
                val currentSession = ensureSession()
                val snapshot = loadLkMainSnapshotUseCase(currentSession)
                // Details, roaming countries and payment methods are optional: failures fall back to empty values
                val firstNumberPhone = snapshot.serviceNumbers.firstOrNull()?.phone
                // Only the first service number gets details at load time; with no numbers, or on
                // a failed call, details becomes null.
                val details = firstNumberPhone?.let { runCatching { getLkDetailsUseCase(it, _state.value.detailsRange, false) }.getOrNull() }
                val roamingCountries = runCatching { getLkRoamingCountriesUseCase() }.getOrElse { emptyList() }
                val paymentMethods = runCatching { getLkBillingMethodsUseCase() }.getOrElse { emptyList() }
                // The three results are packed so onSuccess can apply them all in one state
                // update.
                Triple(snapshot, details, Pair(roamingCountries, paymentMethods))
            }.onSuccess { (snapshot, details, pair) ->
                val roamingCountries = pair.first
                val paymentMethods = pair.second
                // A successful load resets both selections to the first entries and clears any
                // setup packages and tariffs loaded for the previous data.
                _state.update {
                    it.copy(
                        isLoading = false,
                        snapshot = snapshot,
                        selectedServiceNumberId = snapshot.serviceNumbers.firstOrNull()?.id,
                        details = details,
                        roamingCountries = roamingCountries,
                        paymentMethods = paymentMethods,
                        selectedPaymentMethodId = paymentMethods.firstOrNull()?.id,
                        setupPackages = null,
                        setupTariffs = emptyList(),
                        message = null
                    )
                }
            }.onFailure { error ->
                _state.update {
                    // An exception with no message still gets readable text; isLoading is cleared
                    // in both branches.
                    it.copy(isLoading = false, message = error.message ?: "Failed to load LK data")
                }
            }
        }
    }

    fun selectTab(tab: LkMainTab) {
        _state.update { it.copy(selectedTab = tab) }
    }

    fun clearInfoMessage() {
        _state.update { it.copy(message = null) }
    }

    /**
     * While the switch runs isLoading stays true, and on success it is left on for refreshAll to
     * finish.
     */
    fun switchEnvironment(nodeEnv: NodeEnv) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, message = null) }
            runCatching { switchLkEnvironmentUseCase(nodeEnv) }
                .onSuccess { env ->
                    _state.update {
                        // The available list is read again because it can depend on which
                        // environment is now current.
                        it.copy(
                            currentEnvironment = env,
                            availableEnvironments = getLkAvailableEnvironmentsUseCase()
                        )
                    }
                    // refreshAll starts its own coroutine, so this one ends here while the reload
                    // is still running.
                    refreshAll()
                }
                .onFailure { error ->
                    _state.update {
                        it.copy(isLoading = false, message = error.message ?: "Failed to switch environment")
                    }
                }
        }
    }

    fun changeAccount(accountId: Int) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, message = null) }
            // The use case returns the new account's snapshot directly; roaming countries and
            // payment methods from the last full load are kept.
            runCatching { changeLkAccountUseCase(accountId) }
                .onSuccess { snapshot ->
                    val number = snapshot.serviceNumbers.firstOrNull()
                    // As in refreshAll, details are fetched for the first number only, and a
                    // failure leaves them null without failing the switch.
                    val details = number?.phone?.let { runCatching { getLkDetailsUseCase(it, _state.value.detailsRange, false) }.getOrNull() }
                    _state.update {
                        it.copy(
                            isLoading = false,
                            snapshot = snapshot,
                            selectedServiceNumberId = number?.id,
                            details = details,
                            setupPackages = null,
                            setupTariffs = emptyList(),
                            message = "Account switched"
                        )
                    }
                }
                .onFailure { error ->
                    _state.update {
                        it.copy(isLoading = false, message = error.message ?: "Failed to switch account")
                    }
                }
        }
    }

    /**
     * The selection is stored before the load because loadDetailsForSelectedService reads it back
     * from the state.
     */
    fun selectServiceNumber(serviceId: Int) {
        _state.update { it.copy(selectedServiceNumberId = serviceId) }
        loadDetailsForSelectedService()
    }

    fun selectDetailsSegment(segment: DetailsSegment) {
        // Only the chosen segment changes; no data is reloaded.
        _state.update { it.copy(detailsSegment = segment) }
    }

    fun setRoamingFrom(countryId: Int) {
        // Prices for the old pair are dropped so that prices for a different route are never
        // shown.
        _state.update { it.copy(roamingFromCountryId = countryId, roamingPrices = emptyList()) }
    }

    fun setRoamingTo(countryId: Int) {
        _state.update { it.copy(roamingToCountryId = countryId, roamingPrices = emptyList()) }
    }

    /**
     * Does nothing until both countries are chosen, and gives no message in that case.
     */
    fun loadRoamingPrices() {
        val from = _state.value.roamingFromCountryId ?: return
        val to = _state.value.roamingToCountryId ?: return
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, message = null) }
            runCatching { getLkRoamingPricesUseCase(from, to) }
                .onSuccess { prices -> _state.update { it.copy(isLoading = false, roamingPrices = prices) } }
                .onFailure { error ->
                    _state.update { it.copy(isLoading = false, message = error.message ?: "Failed to load roaming prices") }
                }
        }
    }

    fun updatePaymentAmount(rawValue: String) {
        // Keeps digits only and at most five of them, e.g. "1 2a345,6" becomes "12345", so the
        // amount always fits in an Int.
        _state.update { it.copy(paymentAmount = rawValue.filter(Char::isDigit).take(5)) }
    }

    fun selectPaymentMethod(methodId: Int) {
        _state.update { it.copy(selectedPaymentMethodId = methodId) }
    }

    fun createPaymentLink() {
        // An empty amount string fails toIntOrNull and the call silently does nothing; "0" still
        // passes.
        val amount = _state.value.paymentAmount.toIntOrNull() ?: return
        val methodId = _state.value.selectedPaymentMethodId ?: return
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, message = null) }
            runCatching { createLkPaymentLinkUseCase(amount, methodId) }
                .onSuccess { link ->
                    _state.update { it.copy(isLoading = false, message = "Payment link: $link") }
                }
                .onFailure { error ->
                    _state.update { it.copy(isLoading = false, message = error.message ?: "Failed to create payment link") }
                }
        }
    }

    fun loadPackagesToSetup() {
        val serviceId = selectedServiceId() ?: return
        viewModelScope.launch {
            // The message is kept: a package, option or tariff change shows its result while this reloads.
            _state.update { it.copy(isLoading = true) }
            // On success only setupPackages changes, so a message set by an earlier change stays
            // visible.
            runCatching { getLkServiceSetupPackagesUseCase(serviceId) }
                .onSuccess { setup ->
                    _state.update { it.copy(isLoading = false, setupPackages = setup) }
                }
                .onFailure { error ->
                    _state.update { it.copy(isLoading = false, message = error.message ?: "Failed to load packages") }
                }
        }
    }

    fun loadTariffsToSetup() {
        val serviceId = selectedServiceId() ?: return
        viewModelScope.launch {
            // Unlike loadPackagesToSetup, this clears any message still on screen.
            _state.update { it.copy(isLoading = true, message = null) }
            runCatching { getLkTariffsToSetupUseCase(serviceId) }
                .onSuccess { tariffs ->
                    _state.update { it.copy(isLoading = false, setupTariffs = tariffs) }
                }
                .onFailure { error ->
                    _state.update { it.copy(isLoading = false, message = error.message ?: "Failed to load tariffs") }
                }
        }
    }

    fun connectPackage(packageId: Int) {
        // Each package, option and tariff command passes the selected service id into its use case
        // through mutateSelectedService.
        mutateSelectedService({ connectLkPackageUseCase(it, packageId) }, "Package connected")
    }

    fun disconnectPackage(packageId: Int) {
        mutateSelectedService({ disconnectLkPackageUseCase(it, packageId) }, "Package disconnected")
    }

    fun restorePackage(packageId: Int) {
        mutateSelectedService({ restoreLkPackageUseCase(it, packageId) }, "Package restored")
    }

    fun changeOptionValue(optionId: Int, value: Int) {
        mutateSelectedService({ changeLkOptionUseCase(it, optionId, value) }, "Option updated")
    }

    fun changeTariff(tariffPeriodId: Int) {
        mutateSelectedService({ changeLkTariffUseCase(it, tariffPeriodId) }, "Tariff change scheduled")
    }

    // ------------------------------------------------------------------ //
    // Internals
    // ------------------------------------------------------------------ //

    private fun loadDetailsForSelectedService() {
        viewModelScope.launch {
            // Returning before isLoading is set means an early exit never leaves the screen stuck
            // loading.
            val snapshot = _state.value.snapshot ?: return@launch
            // Without an explicit selection the first service number is used.
            val serviceId = _state.value.selectedServiceNumberId ?: snapshot.serviceNumbers.firstOrNull()?.id
            val number = snapshot.serviceNumbers.firstOrNull { it.id == serviceId }
            // An unknown id or a number without a phone ends the load with no message.
            val phone = number?.phone ?: return@launch
            _state.update { it.copy(isLoading = true, message = null) }
            runCatching { getLkDetailsUseCase(phone, _state.value.detailsRange, false) }
                .onSuccess { details -> _state.update { it.copy(isLoading = false, details = details) } }
                .onFailure { error ->
                    _state.update { it.copy(isLoading = false, message = error.message ?: "Failed to load details") }
                }
        }
    }

    /**
     * After one success the cached session is returned with no further lookup; a failed attempt
     * caches nothing, so the next refresh tries again.
     */
    private suspend fun ensureSession(): UserSession {
        session?.let { return it }
        // Only the first value the account flow emits is used, so later account changes do not
        // reach this session.
        val account: Account? = getCurrentAccountUseCase().first()
        // Fails when there is no account or its ids are not numeric
        val resolvedSession = UserSession(
            "Default User",
            "",
            account?.id?.toIntOrNull() ?: error("No current account"),
            account?.contractId?.toIntOrNull() ?: error("No current account")
        )
        session = resolvedSession
        return resolvedSession
    }

    /**
     * Returns null before any snapshot has loaded, which makes every setup and mutation command a
     * no-op.
     */
    private fun selectedServiceId(): Int? {
        val snapshot = _state.value.snapshot ?: return null
        return _state.value.selectedServiceNumberId ?: snapshot.serviceNumbers.firstOrNull()?.id
    }

    /**
     * The service id is read before launching, so a selection made during the call does not change
     * which service is updated.
     */
    private fun mutateSelectedService(action: suspend (Int) -> MainSnapshot, successMessage: String) {
        val serviceId = selectedServiceId() ?: return
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, message = null) }
            runCatching { action(serviceId) }
                .onSuccess { snapshot ->
                    val number = snapshot.serviceNumbers.firstOrNull { it.id == serviceId }
                    val details = (number?.phone ?: snapshot.serviceNumbers.firstOrNull()?.phone)
                        ?.let { runCatching { getLkDetailsUseCase(it, _state.value.detailsRange, false) }.getOrNull() }
                    // selectedServiceNumberId is kept as the mutated id even when that id no
                    // longer appears in the snapshot.
                    _state.update {
                        it.copy(
                            isLoading = false,
                            snapshot = snapshot,
                            selectedServiceNumberId = serviceId,
                            details = details,
                            message = successMessage
                        )
                    }
                    // Packages are reloaded after the new snapshot is stored; because that reload
                    // keeps the message, the success text stays on screen.
                    loadPackagesToSetup()
                }
                .onFailure { error ->
                    _state.update { it.copy(isLoading = false, message = error.message ?: "Operation failed") }
                }
        }
    }
}
