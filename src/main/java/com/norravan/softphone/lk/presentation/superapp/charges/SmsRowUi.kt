/*
 * One SMS row for detailing, sharing time and cost through DetailingRowUi.
 */
package com.norravan.softphone.lk.presentation.superapp.charges

data class SmsRowUi(
    override val time: String,
    override val cost: String,
    val source: String,
    val destination: String,
    val segments: Int?,
) : DetailingRowUi
