/*
 * Five routes of the More stack; route strings equal constant names.
 */
package com.norravan.softphone.lk.navigation

enum class MoreStackRoute(val route: String) {
    More("More"),
    Profile("Profile"),
    Billing("Billing"),
    Help("Help"),
    About("About"),
}
