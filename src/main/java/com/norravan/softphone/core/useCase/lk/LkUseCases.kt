/*
 * Thin wrappers that each forward one call to LkRepository, so every LK action gets its own
 * injectable invoke operator. They add no state, checks or error handling. Arguments pass through
 * as given, and results and failures come straight from the repository. The first three wrappers
 * are plain calls; all the others are suspend and must run in a coroutine.
 */
package com.norravan.softphone.core.useCase.lk

import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.NodeEnv
import com.norravan.softphone.core.model.lk.UserSession
import com.norravan.softphone.core.repository.LkRepository

class GetLkCurrentEnvironmentUseCase(private val repository: LkRepository) {
    /**
     * Returns whatever environment() returns on each call, with nothing cached here.
     */
    operator fun invoke() = repository.environment()
}

class GetLkAvailableEnvironmentsUseCase(private val repository: LkRepository) {
    operator fun invoke() = repository.availableEnvironments()
}

class SwitchLkEnvironmentUseCase(private val repository: LkRepository) {
    /**
     * The chosen NodeEnv is passed on as is; this wrapper does not check it against the list of
     * available environments.
     */
    operator fun invoke(nodeEnv: NodeEnv) = repository.switchEnvironment(nodeEnv)
}

class LoadLkMainSnapshotUseCase(private val repository: LkRepository) {
    /**
     * The session is taken as an argument rather than looked up by this use case.
     */
    suspend operator fun invoke(session: UserSession) = repository.loadMainSnapshot(session)
}

class ChangeLkAccountUseCase(private val repository: LkRepository) {
    suspend operator fun invoke(accountId: Int) = repository.changeAccount(accountId)
}

class GetLkDetailsUseCase(private val repository: LkRepository) {
    /**
     * refresh is forwarded unchanged; what it does is decided by the repository.
     */
    suspend operator fun invoke(phone: String, range: DateRange, refresh: Boolean) =
        repository.getDetails(phone, range, refresh)
}

class GetLkRoamingCountriesUseCase(private val repository: LkRepository) {
    suspend operator fun invoke() = repository.getRoamingCountries()
}

class GetLkRoamingPricesUseCase(private val repository: LkRepository) {
    suspend operator fun invoke(fromCountryId: Int, toCountryId: Int) =
        repository.getRoamingPrices(fromCountryId, toCountryId)
}

class GetLkBillingMethodsUseCase(private val repository: LkRepository) {
    suspend operator fun invoke() = repository.getBillingMethods()
}

class CreateLkPaymentLinkUseCase(private val repository: LkRepository) {
    /**
     * Neither argument is checked, so a zero or negative amount reaches the repository as given.
     */
    suspend operator fun invoke(amount: Int, paymentMethodId: Int) =
        repository.createPaymentLink(amount, paymentMethodId)
}

class GetLkServiceSetupPackagesUseCase(private val repository: LkRepository) {
    suspend operator fun invoke(serviceId: Int) = repository.getServiceSetupPackages(serviceId)
}

class GetLkTariffsToSetupUseCase(private val repository: LkRepository) {
    suspend operator fun invoke(serviceId: Int) = repository.getTariffsToSetup(serviceId)
}

class ConnectLkPackageUseCase(private val repository: LkRepository) {
    /**
     * Connect, disconnect and restore all take their ids in the same order: serviceId, then
     * packageId.
     */
    suspend operator fun invoke(serviceId: Int, packageId: Int) =
        repository.connectPackage(serviceId, packageId)
}

class DisconnectLkPackageUseCase(private val repository: LkRepository) {
    suspend operator fun invoke(serviceId: Int, packageId: Int) =
        repository.disconnectPackage(serviceId, packageId)
}

class RestoreLkPackageUseCase(private val repository: LkRepository) {
    suspend operator fun invoke(serviceId: Int, packageId: Int) =
        repository.restorePackage(serviceId, packageId)
}

class ChangeLkOptionUseCase(private val repository: LkRepository) {
    /**
     * The option's new value is passed as an Int exactly as given.
     */
    suspend operator fun invoke(serviceId: Int, optionId: Int, value: Int) =
        repository.changeOption(serviceId, optionId, value)
}

class ChangeLkTariffUseCase(private val repository: LkRepository) {
    suspend operator fun invoke(serviceId: Int, tariffPeriodId: Int) =
        repository.changeTariff(serviceId, tariffPeriodId)
}
