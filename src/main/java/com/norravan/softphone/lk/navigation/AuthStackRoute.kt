/*
 * Single auth stack route, Login, whose route string equals its name.
 */
package com.norravan.softphone.lk.navigation

enum class AuthStackRoute(val route: String) {
    Login("Login"),
}
