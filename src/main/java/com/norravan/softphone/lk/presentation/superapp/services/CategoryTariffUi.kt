/*
 * Display values for a category tariff; price may be null, caption cannot.
 */
package com.norravan.softphone.lk.presentation.superapp.services

data class CategoryTariffUi(val price: String?, val stateCaption: String)
