/*
 * Declares the Koin wiring for the softphone's LK side. A single LkApi instance is shared by the
 * HTTP repository and the three LK-backed softphone services, all declared as singles. Koin
 * creates a single on its first use unless told otherwise. So each service starts its sign-in
 * listener only when it is first requested. Use cases and LkMainVM are factories, built anew for
 * each injection.
 */
package com.norravan.softphone.lk

import com.norravan.softphone.core.model.access.ClientContextCache
import com.norravan.softphone.core.repository.BackofficeWorkspacePreferencesRepository
import com.norravan.softphone.core.repository.FileWorkspacePreferencesRepository
import com.norravan.softphone.core.repository.HttpLkRepository
import com.norravan.softphone.core.repository.LkApi
import com.norravan.softphone.core.repository.LkClientContextCache
import com.norravan.softphone.core.repository.LkDoNotDisturbController
import com.norravan.softphone.core.repository.LkRepository
import com.norravan.softphone.core.repository.LkSoftphoneAccountRepository
import com.norravan.softphone.core.repository.SoftphoneAccountRepository
import com.norravan.softphone.core.service.profile.DoNotDisturbController
import com.norravan.softphone.core.useCase.FetchAllCommonDataUseCase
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
import com.norravan.softphone.core.useCase.userContragent.FetchUserContragentDataUseCase
import com.norravan.softphone.core.useCase.userContragent.GetUserContragentUseCase
import com.norravan.softphone.lk.presentation.LkMainVM
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/** The program's classes: the LK API over HTTP, the softphone services over it, the use cases. */
val lkModule = module {
    // Every get() below resolves to this one LkApi.
    single { LkApi() }
    single<LkRepository> { HttpLkRepository(get()) }
    // Bound only to the interface, so asking Koin for LkSoftphoneAccountRepository by its class
    // would not resolve.
    single<SoftphoneAccountRepository> { LkSoftphoneAccountRepository(get()) }
    single<ClientContextCache> { LkClientContextCache(get()) }
    single<DoNotDisturbController> { LkDoNotDisturbController(get()) }
    // Built with its default directory, LkSettings.dataDir().
    single<BackofficeWorkspacePreferencesRepository> { FileWorkspacePreferencesRepository() }

    // factoryOf builds each use case through its constructor, getting every argument by type, so
    // each repository a use case needs must be one of the singles above.
    factoryOf(::GetCurrentAccountUseCase)
    factoryOf(::GetUserContragentUseCase)
    factoryOf(::FetchUserContragentDataUseCase)
    factoryOf(::FetchAllCommonDataUseCase)
    factoryOf(::GetLkCurrentEnvironmentUseCase)
    factoryOf(::GetLkAvailableEnvironmentsUseCase)
    factoryOf(::SwitchLkEnvironmentUseCase)
    factoryOf(::LoadLkMainSnapshotUseCase)
    factoryOf(::ChangeLkAccountUseCase)
    factoryOf(::GetLkDetailsUseCase)
    factoryOf(::GetLkRoamingCountriesUseCase)
    factoryOf(::GetLkRoamingPricesUseCase)
    factoryOf(::GetLkBillingMethodsUseCase)
    factoryOf(::CreateLkPaymentLinkUseCase)
    factoryOf(::GetLkServiceSetupPackagesUseCase)
    factoryOf(::GetLkTariffsToSetupUseCase)
    factoryOf(::ConnectLkPackageUseCase)
    factoryOf(::DisconnectLkPackageUseCase)
    factoryOf(::RestoreLkPackageUseCase)
    factoryOf(::ChangeLkOptionUseCase)
    factoryOf(::ChangeLkTariffUseCase)
    // A new view model for each request; every constructor argument must be resolvable from the
    // loaded modules.
    factoryOf(::LkMainVM)
}
