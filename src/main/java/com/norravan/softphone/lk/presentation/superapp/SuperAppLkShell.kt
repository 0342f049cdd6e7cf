/*
 * Picks which redesigned LK screen to show from the selected bottom tab and, under any other tab,
 * from the top of the dashboard stack. An empty stack counts as the dashboard home. The Details
 * and services screens sit inside ClientAccessGate, which gets a view-capability entry from the
 * optional client access state; with no state, the entry is OPEN. Each route reads MainUiState and
 * hands user actions to LKMobileStateHolder as method calls. The holder then produces new state,
 * which recomposes the shell. ServicesRoute keeps the requested option in local state so later
 * option-change stages can still name it. rememberAccessRefresh keeps a running flag so a home
 * refresh never starts overlapping background access rereads.
 */
package com.norravan.softphone.lk.presentation.superapp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import com.norravan.softphone.core.model.access.Capability
import com.norravan.softphone.core.model.access.ClientAccessMessage
import com.norravan.softphone.core.model.access.ClientContextState
import com.norravan.softphone.core.model.access.GatedEntry
import com.norravan.softphone.core.model.access.capabilityEntry
import com.norravan.softphone.core.model.access.can
import com.norravan.softphone.core.model.access.deniesCapability
import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.currentLkBillingRange
import com.norravan.softphone.lk.navigation.BottomTabRoute
import com.norravan.softphone.lk.navigation.DashboardStackRoute
import com.norravan.softphone.lk.presentation.LKMobileStateHolder
import com.norravan.softphone.lk.presentation.MainUiState
import com.norravan.softphone.lk.presentation.screens.dashboard.SuperAppModuleActions
import com.norravan.softphone.lk.presentation.superapp.charges.ChargesActions
import com.norravan.softphone.lk.presentation.superapp.charges.ChargesScreenState
import com.norravan.softphone.lk.presentation.superapp.charges.SuperAppChargesScreen
import com.norravan.softphone.lk.presentation.superapp.charges.parseDay
import com.norravan.softphone.lk.presentation.superapp.charges.rows
import com.norravan.softphone.lk.presentation.superapp.charges.toContractNumberUi
import com.norravan.softphone.lk.presentation.superapp.charges.toPeriodUi
import com.norravan.softphone.lk.presentation.superapp.charges.totals
import com.norravan.softphone.lk.presentation.superapp.home.HomeAccess
import com.norravan.softphone.lk.presentation.superapp.home.LkClientAccess
import com.norravan.softphone.lk.presentation.superapp.home.SuperAppHomeActions
import com.norravan.softphone.lk.presentation.superapp.home.SuperAppHomeContent
import com.norravan.softphone.lk.presentation.superapp.home.homeAccess
import com.norravan.softphone.lk.presentation.superapp.home.homeAccountBlock
import com.norravan.softphone.lk.presentation.superapp.home.homeSpendingBlock
import com.norravan.softphone.lk.presentation.superapp.roaming.RoamingActions
import com.norravan.softphone.lk.presentation.superapp.roaming.SuperAppRoamingScreen
import com.norravan.softphone.lk.presentation.superapp.services.NumberOptionUi
import com.norravan.softphone.lk.presentation.superapp.services.OptionChangeStage
import com.norravan.softphone.lk.presentation.superapp.services.OptionChangeUi
import com.norravan.softphone.lk.presentation.superapp.services.OptionControl
import com.norravan.softphone.lk.presentation.superapp.services.RecordsBlockUi
import com.norravan.softphone.lk.presentation.superapp.services.RecordsSelection
import com.norravan.softphone.lk.presentation.superapp.services.ServicesActions
import com.norravan.softphone.lk.presentation.superapp.services.SuperAppServicesScreen
import com.norravan.softphone.lk.presentation.superapp.services.ofNumberCategory
import com.norravan.softphone.lk.presentation.superapp.services.optionPriceText
import com.norravan.softphone.lk.presentation.superapp.services.screenTitle
import com.norravan.softphone.lk.presentation.superapp.services.serviceCategories
import com.norravan.softphone.lk.presentation.superapp.services.servicesBlock
import com.norravan.softphone.lk.presentation.superapp.services.toRecordUi
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.decodeToImageBitmap

/**
 * Рендер LK-табов в SuperApp-редизайне: баланс и траты, роуминг, главная
 * и экраны услуг.
 */
@Composable
fun SuperAppLkShell(
    state: MainUiState,
    holder: LKMobileStateHolder,
    modules: SuperAppModuleActions,
    onOpenProfile: () -> Unit,
    onOpenTopUp: () -> Unit,
    profileAvatar: ByteArray?,
    onOpenSimNumbers: (() -> Unit)?,
    onOpenEsimCards: (() -> Unit)?,
    clientAccess: LkClientAccess? = null,
) {
    // `today` — верхняя граница текущего биллингового периода LK, а не
    // системные часы.
    val today = remember { superAppToday() }
    // With no session yet, a retry runs the full initialize; otherwise it only refreshes main
    // data. Keying the remember on holder keeps the same lambda instance while the holder stays
    // the same.
    val retryMain = remember(holder) {
        { if (holder.state.session == null) holder.initialize() else holder.refreshMainData() }
    }
    // Без состояния доступа клиента экраны открыты; иначе решает
    // view-capability экрана.
    val clientState = clientAccess?.state
    // Sends SERVICE_UNAVAILABLE through the client access message callback, and does nothing when
    // clientAccess or its onMessage is null. The trailing Unit gives the lambda a Unit result
    // whatever the safe call yields.
    val onServiceUnavailable = remember(clientAccess) {
        { clientAccess?.onMessage?.invoke(ClientAccessMessage.SERVICE_UNAVAILABLE); Unit }
    }
    // Details and Roaming have their own routes; every other tab value, including MoreStack, goes
    // to the dashboard-stack branch.
    when (state.selectedBottomTab) {
        BottomTabRoute.Details -> {
            // Both a null client state and a null capability entry fall back to OPEN, so the
            // charges screen is gated only when an entry exists.
            val entry = clientState?.capabilityEntry(Capability.VIEW_BALANCE)
                ?: GatedEntry.OPEN
            // Доступ закрыт — возвращаемся в стек дашборда и сообщаем
            // о недоступности.
            val onVendorGateBlocked = remember(holder, onServiceUnavailable) {
                {
                    // Leaves the Details tab first and then reports the failure, so the message
                    // arrives once the dashboard stack is already selected.
                    holder.returnToDashboardStack()
                    onServiceUnavailable()
                }
            }
            ClientAccessGate(entry, onVendorGateBlocked) { ChargesRoute(state, holder, today) }
        }
        // Roaming gets no capability gate here and renders directly from state.
        BottomTabRoute.Roaming -> RoamingRoute(state, holder)
        else -> {
            // An empty stack is read as Dashboard. The inner else branch also takes any stack
            // route other than ServicesList and ServiceRecords and renders the home content for
            // it.
            when (state.dashboardStack.lastOrNull() ?: DashboardStackRoute.Dashboard) {
                DashboardStackRoute.ServicesList, DashboardStackRoute.ServiceRecords -> {
                    val entry = clientState?.capabilityEntry(Capability.VIEW_SERVICES)
                        ?: GatedEntry.OPEN
                    val onVendorGateBlocked = remember(holder, onServiceUnavailable) {
                        {
                            // Unlike the Details gate, a blocked services screen switches to the
                            // DashboardStack tab with selectBottomTab and does not pop the stack.
                            holder.selectBottomTab(BottomTabRoute.DashboardStack)
                            onServiceUnavailable()
                        }
                    }
                    ClientAccessGate(entry, onVendorGateBlocked) {
                        ServicesRoute(
                            state = state,
                            holder = holder,
                            retryMain = retryMain,
                            // SIM/eSIM скрываются, только если доступ к ним
                            // явно запрещён.
                            onOpenSimNumbers = onOpenSimNumbers.takeIf {
                                // The check is != true, so a null state or a null answer keeps the
                                // callback; only an explicit true removes it. A callback that was
                                // null stays null either way.
                                clientState?.deniesCapability(Capability.MANAGE_SIM_ESIM) != true
                            },
                            onOpenEsimCards = onOpenEsimCards.takeIf {
                                clientState?.deniesCapability(Capability.MANAGE_SIM_ESIM) != true
                            },
                            // Пока состояние доступа не готово — право из
                            // профиля пользователя.
                            canManageOptions = when (clientState) {
                                is ClientContextState.Ready, is ClientContextState.Unrestricted ->
                                    clientState.can(Capability.MANAGE_SERVICES)
                                else -> state.snapshot?.user?.canManageServices ?: false
                            },
                        )
                    }
                }
                else -> {
                    // The avatar is decoded once per byte array reference, not on every
                    // recomposition.
                    val avatar = rememberImageBitmap(profileAvatar)
                    val accessRefresh = rememberAccessRefresh(clientAccess)
                    // The account, spending and services blocks are built again on every
                    // recomposition from the current snapshot, isLoading and info message.
                    // Spending is measured against the billing-period "today".
                    val account = homeAccountBlock(state.snapshot, state.isLoading, state.infoMessage)
                    val spending = homeSpendingBlock(state.snapshot, today)
                    val services = state.snapshot.servicesBlock()
                    // onRefresh reloads main data and starts an access reread in one tap. Its
                    // remember is keyed on retryMain and the refresh handle.
                    val actions = SuperAppHomeActions(
                        onOpenProfile = onOpenProfile,
                        onOpenTopUp = onOpenTopUp,
                        onOpenCharges = {
                            holder.openChargesForPeriod(state.snapshot?.billingPeriod)
                        },
                        onOpenServices = holder::openServicesList,
                        onRefresh = remember(retryMain, accessRefresh) { { retryMain(); accessRefresh.start() } },
                    )
                    // Loading marks the actions busy only once a snapshot exists. Example:
                    // isLoading true, snapshot null and no access refresh running gives false. The
                    // same with a snapshot present gives true.
                    val actionsBusy = (state.isLoading && state.snapshot != null) || accessRefresh.running
                    // currentYear comes from the billing-period date, not the device clock. Access
                    // falls back to FULL when there is no client state or homeAccess returns null.
                    SuperAppHomeContent(
                        account = account,
                        spending = spending,
                        services = services,
                        modules = modules,
                        actions = actions,
                        profileAvatar = avatar,
                        isActionsBusy = actionsBusy,
                        currentYear = today.year,
                        access = clientState?.homeAccess() ?: HomeAccess.FULL,
                        isDndWhitelistRequired = clientAccess?.dnd ?: false,
                    )
                }
            }
        }
    }
}

/**
 * «Сегодня» для экранов редизайна — верхняя граница текущего биллингового
 * периода LK; если дату не разобрать — начало эпохи.
 */
private fun superAppToday(): LocalDate = parseDay(currentLkBillingRange().to) ?: LocalDate(1970, 1, 1)

/**
 * Список услуг и записи выбранной категории с изменением опций.
 */
@Composable
private fun ServicesRoute(
    state: MainUiState,
    holder: LKMobileStateHolder,
    retryMain: () -> Unit,
    onOpenSimNumbers: (() -> Unit)?,
    onOpenEsimCards: (() -> Unit)?,
    canManageOptions: Boolean,
) {
    // The remembered option has no key, so it survives moves between the list and records screens
    // for as long as ServicesRoute stays composed.
    val requestedOption = remember { mutableStateOf<RequestedOption?>(null) }

    // A null snapshot gives no categories, so any selected category resolves to null and the
    // records title becomes empty.
    val categories = state.snapshot?.serviceCategories() ?: emptyList()
    val isOnRecordsStack = state.dashboardStack.lastOrNull() == DashboardStackRoute.ServiceRecords
    val selectedCategory = if (isOnRecordsStack) {
        // Номерная категория ищется по NDC-типу, иначе — категория услуги.
        val ndcTypeId = state.selectedNdcTypeId
        if (ndcTypeId != null) {
            // A selected NDC type wins over a service type. Example: selectedNdcTypeId 5 matches
            // the first non-service category with typeId 5, whatever selectedServiceTypeId holds.
            categories.firstOrNull { !it.isServiceType && it.typeId == ndcTypeId }
        } else {
            categories.firstOrNull { it.isServiceType && it.typeId == state.selectedServiceTypeId }
        }
    } else {
        null
    }
    val recordsSelection = if (isOnRecordsStack) {
        // typeId falls back to 0 when neither id is set. isServiceType is true exactly when no NDC
        // id is selected, which matches the lookup above.
        RecordsSelection(
            typeId = state.selectedNdcTypeId ?: state.selectedServiceTypeId ?: 0,
            isServiceType = state.selectedNdcTypeId == null,
            title = selectedCategory?.let { it.screenTitle() }.orEmpty(),
        )
    } else {
        null
    }

    // Id номеров договора — для отметки номеров в номерной категории.
    val ndcNumberIds = remember(state.snapshot?.serviceNumbers) {
        (state.snapshot?.serviceNumbers ?: emptyList()).mapTo(HashSet(), ServiceNumber::id)
    }
    // With an NDC type selected, only records of that number category are shown; otherwise all
    // loaded service records are shown.
    val serviceNumbers = state.selectedNdcTypeId?.let { state.serviceRecords.ofNumberCategory(it) }
        ?: state.serviceRecords
    // Present records take priority over the loading and failed flags, so a reload or failure with
    // records already in hand still shows them. No records, not loading and not failed gives an
    // empty Loaded block.
    val recordsBlock = when {
        serviceNumbers.isNotEmpty() -> RecordsBlockUi.Loaded(serviceNumbers.map(ServiceNumber::toRecordUi))
        state.serviceRecordsLoading -> RecordsBlockUi.Loading
        state.serviceRecordsLoadFailed -> RecordsBlockUi.Error
        else -> RecordsBlockUi.Loaded(emptyList())
    }

    // Local copies let the smart cast on pendingQuote and the null checks on requested hold across
    // the when below.
    val requested = requestedOption.value
    val pendingQuote = state.pendingServiceOptionQuote
    val optionChange = when {
        // Applying and Pricing need the option remembered by request. If requestedOption is null,
        // these stages fall through to the later branches.
        state.isServiceOptionApplying && requested != null ->
            OptionChangeUi.Applying(requested.recordId, requested.optionId)
        // A pending quote outranks the pricing branch, so Confirming shows as soon as a quote is
        // present, even if the quote-loading flag is still set.
        pendingQuote != null ->
            OptionChangeUi.Confirming(pendingQuote.optionName, optionPriceText(pendingQuote.price, pendingQuote.currency))
        state.isServiceOptionQuoteLoading && requested != null ->
            OptionChangeUi.Pricing(requested.recordId, requested.optionId)
        // Падение котировки или применения показывается как неуспех этапа.
        state.serviceOptionQuoteFailed -> OptionChangeUi.Failed(OptionChangeStage.PRICE, requested?.optionName.orEmpty())
        // Quote failure is checked first, so if both failure flags are set the PRICE stage is
        // reported. Without a remembered option, the failed stage carries an empty name.
        state.serviceOptionApplyFailed -> OptionChangeUi.Failed(OptionChangeStage.APPLY, requested?.optionName.orEmpty())
        else -> OptionChangeUi.Idle
    }

    // Запоминает запрошенную опцию и запрашивает её изменение.
    val request = remember(holder) {
        { recordId: Int, option: NumberOptionUi, amount: Int ->
            requestedOption.value = RequestedOption(recordId, option.id, option.name)
            // The final argument is true only for SWITCH controls. Toggles send amount 0 to turn a
            // checked option off and 1 to turn an unchecked one on.
            holder.requestServiceOptionChange(recordId, option.id, amount, option.control == OptionControl.SWITCH)
        }
    }

    // Record ids are marked manageable only inside a number category; in a service category the
    // set is empty. Back and close both pop the dashboard stack.
    SuperAppServicesScreen(
        services = state.snapshot.servicesBlock(),
        selection = recordsSelection,
        records = recordsBlock,
        optionChange = optionChange,
        canManage = canManageOptions,
        actions = ServicesActions(
            onBack = holder::popDashboardStack,
            onOpenCategory = { c ->
                if (c.isServiceType) holder.openServiceRecords(c.typeId) else holder.openNumberRecords(c.typeId)
            },
            onCloseRecords = holder::popDashboardStack,
            onRetry = retryMain,
            onRetryRecords = holder::retryServiceRecords,
            onOpenRoaming = { holder.selectBottomTab(BottomTabRoute.Roaming) },
            onOpenSimNumbers = onOpenSimNumbers,
            onOpenEsimCards = onOpenEsimCards,
            onToggleOption = { recordId, option -> request(recordId, option, if (option.checked) 0 else 1) },
            onSetOptionQuantity = { recordId, option, amount -> request(recordId, option, amount) },
            onConfirmOptionChange = holder::confirmServiceOptionChange,
            onDismissOptionChange = holder::cancelServiceOptionChange,
            onManageRecord = holder::openNumberManagement,
        ),
        manageableRecordIds = if (state.selectedNdcTypeId != null) ndcNumberIds else emptySet(),
    )
}

/**
 * Баланс и траты: строки и итоги детализации по выбранному сегменту,
 * смена номера, периода и сегмента уходит в [holder].
 */
@Composable
private fun ChargesRoute(
    state: MainUiState,
    holder: LKMobileStateHolder,
    today: LocalDate,
) {
    // With no snapshot or account, the currency is an empty string, which is passed to every row
    // and total below.
    val currency = state.snapshot?.currentAccount?.currency.orEmpty()
    val filter = state.detailsFilter
    val details = state.details
    // Every contract service number is offered as a choice, in snapshot order; no snapshot means
    // an empty list.
    val contractNumbers = state.snapshot?.serviceNumbers.orEmpty().map(ServiceNumber::toContractNumberUi)
    // Rows and totals are built for both the all and paid-only variants of the current segment,
    // and each is empty while details are null. A chosen range goes to the holder as two ISO date
    // strings from LocalDate.toString.
    SuperAppChargesScreen(
        uiState = ChargesScreenState(
            numbers = contractNumbers,
            selectedNumber = filter.selectedPhone,
            segment = filter.selectedSegment,
            period = filter.dateRange.toPeriodUi(today),
            isLoading = state.isLoading,
            hasDetails = details != null,
            rowsAll = details?.let { it.rows(filter.selectedSegment, onlyPaid = false, currency) }.orEmpty(),
            rowsPaid = details?.let { it.rows(filter.selectedSegment, onlyPaid = true, currency) }.orEmpty(),
            totalsAll = details?.let { it.totals(filter.selectedSegment, onlyPaid = false, currency) }.orEmpty(),
            totalsPaid = details?.let { it.totals(filter.selectedSegment, onlyPaid = true, currency) }.orEmpty(),
        ),
        today = today,
        actions = ChargesActions(
            onBack = holder::returnToDashboardStack,
            onSelectNumber = holder::selectDetailsPhone,
            onSelectRange = { from, until -> holder.selectDetailsDateRange(DateRange(from.toString(), until.toString())) },
            onSelectSegment = holder::selectDetailsSegment,
        ),
    )
}

/**
 * Роуминг: выбор страны «Откуда»/«Куда»; когда выбраны обе, запрашивается
 * пара целиком.
 */
@Composable
private fun RoamingRoute(
    state: MainUiState,
    holder: LKMobileStateHolder,
) {
    // Country and price loading share the one isLoading flag. Picking a side requests the whole
    // pair when the other side is already set; otherwise only that side is stored. Example: with
    // From unset, picking To 7 stores it, then picking From 3 calls selectRoamingPair(3, 7). A
    // countries retry just selects the Roaming tab again.
    SuperAppRoamingScreen(
        countries = state.countries,
        countriesLoading = state.isLoading,
        fromId = state.roamingFromCountryId,
        toId = state.roamingToCountryId,
        prices = state.roamingPrices,
        pricesLoading = state.isLoading,
        actions = RoamingActions(
            onBack = holder::returnToDashboardStack,
            onPickFrom = { id ->
                val to = state.roamingToCountryId
                if (to != null) holder.selectRoamingPair(id, to) else holder.setRoamingFromCountry(id)
            },
            onPickTo = { id ->
                val from = state.roamingFromCountryId
                if (from != null) holder.selectRoamingPair(from, id) else holder.setRoamingToCountry(id)
            },
            onRetryCountries = { holder.selectBottomTab(BottomTabRoute.Roaming) },
        ),
    )
}

/**
 * Перечитывание доступов клиента: каждый вызов зовёт
 * [LkClientAccess.onReread]; пока фоновое перечитывание идёт, новое не
 * запускается, а [AccessRefresh.running] остаётся true.
 */
@Composable
private fun rememberAccessRefresh(clientAccess: LkClientAccess?): AccessRefresh {
    // The scope belongs to this composition, so a running refresh is cancelled when the home
    // content leaves composition, and the finally block then clears the flag.
    val scope = rememberCoroutineScope()
    val running = remember { mutableStateOf(false) }
    // Holding clientAccess in updated state lets the stable start lambda always reach the latest
    // access object without being rebuilt.
    val latest = rememberUpdatedState(clientAccess)
    val start = remember(scope, latest) {
        {
            val access = latest.value
            if (access != null) {
                // onReread fires on every call, even while a reread is already running. Only the
                // refresh launch below is limited to one at a time.
                access.onReread()
                // The flag is set before the launch, so a second call that comes before the
                // coroutine starts already sees true and launches nothing.
                if (!running.value) {
                    running.value = true
                    scope.launch {
                        try {
                            refreshAccess(access, running)
                        } finally {
                            // This is in finally so the flag clears even when the refresh throws or
                            // the scope is cancelled. Otherwise it would stay true and block every
                            // later refresh.
                            running.value = false
                        }
                    }
                }
            }
        }
    }
    // Reading running.value here subscribes the caller, so the home busy state recomposes when a
    // refresh starts or ends.
    return AccessRefresh(running = running.value, start = start)
}

/**
 * Декодирует байты аватара; если их нет или декодировать не вышло — null.
 */
@Composable
internal fun rememberImageBitmap(bytes: ByteArray?) = remember(bytes) {
    // runCatching turns a decode failure into null. The remember key is the array itself, and
    // arrays compare by reference, so new bytes with equal content decode again.
    bytes?.let { runCatching { it.decodeToImageBitmap() }.getOrNull() }
}

/**
 * Рендерит ли текущий экран [MainUiState] редизайн ([SuperAppLkShell]).
 */
internal fun superAppHandles(state: MainUiState): Boolean = when (state.selectedBottomTab) {
    BottomTabRoute.Details -> true
    BottomTabRoute.Roaming -> true
    // Like the shell, an empty stack counts as Dashboard. Only the three listed stack routes count
    // as handled here.
    BottomTabRoute.DashboardStack -> when (state.dashboardStack.lastOrNull() ?: DashboardStackRoute.Dashboard) {
        DashboardStackRoute.Dashboard -> true
        DashboardStackRoute.ServicesList -> true
        DashboardStackRoute.ServiceRecords -> true
        else -> false
    }
    // The when over tabs has no else branch, so each BottomTabRoute value needs an explicit answer
    // here.
    BottomTabRoute.MoreStack -> false
}
