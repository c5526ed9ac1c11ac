/*
 * Exercises firmware version parsing and ordering. fromString reads "major.minor" with an optional
 * trailing date, toString shows that date in parentheses, and isGreaterOrEqual compares numbers
 * against either another version or a string. Malformed text must throw
 * InvalidGartaRiaVersionFormat, while fromStringSafe(null) falls back to 1.0.
 */
package com.gartaria.android.core.versionning

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GartaRiaVersionTest {
    @Test
    fun parsesAndComparesFirmwareVersions() {
        // The date after the space is kept apart from the numbers, so it does not take part in the
        // comparisons below.
        val version = GartaRiaVersion.fromString("3.9 2021-06-01")
        assertEquals("3.9 (2021-06-01)", version.toString())
        assertTrue(version.isBeta)
        assertTrue(version.isGreaterOrEqual(GartaRiaVersion(3, 8)))
        assertFalse(version.isGreaterOrEqual(GartaRiaVersion(4, 0)))
        // Numbers, not text: 3.10 is above 3.9 and 10.0 above 3.9.
        assertFalse(version.isGreaterOrEqual("3.10"))
        assertTrue(GartaRiaVersion(10, 0).isGreaterOrEqual("3.9"))
    }

    @Test
    fun refusesMalformedVersionsAndFallsBackToOnePointZero() {
        // Both a missing minor part and a non-numeric minor must be refused. The AssertionError is
        // thrown only if parsing wrongly succeeds, and it is not swallowed because the catch takes
        // only the format exception.
        for (text in listOf("3", "3.x")) {
            try {
                GartaRiaVersion.fromString(text)
                throw AssertionError("parsed $text")
            } catch (expected: InvalidGartaRiaVersionFormat) {
            }
        }
        assertEquals(GartaRiaVersion(1, 0), GartaRiaVersion.fromStringSafe(null))
    }
}
