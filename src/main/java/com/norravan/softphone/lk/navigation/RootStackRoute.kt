/*
 * Two root stack routes, Init and AuthFlowStack, with matching route strings.
 */
package com.norravan.softphone.lk.navigation

enum class RootStackRoute(val route: String) {
    Init("Init"),
    AuthFlowStack("AuthFlowStack"),
}
