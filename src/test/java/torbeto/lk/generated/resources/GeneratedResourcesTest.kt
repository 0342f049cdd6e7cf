/*
 * Cross-checks the generated Res accessors against the string records file they are built from.
 * Each non-empty line is split on '|' into kind, key and Base64 value; array values hold several
 * Base64 items separated by commas. Keys and decoded values must match what getString and
 * getStringArray return for every accessor. After that every drawable must decode, as a vector or
 * as a bitmap.
 */
package torbeto.lk.generated.resources

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.decodeToImageBitmap
import org.jetbrains.compose.resources.decodeToImageVector
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.getStringArray
import org.jetbrains.compose.resources.getSystemResourceEnvironment
import java.util.Base64
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class GeneratedResourcesTest {

    @Test
    fun everyAccessorReadsItsOwnRecordAndEveryDrawableDecodes() = runBlocking {
        val records = Res.readBytes("values/strings.commonMain.cvr").decodeToString().lines()
            .filter { it.isNotEmpty() }
            .map { it.split('|') }
        val decode = { b64: String -> Base64.getDecoder().decode(b64).decodeToString() }
        val strings = records.filter { it[0] == "string" }.associate { it[1] to decode(it[2]) }
        // Base64 text contains no commas, so splitting on ',' separates the items before each one
        // is decoded.
        val arrays = records.filter { it[0] == "string-array" }.associate { it[1] to it[2].split(',').map(decode) }

        // Equal key sets mean no record lacks an accessor and no accessor lacks a record.
        assertEquals(strings.keys, Res.allStringResources.keys)
        assertEquals(arrays.keys, Res.allStringArrayResources.keys)
        Res.allStringResources.forEach { (key, res) -> assertEquals(strings[key], getString(res), key) }
        Res.allStringArrayResources.forEach { (key, res) -> assertEquals(arrays[key], getStringArray(res), key) }
        assertEquals(12, getStringArray(Res.array.lk_months_nominative).size)
        assertEquals(7, getStringArray(Res.array.lk_calendar_weekdays_short).size)
        // Formatting with 77 must insert the number and leave no '%' placeholder in the text.
        val unknown = getString(Res.string.main_service_unknown, 77)
        assertTrue("77" in unknown && "%" !in unknown, unknown)

        val environment = getSystemResourceEnvironment()
        Res.allDrawableResources.forEach { (key, res) ->
            val bytes = getDrawableResourceBytes(environment, res)
            // Vector XML is recognised by its leading "<vector" tag; such files only need to
            // decode without throwing, while any other drawable must decode to a bitmap wider than
            // zero.
            if (bytes.decodeToString().trimStart().startsWith("<vector")) {
                bytes.decodeToImageVector(Density(1f))
            } else {
                assertTrue(bytes.decodeToImageBitmap().width > 0, key)
            }
        }
    }
}
