/*
 * Tests FirmwareUpdater's three sources of update data, the TAP's compatibility check and the
 * upload. CloudHosts starts the cloud and S3 servers once for the class and points the app at them
 * through system properties. Each source is a SourceFileProvider: loadSourceFile fills it, and the
 * update later reads its data(). Observables go through ran, which waits until they terminate.
 * mockTap is connected as each test instance is built, while the compatibility and upload tests
 * use TAPs served by TapDeviceTcpServer and reached over a socket.
 */
package com.gartaria.android.communicationapp.app.core

import android.net.Uri
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.component.UIProgressState
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.testing.createQuickMockProtocol
import com.gartaria.android.device.testing.waitFor
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import com.gartaria.android.tapcloudplatform.service.auth.SignUpBody
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import com.gartaria.android.communicationapp.CloudHosts
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** The firmware update's sources (cloud package, S3, local file), the TAP's compatibility check and the upload. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdaterTest {
    companion object {
        /**
         * As a class rule, the servers start before the first test and stop after the last; withS3
         * adds the S3 server.
         */
        @get:ClassRule @JvmStatic val hosts = CloudHosts(withS3 = true)
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * 5000 bytes in a repeating pattern, so a truncated or shifted copy fails assertArrayEquals.
     */
    private val image = ByteArray(5000) { (it * 7).toByte() }
    private val mockTap = GartaRiaDevice.fromProtocol(createQuickMockProtocol()).apply { connect() }

    /** Subscribed as a step does: the work on a background thread, then the main looper run until it ends. */
    private fun <T> Observable<T>.ran(): TestObserver<T> =
        subscribeOn(Schedulers.io()).test().apply { waitFor<Any> { takeIf { isTerminated } } }

    /**
     * Each call makes a new updater, so only the provider carries loaded data from one call to the
     * next.
     */
    private fun loaded(provider: FirmwareUpdater.SourceFileProvider): TestObserver<UIProgressState> =
        FirmwareUpdater(mockTap).apply { sourceFileProvider = provider }.loadSourceFile(context).ran()

    @Test
    fun fetchesTheLatestFirmwareOfTheTapFromTheCloud() {
        // The cloud source needs a logged-in account and a registered TAP, so the test signs up,
        // logs in and adds MOCKTAP0001 to the cloud.
        BaseApplication.tapCloudApi.authService.signUp(SignUpBody("ann@example.org", "secret")).execute()
        BaseApplication.tapCloudApi.login("ann@example.org", "secret")
        hosts.cloud.addDevice("MOCKTAP0001", "KEY-1")
        val provider = FirmwareUpdater.FirmwareUpdateServerProvider(mockTap)
        // With no firmware on the cloud yet, the load fails and the provider keeps no data.
        loaded(provider).assertError { it.message!!.startsWith("No firmware update latest") }
        assertNull(provider.data())

        // Once a firmware exists on the cloud, the same provider object loads it.
        hosts.cloud.addFirmware("1.101", image)
        loaded(provider).assertComplete()
        assertArrayEquals(image, provider.data())
    }

    @Test
    fun fetchesTheLatestFirmwareOfTheTapFromS3() {
        loaded(FirmwareUpdater.S3FileProvider(mockTap)).assertError { it.message == "No update available for this device" }

        // The object key is made of the TAP's identifier MOCKTAP0001 and the name latest.izsp;
        // before this put, the S3 provider finds nothing.
        hosts.s3.putObject("firmware-updates.example", "tap-firmware-update/MOCKTAP0001/latest.izsp", image)
        val provider = FirmwareUpdater.S3FileProvider(mockTap)
        val progress = loaded(provider).apply { assertComplete() }.values().last()
        // The last progress value reports all 5000 bytes read out of 5000.
        assertEquals(listOf(5000L, 5000L), listOf(progress.progress, progress.max))
        assertArrayEquals(image, provider.data())
    }

    @Test
    fun takesTheTapEntryOfAFirmwarePackageAndRefusesAPackageWithoutIt() {
        // Builds an in-memory zip of the given entries and reopens it for reading, since
        // unzipTapUdpateData takes a ZipInputStream.
        fun zip(vararg entries: Pair<String, ByteArray>) = ZipInputStream(ByteArrayInputStream(ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip -> entries.forEach { (name, data) -> zip.putNextEntry(ZipEntry(name)); zip.write(data) } }
        }.toByteArray()))
        val provider = FirmwareUpdater.FirmwareUpdateServerProvider(mockTap)

        // Entries it doesn't know, such as readme, are skipped; tapnlink.izsp and adp are kept by
        // name.
        val data = provider.unzipTapUdpateData(zip("readme" to byteArrayOf(1), "tapnlink.izsp" to image, "adp" to byteArrayOf(2)))
        assertArrayEquals(image, data.tapnlink)
        assertArrayEquals(byteArrayOf(2), data.adp)
        // A package that has adp but no tapnlink.izsp is refused with this message.
        val refused = assertThrows(Exception::class.java) { provider.unzipTapUdpateData(zip("adp" to image)) }
        assertEquals("Received an invalid firmware update package file. Please try again later.", refused.message)
    }

    @Test
    fun refusesATapTooOldOrWithoutSinglePacketStore() {
        // The mock TAP answers the single-packet store's info as not implemented (0xA1)
        val tooOld = assertThrows(FirmwareUpdateNotAvailable::class.java) { FirmwareUpdater(mockTap).checkTapCompatibility() }
        assertTrue(tooOld.message!!.endsWith("The current firmware version is too old."))
        assertEquals("1.100", FirmwareUpdater(mockTap).getCurrentVersion())

        // The last of the four bytes at /1024//81 decides: 0 must be refused for lacking a
        // single-packet store, 1 must pass that check.
        for ((state, refused) in listOf(0 to true, 1 to false)) {
            TapDeviceTcpServer(TapDevice(resources = mapOf("/1024//81" to byteArrayOf(0, 0, 0, state.toByte())))).use { server ->
                val tap = GartaRiaDevice.fromProtocol(SocketProtocolFactory.createFromIp("127.0.0.1", server.port).create(context))
                tap.connect()
                val error = runCatching { FirmwareUpdater(tap).checkTapCompatibility() }.exceptionOrNull()
                assertEquals(refused, error?.message?.endsWith("This device does not have a Single Packet storage.") == true)
                tap.disconnect()
            }
        }
    }

    @Test
    fun appliesALocalFirmwareFileToTheTapThroughItsSinglePacketStore() {
        // A packet gives its length less 4 at byte 4
        val packet = image.copyOf(1000).apply { this[4] = (996 shr 8).toByte(); this[5] = 996.toByte() }
        // Bytes 4 and 5 of the packet hold 996 big-endian (3 and 228), so the whole 1000-byte file
        // is a single packet.
        val file = File(context.cacheDir, "tap.izsp").apply { writeBytes(packet) }
        val device = TapDevice()
        TapDeviceTcpServer(device).use { server ->
            val tap = GartaRiaDevice.fromProtocol(SocketProtocolFactory.createFromIp("127.0.0.1", server.port).create(context))
            tap.connect()
            val updater = FirmwareUpdater(tap)
            // Without a loaded source the update fails at once.
            updater.runFirmwareUpdate().ran().assertError { it.message == "Please provide update data" }

            updater.sourceFileProvider = FirmwareUpdater.LocalFileProvider(Uri.fromFile(file))
            updater.loadSourceFile(context).ran().assertComplete()
            val progress = updater.runFirmwareUpdate().ran().apply { assertComplete() }.values()
            // 1000 bytes go in 6 chunks of at most 192, each reported, then the run, then the end
            assertEquals((1..6).map { it.toLong() } + 6L, progress.dropLast(1).map { it.progress })
            assertEquals("Running update on the firmware...", progress[6].message)
            assertEquals("Firmware update done", progress.last().message)
            // The device executed exactly one packet, byte for byte the file.
            assertArrayEquals(packet, device.executedPackets.single())
            // The upload ran encrypted with a new session key
            assertTrue(device.sessionKey != null)
            tap.disconnect()
        }
    }
}
