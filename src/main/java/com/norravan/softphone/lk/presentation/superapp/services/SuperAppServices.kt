/*
 * Renders the services screen as a list-detail layout: the left pane shows the categories held in
 * ServicesBlockUi, and the right pane shows the records of the selected category with package
 * chips, option rows and a dialog for confirming option changes or reporting failures. All data
 * comes in as parameters, and every user action goes back out through ServicesActions callbacks.
 * The only state the composables keep is local UI state: the expansion of each record card and the
 * scroll positions of the lists. A non-null RecordsSelection opens the detail pane, and its key
 * marks the matching category card with a border. The extension functions at the end map category
 * kinds, service type ids and package kinds to localized strings, drawables, vector icons and bar
 * colors.
 */
package com.norravan.softphone.lk.presentation.superapp.services

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.norravan.softphone.lk.presentation.components.desktopRefreshShortcut
import com.norravan.softphone.lk.presentation.components.LkVerticalScrollbar
import com.norravan.softphone.lk.presentation.superapp.SuperAppBlockSpinner
import com.norravan.softphone.lk.presentation.superapp.SuperAppErrorBlock
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkFormatting
import com.norravan.superapp.designsystem.gaugeSoft
import com.norravan.superapp.designsystem.SuperAppTheme
import com.norravan.superapp.designsystem.adaptive.ListDetailScaffold
import com.norravan.superapp.designsystem.components.ConfirmDialog
import com.norravan.superapp.designsystem.components.ConsumptionChip
import com.norravan.superapp.designsystem.components.DashboardCard
import com.norravan.superapp.designsystem.components.EmptyState
import com.norravan.superapp.designsystem.components.ExpandableNumberCard
import com.norravan.superapp.designsystem.components.KitTextLink
import com.norravan.superapp.designsystem.components.ListCell
import com.norravan.superapp.designsystem.components.LkStepperRow
import com.norravan.superapp.designsystem.components.LkToggleRow
import com.norravan.superapp.designsystem.components.ServiceCardMetrics
import com.norravan.superapp.designsystem.components.ServiceCategoryCard
import com.norravan.superapp.designsystem.components.ServiceEsimCard
import com.norravan.superapp.designsystem.components.ServiceTariffCard
import com.norravan.superapp.designsystem.icons.LkIcons
import com.norravan.superapp.designsystem.icons.SoftphoneIcons
import com.norravan.superapp.services.LkSubScreenHeader

import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.esim_cards_title
import torbeto.lk.generated.resources.lk_numbers_package_call
import torbeto.lk.generated.resources.lk_numbers_package_internet
import torbeto.lk.generated.resources.lk_numbers_package_of
import torbeto.lk.generated.resources.lk_numbers_package_sms
import torbeto.lk.generated.resources.lk_numbers_screen_title_geographic
import torbeto.lk.generated.resources.lk_numbers_screen_title_mobile
import torbeto.lk.generated.resources.lk_option_change_apply_failed_message
import torbeto.lk.generated.resources.lk_option_change_apply_failed_title
import torbeto.lk.generated.resources.lk_option_change_confirm
import torbeto.lk.generated.resources.lk_option_change_dismiss
import torbeto.lk.generated.resources.lk_option_change_message
import torbeto.lk.generated.resources.lk_option_change_notice_ok
import torbeto.lk.generated.resources.lk_option_change_price_failed_message
import torbeto.lk.generated.resources.lk_option_change_price_failed_title
import torbeto.lk.generated.resources.lk_option_change_title
import torbeto.lk.generated.resources.lk_records_screen_deactivated
import torbeto.lk.generated.resources.lk_records_screen_empty_subtitle
import torbeto.lk.generated.resources.lk_records_screen_empty_title
import torbeto.lk.generated.resources.lk_services_category_geographic
import torbeto.lk.generated.resources.lk_services_category_mobile
import torbeto.lk.generated.resources.lk_services_category_other
import torbeto.lk.generated.resources.lk_services_empty_subtitle
import torbeto.lk.generated.resources.lk_services_empty_title
import torbeto.lk.generated.resources.main_category_geographic
import torbeto.lk.generated.resources.main_category_mobile
import torbeto.lk.generated.resources.main_category_other
import torbeto.lk.generated.resources.main_category_toll_free
import torbeto.lk.generated.resources.main_service_ai_agent
import torbeto.lk.generated.resources.main_service_billing_api
import torbeto.lk.generated.resources.main_service_calltracking
import torbeto.lk.generated.resources.main_service_multi_chat
import torbeto.lk.generated.resources.main_service_sim_card
import torbeto.lk.generated.resources.main_service_unknown
import torbeto.lk.generated.resources.main_service_vpbx
import torbeto.lk.generated.resources.main_services_title
import torbeto.lk.generated.resources.sa_category_free880
import torbeto.lk.generated.resources.sa_services_manage_number
import torbeto.lk.generated.resources.sa_svc_aiagent
import torbeto.lk.generated.resources.sa_svc_billing
import torbeto.lk.generated.resources.sa_svc_calltracking
import torbeto.lk.generated.resources.sa_svc_free880
import torbeto.lk.generated.resources.sa_svc_geographic
import torbeto.lk.generated.resources.sa_svc_mobile
import torbeto.lk.generated.resources.sa_svc_multichat
import torbeto.lk.generated.resources.sa_svc_simcard
import torbeto.lk.generated.resources.sa_svc_vats
import torbeto.lk.generated.resources.services_esim_roaming_link
import torbeto.lk.generated.resources.sim_numbers_title

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

/**
 * Width of the accent border that CategoryCard draws around the selected category.
 */
private const val SELECTED_BORDER_DP = 2

/**
 * Horizontal inset of the category list; the services error block reuses it for its side padding
 * so both line up.
 */
private const val PAGE_INSET_DP = 20
private const val PAGE_TOP_DP = 20
private const val PAGE_BOTTOM_DP = 24
private const val CARD_GAP_DP = 20
/**
 * Fixed width handed to ListDetailScaffold for the category pane.
 */
private const val SERVICES_LIST_WIDTH_DP = 400

/**
 * Экран «Услуги»: слева список категорий, справа — записи выбранной категории.
 */
@Composable
fun SuperAppServicesScreen(
    services: ServicesBlockUi,
    selection: RecordsSelection?,
    records: RecordsBlockUi,
    optionChange: OptionChangeUi,
    canManage: Boolean,
    actions: ServicesActions,
    modifier: Modifier = Modifier,
    manageableRecordIds: Set<Int> = emptySet(),
) {
    // Read once here and applied to the scaffold, so the area behind both panes and the
    // placeholder uses the theme background.
    val background = SuperAppTheme.colors.background
    // hasSelection follows selection directly. With a null selection the detail lambda draws
    // nothing and the placeholder is passed instead.
    ListDetailScaffold(
        hasSelection = selection != null,
        list = {
            ServicesContent(
                services = services,
                selectedKey = selection?.key,
                actions = actions,
            )
        },
        detail = {
            selection?.let {
                // The records and optionChange shown here are not tied to selection.key inside
                // this function, so the caller must keep them matched to the current selection.
                ServiceRecordsContent(
                    title = it.title,
                    records = records,
                    optionChange = optionChange,
                    canManage = canManage,
                    actions = actions,
                    manageableRecordIds = manageableRecordIds,
                )
            }
        },
        placeholder = `ComposableSingletons$SuperAppServicesKt`.pickServicePlaceholder,
        modifier = modifier
            .fillMaxSize()
            .background(background),
        listWidth = SERVICES_LIST_WIDTH_DP.dp,
    )
}

// ── Список категорий (левая панель) ───────────────────────────────────────────

@Composable
private fun ServicesContent(services: ServicesBlockUi, selectedKey: String?, actions: ServicesActions) {
    // The refresh shortcut is bound to onRetry, so on this pane it reloads the category list
    // rather than the records.
    Column(
        Modifier
            .fillMaxSize()
            .background(SuperAppTheme.colors.background)
            .desktopRefreshShortcut(actions.onRetry),
    ) {
        // The header sits outside the when, so the back action stays reachable in the loading,
        // error and loaded states alike.
        LkSubScreenHeader(
            title = stringResource(Res.string.main_services_title),
            onBack = actions.onBack,
        )
        // Every branch takes weight(1f), so whichever state is shown fills the height left under
        // the header.
        when (services) {
            is ServicesBlockUi.Loading -> SuperAppBlockSpinner(Modifier.weight(1f))
            is ServicesBlockUi.Error ->
                SuperAppErrorBlock(
                    detail = null,
                    onRetry = actions.onRetry,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = PAGE_INSET_DP.dp),
                )
            is ServicesBlockUi.Loaded -> {
                // Входы в SIM-номера и eSIM не зависят от категорий: при обоих обработчиках
                // список показываем и при нуле категорий.
                if (services.categories.isEmpty() &&
                    (actions.onOpenSimNumbers == null || actions.onOpenEsimCards == null)
                ) {
                    // This branch runs only when the list would otherwise be blank. For example,
                    // with no categories, onOpenSimNumbers set and onOpenEsimCards null, this
                    // empty state shows. With both handlers set, CategoryList shows just the
                    // SIM/eSIM entry card.
                    EmptyState(
                        icon = LkIcons.public,
                        title = stringResource(Res.string.lk_services_empty_title),
                        subtitle = stringResource(Res.string.lk_services_empty_subtitle),
                        modifier = Modifier.weight(1f),
                    )
                } else {
                    // This is reached with categories present, or with an empty category list when
                    // both entry handlers are set.
                    CategoryList(
                        categories = services.categories,
                        selectedKey = selectedKey,
                        actions = actions,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

/**
 * Builds a lazy column with the SIM/eSIM entry card first (when both handlers exist), then one
 * card per category, and overlays a scrollbar on the right edge.
 */
@Composable
private fun CategoryList(
    categories: List<ServiceCategoryUi>,
    selectedKey: String?,
    actions: ServicesActions,
    modifier: Modifier = Modifier,
) {
    // Входы в SIM-номера и eSIM показываем, только когда заданы оба обработчика.
    val onOpenSimNumbers = actions.onOpenSimNumbers
    // Copying the nullable properties into locals lets the null check below smart-cast them to
    // non-null lambdas for SimEsimEntries.
    val onOpenEsimCards = actions.onOpenEsimCards
    // A single state is shared by the LazyColumn and LkVerticalScrollbar, so the scrollbar follows
    // the list's scroll position.
    val listState = rememberLazyListState()
    Box(modifier.fillMaxWidth()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                start = PAGE_INSET_DP.dp,
                top = PAGE_TOP_DP.dp,
                end = PAGE_INSET_DP.dp,
                bottom = PAGE_BOTTOM_DP.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(CARD_GAP_DP.dp),
        ) {
            if (onOpenSimNumbers != null && onOpenEsimCards != null) {
                // LazyColumn needs keys that are unique across all items, so no category may use
                // this fixed string as its key.
                item(key = "sim-esim-entries") {
                    SimEsimEntries(
                        onOpenSimNumbers = onOpenSimNumbers,
                        onOpenEsimCards = onOpenEsimCards,
                    )
                }
            }
            // Category keys must be unique within the list, because Compose's LazyColumn rejects
            // duplicate keys. The same key is compared with selectedKey to decide the border.
            items(categories, key = { it.key }) { category ->
                val selected = category.key == selectedKey
                CategoryCard(category = category, selected = selected, actions = actions)
            }
        }
        // The scrollbar is aligned to CenterEnd inside the Box, so it overlays the list's right
        // edge over the list's full height.
        LkVerticalScrollbar(
            listState = listState,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight(),
        )
    }
}

// ── Карточки ──────────────────────────────────────────────────────────────────

/**
 * Карточка категории: без тарифа — [ServiceCategoryCard], eSIM для туристов —
 * [ServiceEsimCard], прочие тарифы — [ServiceTariffCard].
 */
@Composable
private fun CategoryCard(category: ServiceCategoryUi, selected: Boolean, actions: ServicesActions) {
    // Every card variant gets this same handler, which passes the whole category to
    // onOpenCategory.
    val onClick = { actions.onOpenCategory(category) }
    // Unselected cards get a plain Modifier, so the same modifier argument can go to any card
    // variant without branching.
    val selectionBorder = if (selected) {
        Modifier.border(
            width = SELECTED_BORDER_DP.dp,
            color = SuperAppTheme.colors.buttonTextAccent,
            shape = RoundedCornerShape(12.dp),
        )
    } else {
        Modifier
    }
    // Held in a local so the later branches can smart-cast it to non-null and read price and
    // stateCaption.
    val tariff = category.tariff
    // Branch order matters: a missing tariff is checked first, so a tourist eSIM category without
    // a tariff still renders as a plain ServiceCategoryCard.
    when {
        tariff == null -> {
            // Категория без тарифа: иконка, счётчик, подпись и подзаголовок.
            ServiceCategoryCard(
                icon = category.icon(),
                count = category.count,
                label = category.label(),
                sub = category.subtitle,
                modifier = selectionBorder,
                onClick = onClick,
            )
        }
        // Only this variant shows the roaming link, wired to onOpenRoaming.
        category.isEsimTourist -> {
            ServiceEsimCard(
                icon = category.icon(),
                title = category.title(),
                price = tariff.price,
                state = tariff.stateCaption,
                modifier = selectionBorder,
                badges = category.badges,
                onClick = onClick,
                linkLabel = stringResource(Res.string.services_esim_roaming_link),
                onLinkClick = actions.onOpenRoaming,
            )
        }
        else -> {
            // This covers every category that has a tariff and is not a tourist eSIM.
            ServiceTariffCard(
                icon = category.icon(),
                title = category.title(),
                price = tariff.price,
                state = tariff.stateCaption,
                modifier = selectionBorder,
                badges = category.badges,
                onClick = onClick,
            )
        }
    }
}

/**
 * Groups the two fixed entry rows, SIM numbers and eSIM cards, into one card. Each row has a
 * chevron and calls its own handler.
 */
@Composable
private fun SimEsimEntries(onOpenSimNumbers: () -> Unit, onOpenEsimCards: () -> Unit) {
    DashboardCard(Modifier.fillMaxWidth(), 0, 16, 12.dp, ServiceCardMetrics.CARD_SHADOW) {
        Column {
            ListCell(
                title = stringResource(Res.string.sim_numbers_title),
                showChevron = true,
                onClick = onOpenSimNumbers,
            )
            ListCell(
                title = stringResource(Res.string.esim_cards_title),
                showChevron = true,
                onClick = onOpenEsimCards,
            )
        }
    }
}

// ── Правая панель (список номеров + опции категории) ──────────────────────────

@Composable
private fun ServiceRecordsContent(
    title: String,
    records: RecordsBlockUi,
    optionChange: OptionChangeUi,
    canManage: Boolean,
    actions: ServicesActions,
    manageableRecordIds: Set<Int>,
) {
    // One OptionControls instance is built per composition of this pane and shared by every
    // RecordCard, so all rows read the same optionChange and canManage.
    val controls = OptionControls(optionChange, canManage, actions)
    // Held in a local so the null check in the items block smart-casts it to a callable.
    val onManage = actions.onManageRecord
    Column(
        Modifier
            .fillMaxSize()
            .background(SuperAppTheme.colors.background)
            .desktopRefreshShortcut(actions.onRetryRecords),
    ) {
        // The back action closes the records pane rather than leaving the screen.
        LkSubScreenHeader(
            title = title,
            onBack = actions.onCloseRecords,
        )
        // This mirrors the services pane: each state fills the remaining height, and retry here
        // reloads only the records.
        when (records) {
            is RecordsBlockUi.Loading -> SuperAppBlockSpinner(Modifier.weight(1f))
            is RecordsBlockUi.Error ->
                SuperAppErrorBlock(
                    detail = null,
                    onRetry = actions.onRetryRecords,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp),
                )
            is RecordsBlockUi.Loaded -> {
                // A loaded but empty record list shows its own empty state instead of an empty
                // lazy column.
                if (records.records.isEmpty()) {
                    EmptyState(
                        icon = LkIcons.simCard,
                        title = stringResource(Res.string.lk_records_screen_empty_title),
                        subtitle = stringResource(Res.string.lk_records_screen_empty_subtitle),
                        modifier = Modifier.weight(1f),
                    )
                } else {
                    // The list state is remembered only inside the non-empty branch, so the scroll
                    // position is dropped whenever loading, an error or an empty result replaces
                    // the list.
                    val listState = rememberLazyListState()
                    Box(Modifier.weight(1f).fillMaxWidth()) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = listState,
                            contentPadding = PaddingValues(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp,
                                bottom = PAGE_BOTTOM_DP.dp,
                            ),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            // Record ids key the lazy items and also key each card's saved
                            // expansion, so ids must be unique within the list.
                            items(records.records, key = { it.id }) { record ->
                                RecordCard(
                                    record = record,
                                    controls = controls,
                                    onManage = if (onManage != null && record.id in manageableRecordIds) {
                                        { onManage(record.id) }
                                    } else {
                                        // A null value hides the manage link in ExpandedBody.
                                        null
                                    },
                                )
                            }
                        }
                        LkVerticalScrollbar(
                            listState = listState,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .fillMaxHeight(),
                        )
                    }
                }
            }
        }
    }
    // Диалог изменения опции поверх списка — только при праве управления.
    if (canManage) {
        // It is composed after the Column so it draws over the list. Without canManage no dialog
        // is composed, even when optionChange is Confirming or Failed.
        OptionChangeDialog(
            optionChange = optionChange,
            onConfirm = actions.onConfirmOptionChange,
            onDismiss = actions.onDismissOptionChange,
        )
    }
}

/**
 * Карточка номера — [ExpandableNumberCard]. Тап по шапке разворачивает блок опций.
 */
@Composable
private fun RecordCard(record: ServiceRecordUi, controls: OptionControls, onManage: (() -> Unit)?) {
    // Keyed by record.id, so the expansion flag is saved per record and survives state saving, and
    // a slot reused for another id starts collapsed.
    var expanded by rememberSaveable(record.id) { mutableStateOf(false) }
    // Passing null when collapsed gives ExpandableNumberCard no body at all, instead of an empty
    // one.
    val expandedContent: (@Composable ColumnScope.() -> Unit)? =
        if (expanded) {{ ExpandedBody(record, controls, onManage) }} else null
    // Tapping the header only flips the local flag; nothing is sent back through ServicesActions.
    ExpandableNumberCard(
        number = record.title,
        caption = record.caption(),
        plan = record.tariffLine,
        expanded = expanded,
        onToggle = { expanded = !expanded },
        content = expandedContent,
    )
}

/**
 * Развёрнутая часть карточки: плашки пакетов, строки опций (тумблер [LkToggleRow] /
 * степпер [LkStepperRow]) и ссылка управления номером.
 */
@Composable
private fun ColumnScope.ExpandedBody(record: ServiceRecordUi, controls: OptionControls, onManage: (() -> Unit)?) {
    // The body is drawn in a fixed order: package chips, then option rows, then the manage link.
    PackageRow(record)
    // Options that are not showable are skipped; the rest keep the order of record.options.
    record.options.filter { it.isShowable }.forEach { opt ->
        when (opt.control) {
            // OptionControls supplies the enabled flag, the busy flag for this record and option,
            // and the change callback, so this row only forwards them.
            OptionControl.SWITCH -> LkToggleRow(
                title = opt.name,
                checked = opt.checked,
                price = opt.priceLine,
                enabled = controls.isEnabled(opt),
                busy = controls.isBusy(record, opt),
                onCheckedChange = controls.toggle(record, opt),
            )
            // Steppers use the same enabled and busy rules as switches, but take an integer-style
            // value and a quantity callback.
            OptionControl.STEPPER -> LkStepperRow(
                title = opt.name,
                value = opt.value,
                price = opt.priceLine,
                enabled = controls.isEnabled(opt),
                busy = controls.isBusy(record, opt),
                onChange = controls.quantity(record, opt),
            )
        }
    }
    // Ссылка «Управление номером» видна, только если передан [onManage].
    if (onManage != null) {
        // The link's vertical padding reuses the package row constant, so its spacing matches the
        // chip row above.
        KitTextLink(
            text = stringResource(Res.string.sa_services_manage_number),
            onClick = onManage,
            modifier = Modifier.padding(vertical = PACKAGE_ROW_VERTICAL_PADDING_DP.dp),
        )
    }
}

/**
 * Horizontal gap between package chips.
 */
private const val PACKAGE_ROW_GAP_DP = 6
private const val PACKAGE_ROW_VERTICAL_PADDING_DP = 6

/** Ряд плашек расхода пакетов номера; без пакетов ничего не рисуется. */
@Composable
private fun ColumnScope.PackageRow(record: ServiceRecordUi) {
    // With no packages the function returns before the Row, so no empty padded row takes up space.
    if (record.packages.isEmpty()) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = PACKAGE_ROW_VERTICAL_PADDING_DP.dp),
        horizontalArrangement = Arrangement.spacedBy(PACKAGE_ROW_GAP_DP.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each chip gets weight(1f), so the chips split the width equally. With three packages,
        // each takes a third of the width left after the two 6 dp gaps.
        record.packages.forEach { plaque ->
            ConsumptionChip(
                icon = plaque.kind.icon(),
                title = plaque.kind.title(),
                remaining = plaque.remaining,
                sub = stringResource(Res.string.lk_numbers_package_of, plaque.total),
                fraction = plaque.fraction,
                modifier = Modifier.weight(1f),
                barColor = plaque.kind.barColor(),
            )
        }
    }
}

// ── Диалог подтверждения/ошибка изменения активной опции ──────────────────────

/**
 * Подтверждение изменения опции / уведомление об ошибке. Рисуется только в фазах
 * [OptionChangeUi.Confirming] и [OptionChangeUi.Failed]; «ОК» на ошибке вызывает [onDismiss].
 */
@Composable
private fun OptionChangeDialog(optionChange: OptionChangeUi, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Only Confirming and Failed produce a dialog; every other phase falls to the else branch and
    // draws nothing.
    when (optionChange) {
        is OptionChangeUi.Confirming ->
            ConfirmDialog(
                title = stringResource(Res.string.lk_option_change_title),
                message = stringResource(
                    Res.string.lk_option_change_message,
                    optionChange.optionName,
                    optionChange.priceText,
                ),
                confirmLabel = stringResource(Res.string.lk_option_change_confirm),
                onConfirm = onConfirm,
                onDismiss = onDismiss,
                dismissLabel = stringResource(Res.string.lk_option_change_dismiss),
            )
        is OptionChangeUi.Failed -> {
            // Заголовок и текст зависят от стадии, на которой сорвалось изменение:
            // расчёт цены или применение.
            val (title, message) = when (optionChange.stage) {
                // A failure while the price is being calculated uses the price-failure title and
                // message; both name the option.
                OptionChangeStage.PRICE ->
                    stringResource(Res.string.lk_option_change_price_failed_title) to
                        stringResource(Res.string.lk_option_change_price_failed_message, optionChange.optionName)
                // A failure while the change is being applied uses the apply-failure texts
                // instead.
                OptionChangeStage.APPLY ->
                    stringResource(Res.string.lk_option_change_apply_failed_title) to
                        stringResource(Res.string.lk_option_change_apply_failed_message, optionChange.optionName)
            }
            // Both buttons and an outside dismiss call onDismiss, so the failure notice has a
            // single outcome.
            ConfirmDialog(
                title = title,
                message = message,
                confirmLabel = stringResource(Res.string.lk_option_change_notice_ok),
                onConfirm = onDismiss,
                onDismiss = onDismiss,
            )
        }
        else -> Unit
    }
}

// ── Форматтеры / мапперы ──────────────────────────────────────────────────────

@Composable
private fun ServiceRecordUi.caption(): String {
    // Active records show captionSince unchanged.
    if (!isDeactivated) return captionSince
    // Пометка «деактивировано»: «<дата> · Деактивировано»; без даты — только статус.
    val deactivatedLabel = stringResource(Res.string.lk_records_screen_deactivated)
    // For example, a caption "<since>" becomes "<since> · <deactivated label>", while a blank
    // captionSince yields the label alone, so no leading separator appears.
    return if (captionSince.isBlank()) deactivatedLabel else "$captionSince · $deactivatedLabel"
}

/**
 * The when is exhaustive over PlaqueKind, so adding a kind forces a title, an icon and a bar color
 * to be added here.
 */
@Composable
private fun PlaqueKind.title(): String = when (this) {
    PlaqueKind.CALL -> stringResource(Res.string.lk_numbers_package_call)
    PlaqueKind.SMS -> stringResource(Res.string.lk_numbers_package_sms)
    PlaqueKind.INTERNET -> stringResource(Res.string.lk_numbers_package_internet)
}

/**
 * This is not composable because it returns fixed icon constants rather than resolved resources.
 */
private fun PlaqueKind.icon(): ImageVector = when (this) {
    PlaqueKind.CALL -> SoftphoneIcons.Call
    PlaqueKind.SMS -> SoftphoneIcons.Chat
    PlaqueKind.INTERNET -> LkIcons.wifi
}

/** Цвет полосы прогресса плашки. */
@Composable
private fun PlaqueKind.barColor(): Color = when (this) {
    // Call and SMS chips share the primary container color; only the internet chip uses gaugeSoft.
    PlaqueKind.CALL -> SuperAppTheme.colors.buttonPrimaryContainer
    PlaqueKind.SMS -> SuperAppTheme.colors.buttonPrimaryContainer
    PlaqueKind.INTERNET -> SuperAppTheme.gaugeSoft
}

/**
 * Заголовок категории: для номерных — локализованный по [CategoryNumbersKind],
 * для услуг — [serviceTitle] по serviceTypeId.
 */
@Composable
fun ServiceCategoryUi.title(): String = when (numbersKind) {
    // A null numbersKind marks a service category, whose title comes from its type id, with
    // serviceName as the fallback.
    null -> serviceTitle(typeId, serviceName)
    CategoryNumbersKind.LINE -> stringResource(Res.string.main_category_geographic)
    CategoryNumbersKind.MOBILE -> stringResource(Res.string.main_category_mobile)
    // Freephone categories use the sa_category_free880 string here, while chipLabel uses
    // main_category_toll_free.
    CategoryNumbersKind.FREEPHONE -> stringResource(Res.string.sa_category_free880)
    CategoryNumbersKind.OTHER -> stringResource(Res.string.main_category_other)
}

/**
 * Заголовок экрана номеров категории: свой для стационарных и мобильных, для прочих — [title].
 */
@Composable
fun ServiceCategoryUi.screenTitle(): String = when (numbersKind) {
    // Only line and mobile categories get a dedicated screen title; freephone, other and service
    // categories fall back to title().
    CategoryNumbersKind.LINE -> stringResource(Res.string.lk_numbers_screen_title_geographic)
    CategoryNumbersKind.MOBILE -> stringResource(Res.string.lk_numbers_screen_title_mobile)
    else -> title()
}

/**
 * Короткая подпись для чипа категории; для услуг — то же, что [title].
 */
@Composable
fun ServiceCategoryUi.chipLabel(): String = when (numbersKind) {
    // Differs from title() only for freephone, which gets the toll-free string.
    null -> title()
    CategoryNumbersKind.LINE -> stringResource(Res.string.main_category_geographic)
    CategoryNumbersKind.MOBILE -> stringResource(Res.string.main_category_mobile)
    CategoryNumbersKind.FREEPHONE -> stringResource(Res.string.main_category_toll_free)
    CategoryNumbersKind.OTHER -> stringResource(Res.string.main_category_other)
}

/**
 * Подпись категории в карточке без тарифа; для услуг и «880» — то же, что [title].
 */
@Composable
private fun ServiceCategoryUi.label(): String = when (numbersKind) {
    // Used by ServiceCategoryCard. Service and freephone categories reuse title(), while line,
    // mobile and other categories get the services-category wording.
    null, CategoryNumbersKind.FREEPHONE -> title()
    CategoryNumbersKind.LINE -> stringResource(Res.string.lk_services_category_geographic)
    CategoryNumbersKind.MOBILE -> stringResource(Res.string.lk_services_category_mobile)
    CategoryNumbersKind.OTHER -> stringResource(Res.string.lk_services_category_other)
}

/**
 * Название услуги по serviceTypeId; для неизвестного типа — имя с бэка либо «Услуга #N».
 */
@Composable
internal fun serviceTitle(serviceTypeId: Int, name: String?): String = when (serviceTypeId) {
    // Known type ids map to fixed strings. Any other id uses the trimmed name, and a null or blank
    // name falls back to the unknown-service string formatted with the id. For example, id 77 with
    // name " " trims to blank and yields the unknown string with 77.
    SERVICE_TYPE_VPBX -> stringResource(Res.string.main_service_vpbx)
    SERVICE_TYPE_CALLTRACKING -> stringResource(Res.string.main_service_calltracking)
    SERVICE_TYPE_BILLING_API -> stringResource(Res.string.main_service_billing_api)
    SERVICE_TYPE_MULTI_CHAT -> stringResource(Res.string.main_service_multi_chat)
    SERVICE_TYPE_SIM_CARD -> stringResource(Res.string.main_service_sim_card)
    SERVICE_TYPE_AI_AGENT -> stringResource(Res.string.main_service_ai_agent)
    else -> name?.trim()?.takeIf { it.isNotBlank() } ?: stringResource(Res.string.main_service_unknown, serviceTypeId)
}

// ── Иконки категорий ──────────────────────────────────────────────────────────

/** Коды типов услуг (serviceTypeId). */
private const val SERVICE_TYPE_VPBX = 1
/**
 * These codes are matched both in serviceTitle and in icon().
 */
private const val SERVICE_TYPE_CALLTRACKING = 29

private const val SERVICE_TYPE_BILLING_API = 32
private const val SERVICE_TYPE_MULTI_CHAT = 38

private const val SERVICE_TYPE_SIM_CARD = 39
private const val SERVICE_TYPE_AI_AGENT = 40

/**
 * Matched only in icon(), where it shares the SIM card drawable. In serviceTitle it goes through
 * the name fallback.
 */
private const val SERVICE_TYPE_SIM = 49

/**
 * Иконка категории: для номерных — по [CategoryNumbersKind], для услуг — по serviceTypeId.
 * Для неизвестных вариантов иконки нет (null).
 */
private fun ServiceCategoryUi.icon(): DrawableResource? = when {
    // Number categories pick a drawable by numbersKind; OTHER and a null kind get no icon.
    !isServiceType -> when (numbersKind) {
        CategoryNumbersKind.LINE -> Res.drawable.sa_svc_geographic
        CategoryNumbersKind.MOBILE -> Res.drawable.sa_svc_mobile
        CategoryNumbersKind.FREEPHONE -> Res.drawable.sa_svc_free880
        else -> null
    }
    // Service categories pick a drawable by typeId, and an unlisted id returns null so the card is
    // drawn without an icon.
    isServiceType -> when (typeId) {
        SERVICE_TYPE_VPBX -> Res.drawable.sa_svc_vats
        SERVICE_TYPE_CALLTRACKING -> Res.drawable.sa_svc_calltracking
        SERVICE_TYPE_BILLING_API -> Res.drawable.sa_svc_billing
        SERVICE_TYPE_MULTI_CHAT -> Res.drawable.sa_svc_multichat
        SERVICE_TYPE_SIM_CARD, SERVICE_TYPE_SIM -> Res.drawable.sa_svc_simcard
        SERVICE_TYPE_AI_AGENT -> Res.drawable.sa_svc_aiagent
        else -> null
    }
    else -> null
}

/** Цена опции, отформатированная через [SuperAppLkFormatting.money]. */
fun optionPriceText(price: Double, currency: String): String = SuperAppLkFormatting.money(price, currency)
