/*
 * Builds a notification through NotificationBuilder from string resource ids. It checks that the
 * ticker text and the first action's title come back as those resources resolved to their
 * default-locale texts.
 */
package com.gartaria.android.applibrary.services

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.gartaria.android.communicationapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationBuilderTest {
    @Test
    fun resolvesTickerAndActionTitlesFromResources() {
        val context = RuntimeEnvironment.getApplication()
        val notification = NotificationBuilder(context)
            .setTicker(R.string.app_name)
            .addIntentAction(0, R.string.gartaria_404_not_found, Intent())
            .build()
        assertEquals("TAP Communication", notification.tickerText.toString())
        assertEquals("Not found", notification.actions[0].title.toString())
    }
}
