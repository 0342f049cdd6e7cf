/*
 * Builds the home screen's UI state from a MainSnapshot. homeAccountBlock picks the loaded,
 * loading or error state for the account card. homeSpendingBlock does the same for the spending
 * card. When a detailed balance exists, it asks spendingMonth for the year and month, taken from
 * the billing period or else from today. It then calls toMonthSpendingUi, which turns the balance
 * amounts into legend lines and proportional chart segments. Amounts are formatted through
 * SuperAppLkFormatting, and each charge kind has a fixed color.
 */
package com.norravan.softphone.lk.presentation.superapp.home

import com.norravan.softphone.core.model.lk.DateRange
import com.norravan.softphone.core.model.lk.DetailedBalanceOverview
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.lk.presentation.superapp.SuperAppLkFormatting
import kotlinx.datetime.LocalDate

/** Resolves which year/month the spending card should show. */
internal fun spendingMonth(period: DateRange?, today: LocalDate): Pair<Int, Int> {
    // Only the first 10 characters of the trimmed start are parsed, so a date followed by a time
    // part still parses; any parse failure gives null and falls back to today.
    val from = period?.from?.trim()?.take(10)
    val parsed = from?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
    return if (parsed != null) {
        // Month ordinals are zero-based, so adding 1 yields 1..12, e.g. MARCH has ordinal 2 and
        // becomes 3.
        Pair(parsed.year, parsed.month.ordinal + 1)
    } else {
        Pair(today.year, today.month.ordinal + 1)
    }
}

/** Maps the detailed balance into chart/legend UI models. */
internal fun DetailedBalanceOverview.toMonthSpendingUi(
    year: Int,
    month: Int,
    currency: String,
): MonthSpendingUi {
    val income = listOf(
        Triple(ChargeKind.REFILL, IncomeTopUp, refill),
        Triple(ChargeKind.BONUS, IncomeBonus, bonus),
    )
    // Income segments are shares of refill plus bonus, while expense segments are shares of the
    // five expense amounts summed below.
    val totalIncome = refill + bonus

    val expenses = listOf(
        Triple(ChargeKind.SUBSCRIPTION_FEE, ExpenseSubscription, subscriptionFee),
        Triple(ChargeKind.CALLS, ExpenseCalls, calls),
        Triple(ChargeKind.INTERNET, ExpenseInternet, internet),
        Triple(ChargeKind.SMS, ExpenseSms, sms),
        Triple(ChargeKind.OTHER, ExpenseOther, other),
    )
    val totalSpend = expenses.sumOf { it.third }

    // The expense total is formatted negated to read as an outflow, while each expense legend line
    // keeps the amount's own sign.
    return MonthSpendingUi(
        year = year,
        month = month,
        currency = currency,
        incomeLegend = income.map { (kind, color, amt) ->
            ChargeLineUi(kind = kind, color = color, amount = formatMoney(currency, amt))
        },
        incomeSegments = income.map { (_, color, amt) -> ChargeShareUi(color, share(amt, totalIncome)) },
        incomeTotal = formatMoney(currency, totalIncome),
        expenseSegments = expenses.map { (_, color, amt) -> ChargeShareUi(color, share(amt, totalSpend)) },
        expenseTotal = formatMoney(currency, -totalSpend),
        expenseLegend = expenses.map { (kind, color, amt) ->
            ChargeLineUi(kind = kind, color = color, amount = formatMoney(currency, amt))
        },
        currentDay = formatMoney(currency, currentDay),
    )
}

/**
 * A total of zero or below gives every segment 0 instead of dividing by it; otherwise 30 of 120
 * gives 0.25.
 */
private fun share(amount: Double, total: Double): Float = if (total > 0.0) (amount / total).toFloat() else 0f

private fun formatMoney(currency: String, amount: Double): String =
    SuperAppLkFormatting.money(amount, currency)

internal fun homeAccountBlock(
    snapshot: MainSnapshot?,
    isLoading: Boolean,
    errorDetail: String?,
): HomeAccountBlock = when {
    // A present snapshot wins over isLoading and the error, so a refresh that still has earlier
    // data keeps the account shown.
    snapshot != null -> HomeAccountBlock.Loaded(
        HomeAccountUi(
            accountId = snapshot.currentAccount.accountId,
            balance = SuperAppLkFormatting.groupedAmount(snapshot.currentAccount.balance),
            currency = snapshot.currentAccount.currency,
        ),
    )
    isLoading -> HomeAccountBlock.Loading
    else -> HomeAccountBlock.Error(detail = errorDetail)
}

internal fun homeSpendingBlock(
    snapshot: MainSnapshot?,
    today: LocalDate,
): HomeSpendingBlock {
    // A missing snapshot counts as loading, never as an error, unlike the account block.
    if (snapshot == null) return HomeSpendingBlock.Loading
    val detailed = snapshot.detailedBalance
    return when {
        detailed != null -> {
            val (year, month) = spendingMonth(snapshot.billingPeriod, today)
            HomeSpendingBlock.Loaded(
                detailed.toMonthSpendingUi(
                    year = year,
                    month = month,
                    currency = snapshot.currentAccount.currency,
                ),
            )
        }
        // Stay in loading until the detailed balance arrives or its load has failed.
        snapshot.detailedBalanceLoadFailed && !snapshot.detailedBalanceLoading -> HomeSpendingBlock.Error
        else -> HomeSpendingBlock.Loading
    }
}

// Fixed ARGB colors for charge kinds.
private const val IncomeTopUp: Long = 0xFF2FAE66
private const val IncomeBonus: Long = 0xFF8FD6AC
private const val ExpenseInternet: Long = 0xFFA9CBEA
private const val ExpenseCalls: Long = 0xFF409CE0
private const val ExpenseSms: Long = 0xFFC7CDD1
private const val ExpenseOther: Long = 0xFF9AA4AB
private const val ExpenseSubscription: Long = 0xFF1E5D9D
