/*
 * Tests the device registry: creating a device from a mock transport through
 * AsyncDeviceFactoryTask, the progress codes and stream events that creation emits, the error
 * reported when connecting fails, and registering, replacing, removing and clearing devices by
 * tag. The factory tests go through runFactory, so the shared outcome list holds the callback
 * calls in order: "start" first, then the device or the error. ProtocolDeviceFactory registers
 * into the process-wide default DeviceManager, so those tests look there and clear it. The
 * remaining tests use a private instance made per test.
 */
package com.gartaria.android.device.device.impl.manager

import android.os.Looper
import com.gartaria.android.communication.client.impl.protocol.exception.ConnectionException
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.communication.client.impl.testing.MockProtocolFactory
import com.gartaria.android.device.device.api.exception.UnknownDeviceException
import com.gartaria.android.device.device.impl.DeviceFactory
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.factory.AsyncDeviceFactoryTask
import com.gartaria.android.device.device.impl.factory.ProtocolDeviceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceManagerTest {
    private val manager = DeviceManager.newInstance()
    /**
     * Records the callback calls in arrival order, so index 0 is "start" and index 1 is the
     * created device or the thrown error.
     */
    private val outcome = mutableListOf<Any>()
    private val callback = object : AsyncDeviceFactoryTask.ICallback {
        override fun onStart() { outcome.add("start") }
        override fun onSuccess(device: GartaRiaDevice) { outcome.add(device) }
        override fun onError(e: Throwable) { outcome.add(e) }
    }

    /**
     * get() blocks until the factory has run on the background thread. Idling the main looper then
     * runs the callbacks queued there, so outcome is filled before the asserts.
     */
    private fun runFactory(factory: DeviceFactory) {
        val task = AsyncDeviceFactoryTask(RuntimeEnvironment.getApplication(), callback)
        task.execute(factory).get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun createsAndRegistersADeviceOnTheAppsMockTransportWithProgress() {
        val progress = mutableListOf<CreateDeviceProgressCode>()
        manager.setProgressListener { progress.add(it) }
        runFactory(DeviceFactory { context ->
            // The MOCK transport of the connect dialog: the default mock device, without its delay
            manager.create(MockProtocolFactory().create(context).apply { connectDelay = 0 })
        })

        val device = outcome[1] as GartaRiaDevice
        assertEquals("start", outcome[0])
        assertTrue(device.isConnected)
        // The tag and app name come from the default mock device's answers. manager.get returning
        // this same object shows that create registered it under that tag.
        assertEquals("MOCKTAP0001", device.tag)
        assertSame(device, manager.get("MOCKTAP0001"))
        assertEquals("TestApp", device.appName)
        // Creation reports five steps in this order: connecting, connected, start and end of
        // reading the basic info, then registration.
        assertEquals(listOf(CreateDeviceProgressCode.CONNECTING_TO_DEVICE, CreateDeviceProgressCode.CONNECTED_TO_DEVICE,
            CreateDeviceProgressCode.READ_BASIC_DEVICE_INFO_START, CreateDeviceProgressCode.READ_BASIC_DEVICE_INFO_END,
            CreateDeviceProgressCode.DEVICE_REGISTERED), progress)
    }

    @Test
    fun theProtocolFactoryOfTheConnectDialogCreatesAndRegistersTheDevice() {
        val factory = ProtocolDeviceFactory(MockProtocolFactory())
        // replay() keeps every event, and connect() subscribes before the factory runs, so no
        // event emitted during creation is lost. take(5) below reads back the first five ids.
        val events = factory.eventStreams.map { it.id }.replay().apply { connect() }
        runFactory(factory)

        val device = outcome[1] as GartaRiaDevice
        // ProtocolDeviceFactory registers into the default DeviceManager, not the test's own
        // instance, so the device is looked up there.
        assertSame(device, DeviceManager.getDefaultInstance().get("MOCKTAP0001"))
        assertEquals(listOf(CreateDeviceProgressCode.CONNECTING_TO_DEVICE, CreateDeviceProgressCode.CONNECTED_TO_DEVICE,
            CreateDeviceProgressCode.READ_BASIC_DEVICE_INFO_START, CreateDeviceProgressCode.READ_BASIC_DEVICE_INFO_END,
            CreateDeviceProgressCode.DEVICE_REGISTERED), events.take(5).toList().blockingGet())
        // The default instance outlives this test. Clearing it keeps the tag from leaking into
        // other tests, such as the empty-registry check in aFactoryThatFailsReportsItsError.
        DeviceManager.getDefaultInstance().clear()
    }

    @Test
    fun aFactoryThatFailsReportsItsError() {
        // The factory's connect fails, so onError gets a ConnectionException after onStart and
        // nothing lands in the default registry.
        runFactory(ProtocolDeviceFactory(MockProtocolFactory.willFailConnect(0)))
        assertEquals("start", outcome[0])
        assertTrue(outcome[1] is ConnectionException)
        assertTrue(DeviceManager.getDefaultInstance().devices.isEmpty())
    }

    @Test
    fun registersGetsRemovesAndClearsDevicesByTag() {
        val removed = mutableListOf<GartaRiaDevice>()
        // Collects each device the manager drops, whether it was replaced under its tag or
        // removed.
        manager.addListener(DeviceManager.OnDeviceRemovedListener { removed.add(it) })
        val first = device("a")
        manager.registerDevice(first)
        manager.registerDevice(device("b"))
        assertSame(first, manager.get("a"))

        // Another device under a used tag replaces the first one
        val second = device("a")
        manager.registerDevice(second)
        assertEquals(listOf(first), removed)
        assertSame(second, manager.get("a"))

        manager.remove(second)
        assertEquals(listOf(first, second), removed)
        // The AssertionError is not an UnknownDeviceException, so it escapes the catch and fails
        // the test if get still finds the tag.
        try {
            manager.get("a")
            throw AssertionError("removed device still registered")
        } catch (e: UnknownDeviceException) {
        }
        // Unlike get, getIfExists answers a missing tag with null.
        assertNull(manager.getIfExists("a"))

        manager.clear()
        assertTrue(manager.devices.isEmpty())
    }

    /**
     * Builds a device over a bare MockProtocol, never connected, and sets the tag afterwards. Two
     * calls with one tag give distinct objects, which the replacement check relies on.
     */
    private fun device(tag: String) = GartaRiaDevice.fromProtocol(MockProtocol()).apply { this.tag = tag }
}
