package com.norravan.softphone.lk.presentation.superapp.services

/**
 * Interaction policy for per-number options, with a single source of truth for every disabled rule:
 *
 * - options block not actionable → nothing is clickable;
 * - the option itself is not changeable ([NumberOptionUi.isChangeable]) → no toggle or quantity change;
 * - one option change in flight at a time;
 * - the row whose change is in flight is [isBusy].
 *
 * @param optionChange the catalogue-wide single-change state.
 * @param canManage whether the options block is actionable at all.
 * @param actions the sheet-level handlers.
 */
internal class OptionControls(
    private val optionChange: OptionChangeUi,
    private val canManage: Boolean,
    private val actions: ServicesActions,
) {
    /** An option change is in flight → exactly one number option is busy at a time. */
    private val inFlight = optionChange is OptionChangeUi.Pricing || optionChange is OptionChangeUi.Applying

    /** Whether the option's switch is enabled: the block is actionable and the option itself is enabled. */
    fun isEnabled(option: NumberOptionUi): Boolean = canManage && option.isEnabled

    /** Whether this row is being priced/applied right now. */
    fun isBusy(record: ServiceRecordUi, option: NumberOptionUi): Boolean = when (val c = optionChange) {
        is OptionChangeUi.Pricing -> c.recordId == record.id && c.optionId == option.id
        is OptionChangeUi.Applying -> c.recordId == record.id && c.optionId == option.id
        else -> false
    }

    /**
     * The toggle callback for a row — `null` while actions are blocked (non-actionable block, non-changeable
     * option, or a change already in flight).
     */
    fun toggle(record: ServiceRecordUi, option: NumberOptionUi): (() -> Unit)? = if (isChangeableNow(option)) {
        { actions.onToggleOption(record.id, option) }
    } else {
        // Returns null rather than a no-op lambda, so callers can tell a blocked row from an
        // actionable one.
        null
    }

    /**
     * The quantity change for a changeable row — `null` while actions are blocked.
     */
    fun quantity(record: ServiceRecordUi, option: NumberOptionUi): ((Int) -> Unit)? = if (isChangeableNow(option)) {
        { newQuantity -> actions.onSetOptionQuantity(record.id, option, newQuantity) }
    } else {
        // Follows the same rule as toggle: the quantity callback is withheld entirely, not just
        // ignored.
        null
    }

    /**
     * Blocks every row while any change is in flight, not only the busy one. No second change can
     * start until optionChange leaves Pricing or Applying.
     */
    private fun isChangeableNow(option: NumberOptionUi): Boolean = canManage && option.isChangeable && !inFlight
}
