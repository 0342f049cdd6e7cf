/*
 * Names three root destinations; declaration order gives INIT, AUTH and MAIN ordinals 0 to 2.
 */
package com.norravan.softphone.lk.presentation

enum class RootDestination {
    INIT,
    AUTH,
    MAIN
}
