/*
 * Checks the breakpoints that ProvideWindowLayout applies to the width it is given: Compact below
 * 600 dp, Medium from 600 dp up to 839 dp, Expanded from 840 dp. The last step goes back down to a
 * narrow width to show the layout follows the width both ways.
 */
package com.norravan.superapp.designsystem.adaptive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class WindowLayoutTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun layoutFollowsTheWidthAcrossTheBreakpoints() {
        var width by mutableStateOf(599.dp)
        var seen: WindowLayout? = null
        rule.setContent {
            // requiredWidth forces the width even when the test window's constraints are narrower
            // or wider.
            Box(Modifier.requiredWidth(width)) {
                ProvideWindowLayout { seen = LocalWindowLayout.current }
            }
        }
        val expected = listOf(
            599.dp to WindowLayout.Compact,
            600.dp to WindowLayout.Medium,
            839.dp to WindowLayout.Medium,
            840.dp to WindowLayout.Expanded,
            360.dp to WindowLayout.Compact,
        )
        for ((w, layout) in expected) {
            width = w
            // Lets recomposition run after the width change before seen is read.
            rule.waitForIdle()
            assertEquals("width $w", layout, seen)
        }
    }
}
