/*
 * Parses script files with GartaRiaLanguageParser and runs them with CommandInterpreterEngine. The
 * engine drives a GartaRiaDevice that talks over TCP to a TapDevice served by TapDeviceTcpServer.
 * The first test then checks the log file, the DownloadOver count and what the TAP stored. The
 * second test checks how explicit line indexes place commands in the parsed list.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter

import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import com.gartaria.androidiotizescriptlanguage.log.GartaRiaLogFile
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A script file parsed and run whole, with its log file and callbacks, against the TAP stand-in over TCP. */
@RunWith(RobolectricTestRunner::class)
class CommandInterpreterEngineTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * /3//1 holds the text that CONNECT reads and logs as "success TAP TAPNPASS".
     */
    private val tap = TapDevice(resources = mapOf("/3//1" to "TAPNPASS".toByteArray()))
    private val server = TapDeviceTcpServer(tap)

    @After
    fun stop() = server.close()

    /**
     * trimIndent strips the shared indentation of the raw string, so each script line starts at
     * column zero.
     */
    private fun script(name: String, text: String) = folder.newFile(name).apply { writeText(text.trimIndent()) }

    @Test
    fun runsAScriptFileWithItsLogAndCallbacks() {
        // The GOTO in the included file jumps over its PUT, so /3//8 stays empty, as the assertion
        // below checks.
        script("setup.keo", """
            : CONNECT
            : GOTO ready
            : PUT /3//8 "skipped" : 0
            ready:
        """)
        // Both comment styles and the trailing # add nothing to the log. The end line stops the
        // run, so the last PUT is never sent.
        val main = script("main.keo", """
            include setup.keo
            # the value round trip
            -- comment line
            : PUT /3//9 "hello" : 0   # stored by the TAP
            : GET /3//9 : 0
            : CHECK == "hello"
            : CHECK != "hello"
            : OUTPUT
            : GOTO done
            : PUT /3//9 "skipped" : 0
            done:
            : DISCONNECT
            end
            : PUT /3//9 "after end" : 0
        """)
        val device = GartaRiaDevice.fromProtocol(
            SocketProtocolFactory.createFromIp("127.0.0.1", server.port).create(RuntimeEnvironment.getApplication()))
        val over = mutableListOf<Int>()
        val callbacks = object : IGartaRiaAntiRegCallbacks {
            override fun GetActivityName() = "test"
            override fun DownloadOver(ErrorCount: Int) { over.add(ErrorCount) }
            override fun DebugLog(text: String) {}
            override fun OnError(title: String, text: String) {}
        }
        val log = folder.root.resolve("run.log")

        CommandInterpreterEngine.create(device, callbacks).run(GartaRiaLanguageParser().parse(main), GartaRiaLogFile(log.path))

        assertEquals("success TAP TAPNPASS\nsuccess hello hello\nfailed hello hello\nhello\n", log.readText())
        // One error is counted, matching the single failed CHECK line in the log.
        assertEquals(listOf(1), over)
        assertEquals("hello", String(tap.resources["/3//9"]!!))
        assertEquals(null, tap.resources["/3//8"])
        assertFalse(device.isConnected)
    }

    @Test
    fun anExplicitIndexFillsAFreeSlot() {
        val commands = GartaRiaLanguageParser().parse(script("index.keo", """
            : WAIT 0
            loop:
            5: WAIT 5
            3: WAIT 3
            : GOTO loop
        """))
        // Explicit indexes take their own slots, 3 and 5. Unnumbered lines take the next index in
        // order, and unused slots stay null.
        assertEquals(listOf(null, ": WAIT 0", null, "3: WAIT 3", ": GOTO loop", "5: WAIT 5"), commands.map { it?.Text })
        // The label loop resolves to index 3.
        assertEquals(3, (commands[4].Cmd as GartaRiaLanguageParser.KeoGOTOCommand).index)
    }
}
