/*
 * Two auth-flow stack routes; each route string matches its constant name.
 */
package com.norravan.softphone.lk.navigation

enum class AuthFlowStackRoute(val route: String) {
    AuthStack("AuthStack"),
    MainStack("MainStack"),
}
