/*
 * Six dashboard stack routes whose route strings copy the constant names; the strings are
 * literals, so renaming a constant leaves its string unchanged.
 */
package com.norravan.softphone.lk.navigation

enum class DashboardStackRoute(val route: String) {
    Dashboard("Dashboard"),
    ServicesList("ServicesList"),
    ServiceRecords("ServiceRecords"),
    ServicesToOneNumber("ServicesToOneNumber"),
    ServicesToSetupForOneNumber("ServicesToSetupForOneNumber"),
    TariffsToSetupForOneNumber("TariffsToSetupForOneNumber"),
}
