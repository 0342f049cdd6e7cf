/*
 * Adapts a four-argument quote callback into one that takes only an amount. It fills in the
 * captured record's id, the option's id and the option's isSwitch flag. For example, invoke(3)
 * calls onQuoteOption(record.id, option.id, 3, option.isSwitch).
 */
package com.norravan.softphone.lk.presentation.screens.services

import com.norravan.softphone.core.model.lk.ServiceNumber
import com.norravan.softphone.core.model.lk.ServiceOption

private class QuoteAmountSelector(
  private val onQuoteOption: (recordId: Int, optionId: Int, amount: Int, isSwitch: Boolean) -> Unit,
  private val record: ServiceNumber,
  private val option: ServiceOption,
) : (Int) -> Unit {
  override fun invoke(amount: Int) {
    onQuoteOption(record.id, option.id, amount, option.isSwitch)
  }
}
