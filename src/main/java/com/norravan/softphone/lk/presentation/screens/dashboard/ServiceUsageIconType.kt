/*
 * Icon kinds for service usage rows: calls, SMS and internet.
 */
package com.norravan.softphone.lk.presentation.screens.dashboard

enum class ServiceUsageIconType { CALL, SMS, INTERNET }
