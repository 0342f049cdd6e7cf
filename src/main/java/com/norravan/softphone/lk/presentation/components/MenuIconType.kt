/*
 * Icon kinds that a menu entry can show, from PROFILE to EXIT.
 */
package com.norravan.softphone.lk.presentation.components

enum class MenuIconType { PROFILE, WALLET, HELP, ABOUT, QR, SOFTPHONE, EXIT }
