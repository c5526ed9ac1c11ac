package com.gartaria.android.communicationapp.app.ui.device

import com.gartaria.android.communicationapp.AppLauncher
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.testing.createQuickMockProtocol
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceActivityTest {
    @After
    fun clear() = DeviceManager.getDefaultInstance().clear()

    @Test
    fun opens() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val tap = DeviceManager.getDefaultInstance().create(createQuickMockProtocol(), null)
        val screen = AppLauncher.open(BaseApplication.navigator.device(tap))!!
        AppLauncher.idle()
        println("TITLE " + screen.get().title + " " + screen.get().isFinishing)
        assertTrue(screen.get() is DeviceActivity)
    }
}
