/*
 * Four bottom-tab routes; each route string repeats the constant name exactly.
 */
package com.norravan.softphone.lk.navigation

enum class BottomTabRoute(val route: String) {
    DashboardStack("DashboardStack"),
    Details("Details"),
    Roaming("Roaming"),
    MoreStack("MoreStack"),
}
