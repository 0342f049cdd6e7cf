/*
 * Single main stack route, BottomTabs, with a matching route string.
 */
package com.norravan.softphone.lk.navigation

enum class MainStackRoute(val route: String) {
    BottomTabs("BottomTabs"),
}
