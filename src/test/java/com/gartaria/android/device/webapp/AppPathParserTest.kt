/*
 * Checks how AppPathParser maps a "$n/"-prefixed app path. $1, $2 and $5 become https URLs, $4
 * stays a bare app id, and $6 points into the Android assets. Empty, prefix-only, unknown-prefix
 * and plain-URL paths make url throw InvalidConfigAppException, while getURLWithDefault returns
 * the given default for them instead.
 */
package com.gartaria.android.device.webapp

import com.gartaria.android.device.webapp.exception.InvalidConfigAppException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test

class AppPathParserTest {

    @Test
    fun turnsEachPrefixIntoItsUrlOrAppId() {
        val urls = listOf("\$1/web.cloud.example/app", "\$2/user.cloud.example/register.html",
            "\$4/com.example.tapapp", "\$5/config.cloud.example/tap.json", "\$6/monitoring/index.html")
            .map { AppPathParser(it).url }
        assertEquals(listOf("https://web.cloud.example/app", "https://user.cloud.example/register.html",
            "com.example.tapapp", "https://config.cloud.example/tap.json",
            "file:///android_asset/monitoring/index.html"), urls)
        assertEquals(ConfigAppPathToUrl.PATH_PREFIX_ANDROID_ASSET, AppPathParser("\$4/com.example.tapapp").type)
    }

    @Test
    fun givesTheDefaultForAnEmptyOrInvalidPath() {
        for (path in listOf("", "\$2/", "\$9/user.cloud.example", "https://user.cloud.example")) {
            assertEquals("https://www.company.example", AppPathParser(path).getURLWithDefault("https://www.company.example"))
            try {
                AppPathParser(path).url
                fail("no error for $path")
            } catch (e: InvalidConfigAppException) {
            }
        }
        // The default passes through as given, null included.
        assertNull(AppPathParser("\$3/x").getURLWithDefault(null))
    }
}
