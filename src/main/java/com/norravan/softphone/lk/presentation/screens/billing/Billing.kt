/*
 * Renders a payment top-up screen with an amount field, one card per payment method and a start
 * button. Every value and action comes from the caller as parameters and callbacks. Billing
 * validates the amount text on each recomposition, and that result enables the method cards and
 * the button. A pending payment link from the caller is opened once through the platform URI
 * handler and then handed back as consumed. detectBillingBrand picks each card's look from its
 * name, and BillingMethodLogo draws it.
 */
package com.norravan.softphone.lk.presentation.screens.billing

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.norravan.softphone.core.model.lk.PaymentMethod
import com.norravan.softphone.core_ui.constants.Defaults
import com.norravan.softphone.core_ui.theme.Theme
import com.norravan.softphone.core_ui.views.clickables.DefaultButton
import torbeto.lk.generated.resources.Res
import torbeto.lk.generated.resources.lk_billing_amount_error
import torbeto.lk.generated.resources.lk_billing_enter_amount
import torbeto.lk.generated.resources.lk_billing_start
import org.jetbrains.compose.resources.stringResource

/**
 * Holds no state of its own, so the caller must feed each onUpdatePaymentAmount and
 * onSelectPaymentMethod result back in as paymentAmount and selectedPaymentMethodId, or the screen
 * will not change.
 */
@Composable
fun Billing(
    paymentAmount: String,
    paymentMethods: List<PaymentMethod>,
    selectedPaymentMethodId: Int?,
    paymentLinkToOpen: String?,
    onUpdatePaymentAmount: (String) -> Unit,
    onSelectPaymentMethod: (Int) -> Unit,
    onStartPayment: () -> Unit,
    onConsumePaymentLink: () -> Unit,
) {
    // Read here during composition because the LaunchedEffect block below is not composable and
    // cannot read CompositionLocal values.
    val uriHandler = LocalUriHandler.current

    // Keyed on the link, so the effect runs again only when the link value changes. A null link
    // returns at once. Setting the same link again without passing through null would not reopen
    // it.
    LaunchedEffect(paymentLinkToOpen) {
        val link = paymentLinkToOpen ?: return@LaunchedEffect
        uriHandler.openUri(link)
        // Called after opening so the caller can clear the link, which lets a later identical link
        // trigger the effect again.
        onConsumePaymentLink()
    }

    // toIntOrNull returns null for text such as "12.5", " 100" or numbers beyond the Int range.
    // Those all count as errors below unless the text is blank.
    val amount = paymentAmount.toIntOrNull()
    // An empty field is not an error; otherwise the amount must be a whole number from 10 to 15000.
    val amountError = paymentAmount.isNotBlank() && (amount == null || amount !in 10..15000)
    // Cards stay enabled while the field is empty or blank, because that is not an error.
    val methodsEnabled = !amountError
    // A non-null amount already implies non-blank, in-range text. For example, "150" with method
    // id 3 selected gives true, while "" or "5" gives false.
    val canPay = !amountError && amount != null && selectedPaymentMethodId != null

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Column(
            modifier = Modifier.padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(16.dp, 4.dp, 16.dp, 0.dp),
            ) {
                Text(
                    text = stringResource(Res.string.lk_billing_enter_amount),
                    modifier = Modifier.padding(end = 8.dp),
                )
                // The number keyboard is only an input hint, and pasted text can still be
                // non-numeric. The range check above is what catches that.
                OutlinedTextField(
                    value = paymentAmount,
                    onValueChange = onUpdatePaymentAmount,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(0.25f),
                    placeholder = { Text(text = "0") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    isError = amountError,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Theme.colors.primaryTextColor,
                        unfocusedTextColor = Theme.colors.primaryTextColor,
                        disabledTextColor = Theme.colors.primaryTextColor,
                        cursorColor = Color(0xFF2A7BA7),
                        errorCursorColor = Color(0xFFEB5757),
                        focusedContainerColor = Theme.colors.primaryBackgroundColor,
                        unfocusedContainerColor = Theme.colors.primaryBackgroundColor,
                        disabledContainerColor = Theme.colors.primaryBackgroundColor,
                        errorTextColor = Theme.colors.primaryTextColor,
                        errorContainerColor = Theme.colors.primaryBackgroundColor,
                        focusedBorderColor = Color(0xFF2A7BA7),
                        unfocusedBorderColor = Theme.colors.borderColorPrimary,
                        disabledBorderColor = Theme.colors.borderColorSecondary,
                        errorBorderColor = Color(0xFFEB5757),
                        focusedPlaceholderColor = Color(0xFF828282),
                        unfocusedPlaceholderColor = Color(0xFF828282),
                        disabledPlaceholderColor = Color(0xFF828282),
                        errorPlaceholderColor = Color(0xFF828282),
                    ),
                    shape = RoundedCornerShape(Defaults.primaryShape),
                )
            }
            // Shown only for the same condition that turns the field's border and cursor red.
            if (amountError) {
                Text(
                    text = stringResource(Res.string.lk_billing_amount_error),
                    modifier = Modifier.padding(start = 16.dp),
                    color = Color(0xFFEB5757),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // A card counts as selected by comparing ids, so no card is highlighted when the selected
        // id matches none of the methods.
        paymentMethods.forEach { method ->
            val selected = selectedPaymentMethodId == method.id
            // The disabled case is checked first, because the plain selected branch would
            // otherwise match. For example, if amount "5" is entered while a method is selected,
            // that card gets the secondary border instead of the accent border.
            val borderColor = when {
                !methodsEnabled && selected -> Theme.colors.borderColorSecondary
                selected -> Theme.colors.focusAccentColor
                else -> Theme.colors.borderColorPrimary
            }
            // Clicks are ignored while the amount is invalid, so the current selection stays as it
            // was until the amount is fixed.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = methodsEnabled) { onSelectPaymentMethod(method.id) },
                shape = RoundedCornerShape(Defaults.primaryShape),
                colors = CardDefaults.cardColors(
                    containerColor = Theme.colors.primaryBackgroundColor,
                ),
                border = BorderStroke(width = 1.dp, color = borderColor),
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    BillingMethodLogo(method = method, selected = selected, enabled = methodsEnabled)
                }
            }
        }

        // The button enables only through canPay, which needs a valid amount and some selected
        // method id.
        DefaultButton(
            modifier = Modifier.fillMaxWidth(),
            enabled = canPay,
            onClick = onStartPayment,
        ) {
            Text(text = stringResource(Res.string.lk_billing_start))
        }
    }
}

// Picks the logo style from keywords found in the method's name.
private fun detectBillingBrand(method: PaymentMethod): BillingBrand {
    val marker = method.name.lowercase()
    // Branches are tried in order, so a name holding keywords for two brands gets the earlier one.
    // For example, "SBP card" becomes SBP, and any name containing "yu" becomes YOOKASSA before
    // the card check runs.
    return when {
        marker.contains("сбп") || marker.contains("sbp") -> BillingBrand.SBP
        marker.contains("юkassa") || marker.contains("yookassa") || marker.contains("yukassa") || marker.contains("yu") -> BillingBrand.YOOKASSA
        marker.contains("карта") || marker.contains("card") || marker.contains("visa") || marker.contains("master") -> BillingBrand.CARD
        else -> BillingBrand.UNKNOWN
    }
}

@Composable
private fun BillingMethodLogo(
    method: PaymentMethod,
    selected: Boolean,
    enabled: Boolean,
) {
    // contentColor is used only by the CARD and UNKNOWN branches. The SBP and YOOKASSA badges keep
    // fixed colors whatever the enabled or selected state.
    val brand = detectBillingBrand(method)
    val contentColor = if (enabled) Color(0xFF2A7BA7) else Color(0xFF9E9E9E)
    when (brand) {
        BillingBrand.CARD -> {
            Row(
                modifier = Modifier.fillMaxWidth(0.82f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Three colored circles drawn before the method name.
                val dots = listOf(
                    Color(0xFF1A1F71),
                    Color(0xFFEB001B),
                    Color(0xFFF79E1B),
                )
                // The last dot, index 2, gets 8.dp end padding instead of 4.dp, which leaves a
                // wider gap before the text.
                dots.forEachIndexed { index, color ->
                    Box(
                        modifier = Modifier
                            .padding(end = if (index == 2) 8.dp else 4.dp)
                            .size(10.dp)
                            .background(color, CircleShape),
                    )
                }
                // Weight changes with selection only, while color changes with enabled state only.
                Text(
                    text = method.name,
                    color = contentColor,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // A fixed-size green badge whose label ignores method.name.
        BillingBrand.SBP -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.82f)
                    .height(30.dp)
                    .background(Color(0xFF1FAF5A), RoundedCornerShape(6.dp)),
                contentAlignment = Alignment.Center,
            ) {
                // The label text is fixed and is the same for every method mapped to this brand.
                Text(
                    text = "СБП",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }

        // A fixed-size yellow badge that, like SBP, does not reflect selection or enabled state.
        BillingBrand.YOOKASSA -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.82f)
                    .height(30.dp)
                    .background(Color(0xFFFFE600), RoundedCornerShape(6.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "ЮKassa",
                    color = Color(0xFF111111),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }

        // The fallback for names with no known keyword shows the raw name, and it has no fixed
        // width, unlike the other branches.
        BillingBrand.UNKNOWN -> {
            Text(
                text = method.name,
                color = contentColor,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
            )
        }
    }
}
