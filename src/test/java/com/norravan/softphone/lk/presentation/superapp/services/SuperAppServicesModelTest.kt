/*
 * Checks how serviceCategories builds cards for a snapshot that has no categories: it falls back
 * to a single card built from the raw records, counting only telephony records and using a phone
 * number as its subtitle.
 */
package com.norravan.softphone.lk.presentation.superapp.services

import com.norravan.softphone.core.model.lk.LkAccount
import com.norravan.softphone.core.model.lk.MainSnapshot
import com.norravan.softphone.core.model.lk.ServiceNumber
import org.junit.Test
import kotlin.test.assertEquals

class SuperAppServicesModelTest {
    @Test
    fun withoutCategoriesTheNumberCardsCountOnlyTelephonyRecords() {
        val records = listOf(record(1, SERVICE_TYPE_TELEPHONY), record(2, SERVICE_TYPE_ESIM_TOURIST))
        val snapshot = MainSnapshot(LkAccount(1, 1, "0", "RUB"), emptyList(), records)

        val card = snapshot.serviceCategories().single()
        // record(1) has phone "7495000000" + "1" = "74950000001", the only telephony record, so
        // the card must count one record and show that phone.
        assertEquals(records.ofNumberCategory(card.typeId).size to "74950000001", card.count to card.subtitle)
    }

    /**
     * Builds a record whose phone ends in its id; every field the test does not check is left
     * empty or zero.
     */
    private fun record(id: Int, serviceTypeId: Int) = ServiceNumber(
        id = id, phone = "7495000000$id", displayName = "", didFormatted = "", currency = "RUB",
        serviceTypeId = serviceTypeId, ndcTypeId = 2, regionName = null, tariffConnectedDate = null, tariffName = "",
        tariffPrice = 0.0, tariffPeriodKey = null, isDeactivated = false, options = emptyList(),
        callPackages = emptyList(), smsPackages = emptyList(), internetPackages = emptyList(),
    )
}
