/*
 * Names the three kinds of bottom sheet on the roaming screen.
 */
package com.norravan.softphone.lk.presentation.screens.roaming

enum class RoamingBottomSheetType {
  HELP,
  FROM,
  TO,
}
