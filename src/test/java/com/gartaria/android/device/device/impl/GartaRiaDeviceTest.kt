/*
 * Tests the device services and helpers against mocks. memory() turns a MockProtocol into a store
 * keyed by request path, so each put can be read back by the matching get, and roundTrip checks
 * that both calls used the expected path. The other tests cover reboot and factory reset,
 * configuration state, batched commands with per-call fallback, chunked single-packet upload with
 * retries and a CRC, and target variables and bundles on a TCP-served TAP. requests and lastPath
 * are filled by the record extension declared beside DeviceAuthTest.
 */
package com.gartaria.android.device.device.impl

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.content
import com.gartaria.android.communication.client.impl.model.error
import com.gartaria.android.communication.client.impl.model.ok
import com.gartaria.android.communication.client.impl.model.toLogString
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.core.algo.crc.CRC
import com.gartaria.android.core.filter.Filter
import com.gartaria.android.core.kaitai.TapStreamReader
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.impl.config.Bundle
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.config.VariableConfig
import com.gartaria.android.device.device.impl.converter.readSinglePacketChunk
import com.gartaria.android.device.device.impl.model.CloudPlatform
import com.gartaria.android.device.device.impl.model.DataLogOption
import com.gartaria.android.device.device.impl.model.FirmwareState
import com.gartaria.android.device.device.impl.model.GPIOMode
import com.gartaria.android.device.device.impl.model.LoraConfig
import com.gartaria.android.device.device.impl.model.SerialSettings
import com.gartaria.android.device.device.impl.model.SinglePacket
import com.gartaria.android.device.device.impl.model.TapnpassProtocolConfiguration
import com.gartaria.android.device.device.impl.model.TargetSerialModbusProtocolConfiguration
import com.gartaria.android.device.device.impl.model.VariableMeta
import com.gartaria.android.device.device.impl.model.VariableType
import com.gartaria.android.device.device.impl.model.WifiMode
import com.gartaria.android.device.device.impl.response.DeviceResponseError
import com.gartaria.android.device.device.impl.singlepacket.SinglePacketProgress
import com.gartaria.android.device.device.impl.singlepacket.SinglePacketSplitter
import com.gartaria.android.device.device.impl.singlepacket.SinglePacketStoreLoader
import com.gartaria.android.device.device.api.service.definition.DeviceService
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.testing.mapMultiRequest
import com.gartaria.android.device.testing.mapResponse
import com.gartaria.android.device.testing.protocol
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import io.reactivex.Observable
import org.eclipse.leshan.tlv.Tlv
import org.eclipse.leshan.tlv.TlvEncoder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A device that keeps what is written to a path and answers reads of that path with it (a bodiless POST executes). */
fun MockProtocol.memory(store: MutableMap<String, ByteArray>) = apply {
    // Filter { false } makes this mapping answer every request. Any non-GET returns ok and stores
    // its payload only when it is non-empty, so a bodiless POST acts as an execute without erasing
    // stored data. A GET returns the stored bytes, or status 0xA1 if the path was never written.
    mapResponse(Filter { false }, MockProtocol.ResponseBuilder {
        val frame = tapRequestConverter.decode(it)
        val path = frame.header.path.toLogString()
        tapResponseConverter.encode(
            if (frame.header.methodType != TapRequestFrame.MethodType.GET) TapResponseFrame.ok().also { if (frame.payload.isNotEmpty()) store[path] = frame.payload }
            else store[path]?.let { body -> TapResponseFrame.content(body) } ?: TapResponseFrame.error(0xA1u))
    })
}

@RunWith(RobolectricTestRunner::class)
class GartaRiaDeviceTest {
    private val requests = mutableListOf<TapRequestFrame>()
    private val store = mutableMapOf<String, ByteArray>()
    /**
     * A bare MockProtocol, unlike the default mock in DeviceAuthTest, so each test maps the
     * responses it needs.
     */
    private val mock = MockProtocol().setConnectDelay(0).setDisconnectDelay(0).record(requests)
    private val device = GartaRiaDevice.fromProtocol(mock)
    private val s = device.service
    /**
     * A getter, re-evaluated on each access, so it follows the latest recorded request.
     */
    private val lastPath get() = requests.last().header.path.toLogString()

    @Before
    fun connect() {
        device.connect()
    }

    /**
     * Values are compared through toString, so models are matched by their printed form. lastPath
     * is checked after both the write and the read to prove the get used the same path as the put.
     */
    private fun <T> roundTrip(path: String, value: T, write: (T) -> TapCall<Unit, T>, read: () -> TapCall<T, Unit>) {
        write(value).execute().successful()
        assertEquals(path, lastPath)
        assertEquals(value.toString(), read().get().toString())
        assertEquals(path, lastPath)
    }

    @Test
    fun readsAndWritesConfigurationThroughTheServices() {
        mock.memory(store)
        roundTrip("/1024//9", "MyApp", { s.gartaria.putAppName(it) }, { s.gartaria.getAppName() })
        roundTrip("/1024//34", 300u, { s.gartaria.putHostInactivityPeriod(it) }, { s.gartaria.getHostInactivityPeriod() })
        // 300 is stored big-endian in two bytes: 1 * 256 + 44 = 300, which pins the wire width of
        // the inactivity period.
        assertArrayEquals(byteArrayOf(1, 44), store["/1024//34"])
        roundTrip("/1024//42", 100000u, { s.scram.putHashIteration(it) }, { s.scram.getHashIteration() })
        roundTrip("/1024//77", "pool.ntp.org", { s.time.putNtpServer(it) }, { s.time.getNtpServer() })
        roundTrip("/1024//16", "wifikey", { s.wifi.putKey(it) }, { s.wifi.getKey() })
        roundTrip("/1024//50", "broker.local", { s.mqtt.putBrokerHostname(it) }, { s.mqtt.getBrokerHostname() })
        roundTrip("/1024//26", CloudPlatform.GARTARIA, { s.cloud.putPlatform(it) }, { s.cloud.getPlatform() })
        roundTrip("/1031//2", DataLogOption(qos = true, autorun = true), { s.datalog.putOptions(it) }, { s.datalog.getOptions() })
        // The serial Modbus target configuration and the Tapnpass configuration share "/1027//21",
        // and each round trip checks only its own converter.
        roundTrip("/1027//21", TargetSerialModbusProtocolConfiguration(TargetSerialModbusProtocolConfiguration.Modbus(5u, true),
            TargetSerialModbusProtocolConfiguration.Serial(9600u, SerialSettings.PhysicalPort.RS485, SerialSettings.StopBits.ONE,
                SerialSettings.BitParity.EVEN, SerialSettings.DataBits._8, SerialSettings.HandshakeDelimiter.CR_LF,
                SerialSettings.HardwareFlowControl.NONE, 100u)),
            { s.target.putSerialModbusConfiguration(it) }, { s.target.getSerialModbusConfiguration() })
        roundTrip("/1027//21", TapnpassProtocolConfiguration(TapnpassProtocolConfiguration.Modbus(3u),
            TapnpassProtocolConfiguration.Serial(19200u, true, false, SerialSettings.PhysicalPort.USB, SerialSettings.StopBits.TWO,
                SerialSettings.BitParity.NONE, SerialSettings.DataBits._7, SerialSettings.HandshakeDelimiter.LF,
                SerialSettings.HardwareFlowControl.RTS, 50u), TapnpassProtocolConfiguration.Usb(listOf())),
            { s.tapnpass.putProtocolConfiguration(it) }, { s.tapnpass.getProtocolConfiguration() })
        // Instance resources put the id in the middle of the path: group 2's name is "/1025/2/0",
        // and variable 3's type and meta are "/1029/3/1" and "/1029/3/8".
        roundTrip("/1025/2/0", "admins", { s.group.putName(2u, it) }, { s.group.getName(2u) })
        roundTrip("/1024//66", 4u, { s.jvm.putProfileId(it) }, { s.jvm.getProfileId() })
        roundTrip("/1024//91", LoraConfig(classA = true, singlePacketEnabled = true), { s.lora.putConfig(it) }, { s.lora.getConfig() })
        roundTrip("/1028/1/4", "sensors", { s.bundle.putName(1u, it) }, { s.bundle.getName(1u) })
        roundTrip("/1029/3/1", VariableType(VariableType.Domain.TARGET, VariableType.Data.UINT16), { s.variable.putType(3u, it) }, { s.variable.getType(3u) })
        roundTrip("/1029/3/8", VariableMeta("temp", "°C"), { s.variable.putMeta(3u, it) }, { s.variable.getMeta(3u) })

        // Read-only values are seeded straight into the store. The six address bytes come back as
        // uppercase hex pairs joined by colons, and the GPIO byte 3 decodes to OUTPUT_PUSH_PULL.
        store["/3//2"] = "SN42".toByteArray()
        assertEquals("SN42", s.device.getSerialNumber().get())
        store["/1024//22"] = byteArrayOf(0xAA.toByte(), 0xBB.toByte(), 1, 2, 3, 4)
        assertEquals("AA:BB:01:02:03:04", s.ble.getAddress().get())
        store["/1029/7/4"] = byteArrayOf(3)
        assertEquals(GPIOMode.OUTPUT_PUSH_PULL, s.gpio.getGpioMode(7u).get())
        // Looking a service up by its interface class returns the same instance as the field on
        // device.service.
        assertEquals(s.gpio, device.service(com.gartaria.android.device.device.api.service.definition.GpioService::class.java))
    }

    @Test
    fun rebootsResetsAndEntersConfigurationMode() {
        mock.memory(store)
        // Changing the Wi-Fi mode flags the device as needing a reboot. reboot() sends to "/3//4"
        // and clears the flag, and factoryReset sends to "/3//5".
        s.wifi.putMode(WifiMode.NETWORK).execute().successful()
        assertTrue(device.isRebootRequired)
        device.reboot()
        assertEquals("/3//4", lastPath)
        assertFalse(device.isRebootRequired)
        device.factoryReset()
        assertEquals("/3//5", lastPath)

        // With the firmware state seeded as NORMAL, setupConfigState writes the version
        // "255.255.65535" to "/1024//10". applyConfig then ends with a POST, after which the
        // config version reads back as "1.2.3" and isConfigured is true.
        store["/5//3"] = ConverterMapping.firmwareState.encode(FirmwareState.NORMAL)
        device.configurator.setupConfigState()
        assertEquals("255.255.65535", ConverterMapping.stringVersion.decode(store["/1024//10"]!!))
        device.configurator.applyConfig("1.2.3")
        assertEquals(TapRequestFrame.MethodType.POST, requests.last().header.methodType)
        assertEquals("1.2.3", s.gartaria.getConfigVersion().get())
        assertTrue(device.configurator.isConfigured())
    }

    @Test
    fun batchesRequestsFallingBackOneByOneAndCachesResults() {
        mock.mapResponse(DeviceService.R.getSerialNumber, "SN42").mapResponse(InterfaceService.R.getAppName, "App")
        // With batch support mapped, the three calls leave as a single request on "/1024//89".
        // getAppPath has no mapping, so its item carries status 0xA1 while the others succeed, and
        // the successful values are cached as serialNumber and appName.
        mock.mapMultiRequest()
        val batch = device.commands(s.device.getSerialNumber(), s.gartaria.getAppName(), s.gartaria.getAppPath())
        assertEquals(1, requests.size)
        assertEquals("/1024//89", lastPath)
        val items = batch.body()
        assertEquals("SN42", items[0].body())
        assertEquals(0xA1u, items[2].status)
        assertEquals("SN42", device.serialNumber)
        assertEquals("App", device.appName)

        // A device without batches answers 0xA1: each call then goes alone
        store["/3//2"] = "SN42".toByteArray()
        store["/1024//9"] = "App".toByteArray()
        // plain is backed only by memory(), and its results must still come back in call order
        // with the stored values.
        val plain = GartaRiaDevice.fromProtocol(MockProtocol().setConnectDelay(0).memory(store))
        plain.connect()
        val one = plain.commands(plain.service.device.getSerialNumber(), plain.service.gartaria.getAppName()).body()
        assertEquals(listOf("SN42", "App"), one.map { it.body() })
        assertEquals("Tap", GartaRiaDevice.fromProtocol(mock).appName)
    }

    @Test
    fun uploadsASinglePacketInChunksWithRetriesThenExecutesIt() {
        // Chunk offsets count 16-byte units, so each chunk's data is copied to offset * 16. stored
        // has 512 bytes, the next multiple of 16 above 500.
        val packet = ByteArray(500) { it.toByte() }
        val stored = ByteArray(512)
        var busy = 1
        // busy starts at 1, so only the first chunk request is refused with 0xA3 and must be
        // retried. This is why four requests are seen on "/1024//82" for three chunks.
        mock.answer("/1024//82") {
            if (busy-- > 0) return@answer TapResponseFrame.error(0xA3u)
            val chunk = TapStreamReader(it.payload).readSinglePacketChunk()
            chunk.data.copyInto(stored, chunk.offset.toInt() * 16)
            TapResponseFrame.ok()
        }.memory(store)
        val progress = device.sendSinglePacket(packet).toList().blockingGet()

        // Progress emits one item per chunk, then a final item with the same counts and done set.
        assertEquals(listOf("1/3", "2/3", "3/3", "3/3 done"), progress.map { "${it.current}/${it.total}" + if (it.done) " done" else "" })
        assertArrayEquals(packet, stored.copyOf(500))
        assertEquals(4, requests.count { it.header.path.toLogString() == "/1024//82" })
        assertEquals("/1024//83", lastPath)
        // The upload is executed by writing to "/1024//83" a uint32 equal to CRC.fromBytes over
        // the 500 packet bytes.
        assertEquals(CRC.fromBytes(packet).toUInt(), ConverterMapping.uint32.decode(store["/1024//83"]!!))

        // A 10-byte raw packet ends up stored verbatim at "/1024//80".
        device.sendSinglePacket(ByteArray(10)).blockingLast()
        assertArrayEquals(ByteArray(10), store["/1024//80"])
        // A packet without data reads back up to its CRC
        device.sendSinglePacket(SinglePacket(header = SinglePacket.Header(messageType = SinglePacket.PacketType.COMMAND),
            payload = SinglePacket.Payload(data = ByteArray(0), padding = ByteArray(0)))).blockingLast()
        // The last four bytes of the encoded packet without data decode to the payload's CRC, so
        // the CRC is its tail.
        val empty = store["/1024//80"]!!
        assertEquals(ConverterMapping.uint32.decode(empty.copyOfRange(empty.size - 4, empty.size)), ConverterMapping.singlePacket.decode(empty).payload.crc)

        // A chunk the device keeps refusing fails the upload
        busy = 100
        // With busy at 100, every chunk request is refused. The loader built with Options(1, 0)
        // must then end the stream with a DeviceResponseError.
        val loader = SinglePacketStoreLoader(SinglePacketSplitter().chunk(packet), s.singlePacket, SinglePacketStoreLoader.Options(1, 0))
        val failed = Observable.create<SinglePacketProgress> { loader.load(it) }.test()
        failed.assertError(DeviceResponseError::class.java)
    }

    @Test
    fun readsWritesAndMonitorsTargetVariablesAndBundles() {
        // Builds object instance 1 with resource 3 holding the four bytes 0,0,0,9 and resource 4
        // holding the single byte 5, served as bundle 1's data on "/1028/1/1".
        val bundleData = TlvEncoder.encode(arrayOf(Tlv(Tlv.TlvType.OBJECT_INSTANCE, arrayOf(
            Tlv(Tlv.TlvType.RESOURCE_VALUE, null, byteArrayOf(0, 0, 0, 9), 3),
            Tlv(Tlv.TlvType.RESOURCE_VALUE, null, byteArrayOf(5), 4)), null, 1))).array()
        TapDeviceTcpServer(TapDevice(resources = mapOf("/1029/3/4" to byteArrayOf(0, 0, 1, 0), "/1028/1/1" to bundleData))).use { server ->
            val device = GartaRiaDevice.fromProtocol(server.protocol()).apply { connect() }
            val variables = device.getTargetVariables().add("temp", VariableConfig.UINT32(3))
            // UINT32(3) reads "/1029/3/4", whose bytes 0,0,1,0 give 1 * 256 = 256.
            assertEquals(256u, variables.get<UInt>("temp").read())
            // monitor.observe(1) must emit at least two readings, and take(2) completes the stream
            // so toList can finish.
            assertEquals(listOf(256u, 256u), variables.get<UInt>("temp").monitor.observe(1).take(2).toList().blockingGet())
            // The value set is the value read back
            variables.get<UInt>("temp").write(7u)
            assertEquals(7u, variables.get<UInt>("temp").read())

            val bundle = Bundle(1u, "b").add(VariableConfig.UINT32(3))
            // Resource 3 decodes through the UINT32 config to 9. Resource 4, which has no config
            // in the bundle, comes back as raw bytes.
            val data = device.getTargetBundles().add(bundle).get("b").read()
            assertEquals(9u, data.variables[0].value)
            assertArrayEquals(byteArrayOf(5), data.variables[1].value as ByteArray)
            device.disconnect()
        }
    }
}
