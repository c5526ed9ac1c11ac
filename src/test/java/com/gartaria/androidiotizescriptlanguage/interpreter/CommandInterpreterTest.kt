/*
 * Sends single typed lines to CommandInterpreter, as the device shell does. The device is a mock
 * GartaRiaDevice whose firmware flavor answers TAPNPASS, whose resources live in an in-memory map
 * and whose requests are recorded. Each line goes through type, which prefixes ": ", returns the
 * response or the thrown exception, and idles the main looper. sent reads back the method, path
 * and payload of the last request, and the display adapter collects every text the shell shows.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter

import android.os.Looper
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.communication.client.impl.model.toLogString
import com.gartaria.android.device.device.api.service.definition.DeviceService
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.memory
import com.gartaria.android.device.device.impl.record
import com.gartaria.android.device.device.impl.response.TapResponse
import com.gartaria.android.device.testing.mapResponse
import com.gartaria.android.device.testing.mockdevices.createDefaultMockProtocol
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.DisplayInterpreter
import com.gartaria.androidiotizescriptlanguage.parser.KeoAntiRegException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device shell as DeviceShellFragment drives it, on the app's mock device (MOCK transport). */
@RunWith(RobolectricTestRunner::class)
class CommandInterpreterTest {
    private val requests = mutableListOf<TapRequestFrame>()
    private val store = mutableMapOf<String, ByteArray>()
    /**
     * Zero connect and disconnect delays let CONNECT and DISCONNECT finish within a single looper
     * idle.
     */
    private val device = GartaRiaDevice.fromProtocol(createDefaultMockProtocol()
        .mapResponse(DeviceService.R.getFirmwareFlavor, "TAPNPASS").memory(store).record(requests)
        .setConnectDelay(0).setDisconnectDelay(0))
    private val shown = mutableListOf<String>()
    private val shell = CommandInterpreter(device).setDisplayAdapter(object : DisplayInterpreter.Display {
        override fun display(mText: String, mLevel: Int) { shown.add(mText) }
    })

    /** One typed line, as the fragment sends it: what its history row shows, the response or the error. */
    private fun type(text: String): Any? =
        try { shell.interpret(": $text") } catch (e: Exception) { e }.also { shadowOf(Looper.getMainLooper()).idle() }

    private fun sent() = requests.last().run { "${header.methodType} ${header.path.toLogString()}" to payload }

    @Test
    fun runsOneTypedLineOfEachCommandKind() {
        type("CONNECT")
        assertTrue(device.isConnected)
        assertEquals("success TAP TAPNPASS", shown.last())

        // LOGIN goes out as a POST to /1024//0 and marks admin as logged in.
        type("LOGIN admin \"pwd\" : 0")
        assertEquals("POST /1024//0", sent().first)
        assertTrue(device.getAuthState().isLoggedIn("admin"))

        // Each value form, with the payload it sends
        listOf(
            "PUT /3//9 258 : 0" to byteArrayOf(0, 0, 1, 2),
            "PUT /3//9 0x1234.16 : 0" to byteArrayOf(0x12, 0x34),
            "PUT /3//9 0x1FF.8 : 0" to byteArrayOf(-1),
            "PUT /3//9 0x80000001.32 : 0" to byteArrayOf(-128, 0, 0, 1),
            "PUT /3//9 \"hello\" : 0" to "hello".toByteArray(),
            "PUT /3//9 [0A0b] : 0" to byteArrayOf(10, 11),
            // LwM2M TLV resource instance 5: type (01, 8-bit id, length in the type byte), id, value
            "PUT /3/0/9 {5,1,2} : 0" to byteArrayOf(0x42, 5, 1, 2),
            "POST /3/0/9 {5,1,2} : 0" to byteArrayOf(0x42, 5, 1, 2),
            "GETP /3/0/9 1 {5,1,2} : 0" to byteArrayOf(0x42, 5, 1, 2),
            "POST /3//9 -5 : 0" to "-5".toByteArray(),
            "POST /3//9 : 0" to byteArrayOf(),
            "GETP /3//9 1 \"x\" : 0" to "x".toByteArray()
        ).forEach { (line, payload) ->
            val row = type(line) as TapResponse<*>
            // Only the first two words are kept: the command and the path.
            val (word, path) = line.split(" ")
            // GETP is sent as GET, so its trailing P is dropped; PUT and POST end in T and stay as
            // they are.
            assertEquals("${word.removeSuffix("P")} $path", sent().first)
            // A plain number goes out as four big-endian bytes, so 258 becomes 0,0,1,2. A .16 or
            // .8 suffix sets the width, so 0x1FF.8 keeps only its low byte 0xFF, which is -1.
            assertArrayEquals(line, payload, sent().second)
            assertTrue(line, row.isSuccessful)
        }

        type("PUT /3//9 258 : 0")
        // GET returns the four bytes that the previous PUT stored.
        assertArrayEquals(byteArrayOf(0, 0, 1, 2), (type("GET /3//9 : 0") as TapResponse<*>).rawBody())
        // Both checks compare against 258 and show it in hex as 0x102: == succeeds and > fails.
        type("CHECK == 258")
        type("CHECK.4 > 258")
        type("OUTPUT.2")
        type("DISPLAY \"hi\"")
        assertEquals(listOf("success 0x102 0x102", "failed 0x102 0x102", "0x102", "\"hi\""), shown.takeLast(4))

        // The count is taken before WAIT, so the check below shows that neither WAIT nor GOTO sent
        // a request; WAIT hands back the last response, which is the GET's.
        val count = requests.size
        assertArrayEquals(byteArrayOf(0, 0, 1, 2), (type("WAIT 0") as TapResponse<*>).rawBody())
        // The shell has no script to jump in: the GOTO is reported, and nothing is sent
        assertTrue(type("GOTO 3") is Exception)
        assertEquals(count, requests.size)

        type("LOGOUT")
        // LOGOUT posts to /1024//1 and clears the logged-in state.
        assertEquals("POST /1024//1", sent().first)
        assertFalse(device.getAuthState().isLoggedIn)
        type("DISCONNECT")
        assertFalse(device.isConnected)
        // CONNECTRETRY connects too, then reads and checks /3//1; its NORETRY is skipped
        type("CONNECTRETRY")
        assertTrue(device.isConnected)
        // The last request is the read of /3//1.
        assertEquals("GET /3//1", sent().first)
    }

    @Test
    fun reportsAMalformedLine() {
        // An unknown command word fails with its position and its name.
        assertEquals("At 0: Unknown command: FOO", (type("FOO 1") as KeoAntiRegException).message)
        // Compared with the valid lines above, GET lacks ": 0", PUT and GETP lack a value, WAIT
        // and DISPLAY.3 are given a bare word, and CHECK has an unknown operator; each is
        // rejected.
        listOf("GET /3//1", "DISPLAY.3 x", "WAIT x", "CHECK ~ 1", "PUT /3//9 : 0", "GETP /3//9 1 : 0").forEach { assertTrue(it, type(it) is KeoAntiRegException) }
    }
}
