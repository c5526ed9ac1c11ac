/*
 * Builds the TAP configuration list from DeviceInfoHeader sections in a RecyclerView and checks it
 * against a TapDevice served over local TCP, whose resources hold the encoded values and receive
 * the bytes each edit writes. Rows are found by their title text among the laid-out children.
 * Because TAP reads and writes finish off the main thread, until polls while idling the main
 * looper. Each edit dialog's callback records the written value, or a "login required" marker, in
 * events and refreshes the edited item, so a test can wait on events and compare the stored bytes
 * with the same request's encoding. Other checks cover bounds, choice and switch editors, section
 * removal and refill, and values the firmware lacks.
 */
package com.gartaria.android.applibrary.ui.device.info

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartaria.android.applibrary.R
import com.gartaria.android.applibrary.tap.config.TapConfigDefinition.Interface
import com.gartaria.android.applibrary.ui.bindingutil.EditDialog
import com.gartaria.android.applibrary.ui.device.info.dialog.TapConfigInputEditDialog
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.model.LowPowerOptimizationLevel
import com.gartaria.android.device.device.impl.model.SecurityOptions
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import com.gartaria.android.device.testing.mockdevices.createDefaultMockDevice
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The TAP configuration list as the device screen builds it, against the TAP stand-in over TCP. */
@RunWith(RobolectricTestRunner::class)
class DeviceInfoAdapterTest {
    /**
     * Encodes a value with the request's own body converter; the tests use it both to seed
     * resources and to predict the bytes an edit writes.
     */
    private fun <T> TapRequestDefinition<Unit, T>.bytes(value: T) = requestBodyConverter!!.encode(value)

    /**
     * One account exists, so writes succeed only after logging in as admin with secret.
     */
    private val tapDevice = TapDevice(users = mapOf("admin" to "secret"), resources = mapOf(
        "/1024//9" to InterfaceService.R.putAppName.bytes("Weather"),
        "/1024//10" to InterfaceService.R.putConfigVersion.bytes("1.0.0"),
        "/1024//14" to InterfaceService.R.putPowerOptimisationLevel.bytes(LowPowerOptimizationLevel.NO),
        "/1024//34" to InterfaceService.R.putHostInactivityPeriod.bytes(30u),
        "/1024//6" to InterfaceService.R.putSecurityOptions.bytes(SecurityOptions())))
    private val server = TapDeviceTcpServer(tapDevice)
    /**
     * The controller is kept so the last check of the first test can recreate the activity.
     */
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = screen.get()
    private val list = RecyclerView(activity)
    private val adapter = DeviceInfoAdapter(activity)
    private val tap = GartaRiaDevice.fromProtocol(SocketProtocolFactory.createFromIp("127.0.0.1", server.port).create(activity))
    /**
     * Holds Any? because an edit may report a null new value.
     */
    private val events = mutableListOf<Any?>()
    private val callbacks = object : TapConfigInputEditDialog.CallbackBuilder {
        override fun build(context: DeviceInfoHeader.DialogBuilder.Context) = object : TapConfigInputEditDialog.Callback {
            override fun onEditSuccessful(newValue: Any?) {
                events.add(newValue)
                // Refreshing makes the row show the value just written, which the tests wait for
                // after each edit.
                context.item.refresh()
            }
            // This marker is what a write refused for lack of login leaves in events.
            override fun onLoginRequired() { events.add("login required") }
            override fun onEditError(err: Exception) {}
        }
    }

    init {
        // Without a layout manager the RecyclerView lays out no rows for row() to find.
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // The TAP is connected before its sections are built and read.
        tap.connect()
        DeviceInfoHeader(adapter, "General")
            .addConfigInfo(Interface.appName, activity, tap, callbacks)
            .addConfigInfo(Interface.hostInactivityPeriod, activity, tap, callbacks)
            .addConfigInfo(Interface.powerOptimizationLevel, activity, tap, callbacks)
            .addConfigInfo(Interface.securityOptions, activity, tap, callbacks)
            .addConfigInfo(Interface.productKey, activity, tap)
    }

    @After
    fun stop() {
        tap.disconnect()
        server.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the TAP calls made off the main thread finish, and their answers reach the screen. */
    private fun until(condition: () -> Boolean) {
        // A 5-second deadline; past it, check throws IllegalStateException with "timed out".
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The sleep gives the background TAP calls time to finish, and idling delivers their
            // posted results to the views.
            Thread.sleep(5)
            idle()
        }
    }

    /**
     * Searches only the rows laid out on screen, so a row scrolled out of view returns null; the
     * tests scroll before looking.
     */
    private fun row(title: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.device_info_title)?.text == title }

    private fun value(title: String) = row(title)?.findViewById<TextView>(R.id.device_info_value)?.text?.toString()

    private fun editButton(title: String) = row(title)?.findViewById<Button>(R.id.device_info_param)

    /** Taps the row's edit button, as a user does once its value is shown. */
    private fun edit(title: String): AlertDialog {
        // The edit button turns visible only after the row's value has arrived, so clicking
        // earlier would find it hidden.
        until { editButton(title)?.visibility == View.VISIBLE }
        editButton(title)!!.performClick()
        idle()
        // The cast fails the test if no dialog was opened under the expected tag.
        val fragment = activity.supportFragmentManager.findFragmentByTag(TAP_CONFIG_EDIT_DIALOG_TAG) as DialogFragment
        return fragment.dialog as AlertDialog
    }

    private fun AlertDialog.confirm(): Button = getButton(DialogInterface.BUTTON_POSITIVE)

    @Test
    fun showsTheTapValuesAndWritesAnEditedOneAfterTheLoginItAsks() {
        adapter.refreshAllSections()
        until { value("Application name") == "Weather" }
        // Child 0 is the section's header row.
        assertEquals("General", (list.getChildAt(0).findViewById<TextView>(R.id.header_title)).text)
        assertEquals("30", value("Host inactivity period"))
        assertEquals("NO", value("Power optimization level"))
        // The product key is not held by this TAP: its row tells so and offers no edit
        list.scrollToPosition(5)
        until { !value("Product key").isNullOrEmpty() }
        // With no value held by the TAP, the row hides its edit button.
        assertEquals(View.GONE, editButton("Product key")!!.visibility)
        list.scrollToPosition(0)

        val dialog = edit("Application name")
        dialog.findViewById<EditText>(R.id.name_edit_text)!!.setText("Garden")
        // Confirming before any login makes the TAP refuse the write.
        dialog.confirm().performClick()
        // The TAP refuses writes until someone logs in
        until { events.isNotEmpty() && dialog.findViewById<TextView>(R.id.dialog_cloud_login_error)!!.visibility == View.VISIBLE }
        assertEquals(listOf<Any?>("login required"), events)
        // A refused write leaves the dialog open for a retry.
        assertTrue(dialog.isShowing)

        tap.login("admin", "secret").execute().get()
        idle()
        dialog.confirm().performClick()
        until { events.size == 2 }
        assertEquals("Garden", events.last())
        assertFalse(dialog.isShowing)
        // The TAP now holds exactly what encoding "Garden" gives.
        assertArrayEquals(InterfaceService.R.putAppName.bytes("Garden"), tapDevice.resources["/1024//9"])
        until { value("Application name") == "Garden" }

        // A dialog open when the screen turns is closed, as it holds its TAP in memory only
        edit("Application name")
        // After recreation, no edit dialog is restored under the tag.
        screen.recreate()
        idle()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag(TAP_CONFIG_EDIT_DIALOG_TAG))
    }

    @Test
    fun editorsCheckAndConvertWhatTheyWrite() {
        // Logging in first means no "login required" marker, so events grows by one per edit, from
        // 1 to 4.
        tap.login("admin", "secret").execute().get()
        adapter.refreshAllSections()

        // A number editor refuses what is out of its bounds, and writes the number parsed from the text
        val number = edit("Host inactivity period")
        val field = number.findViewById<EditText>(R.id.name_edit_text)!!
        field.setText("2")
        idle()
        // "2" is refused, so confirming is disabled until the text is within the editor's bounds.
        assertFalse(number.confirm().isEnabled)
        field.setText("120")
        idle()
        assertTrue(number.confirm().isEnabled)
        number.confirm().performClick()
        until { events.size == 1 }
        // The text "120" is written as the unsigned number 120.
        assertEquals(120u, events.last())
        assertArrayEquals(InterfaceService.R.putHostInactivityPeriod.bytes(120u), tapDevice.resources["/1024//34"])

        // A choice editor writes the enum picked in its list
        val choice = edit("Power optimization level")
        val choices = choice.findViewById<ListView>(R.id.dialog_list_view)!!
        // Clicks the list position whose item is "STANDBY"; first() fails the test if no such
        // choice exists.
        shadowOf(choices).performItemClick((0 until choices.count).first { choices.getItemAtPosition(it) == "STANDBY" })
        choice.confirm().performClick()
        until { events.size == 2 }
        assertEquals(LowPowerOptimizationLevel.STANDBY, events.last())
        until { value("Power optimization level") == "STANDBY" }

        // The security options editor writes the switches as they are set
        val security = edit("Security options")
        // The switch is found by its label text in the dialog.
        val scram = findSwitch(security, R.string.security_option_scram_activated)
        scram.isChecked = true
        idle()
        security.confirm().performClick()
        until { events.size == 3 }
        val written = events.last() as SecurityOptions
        assertTrue(written.scramActivated)
        // A switch left untouched is written as false.
        assertFalse(written.disableHardwareFactoryReset)
        assertArrayEquals(InterfaceService.R.putSecurityOptions.bytes(written), tapDevice.resources["/1024//6"])

        // The NFC autolog profile id, typed as text, is written as the number read from it
        tapDevice.resources["/1024//43"] = InterfaceService.R.putNfcAutologProfileId.bytes(1u)
        DeviceInfoHeader(adapter, "NFC").addConfigInfo(Interface.nfcAutologProfileId, activity, tap, callbacks)
        adapter.refreshAllSections()
        // The new NFC section is placed at the top, so the list is scrolled there to lay out its
        // row.
        list.scrollToPosition(0)
        val profile = edit("NFC auto-login profile")
        profile.findViewById<EditText>(R.id.name_edit_text)!!.setText("2")
        idle()
        profile.confirm().performClick()
        until { events.size == 4 }
        // The typed "2" is written as the unsigned number 2.
        assertEquals(2u, events.last())
        assertArrayEquals(InterfaceService.R.putNfcAutologProfileId.bytes(2u), tapDevice.resources["/1024//43"])
    }

    @Test
    fun aSectionIsTakenOutWithItsItemsAndRefilledAndUnavailableValuesAreSaidSo() {
        // A TAP whose firmware does not implement the product key
        val older = createDefaultMockDevice().apply { connect() }
        // Added without callbacks; its row is only read, at the end of the test.
        DeviceInfoHeader(adapter, "Older TAP").addConfigInfo(Interface.productKey, activity, older)
        // The configuration errors, as the device screen shows them after its check
        val errors = DeviceInfoHeader(adapter, "Configuration error", "", false)
        val opened = mutableListOf<String>()
        // Removing and re-adding the section drops its earlier items, so only the given titles are
        // shown; each item's dialog records its title in opened.
        fun inconsistencies(vararg titles: String) {
            adapter.removeHeader(errors)
            adapter.addSection(errors)
            titles.forEach { title -> errors.addConfigInconsistency(title, "", editDialog = object : EditDialog {
                override fun show() { opened.add(title) }
            }) }
            idle()
        }
        // Collects the inconsistency titles among the laid-out rows.
        fun shown() = (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.device_config_inconsistency_title)?.text?.toString() }
        // New sections come first
        inconsistencies("Reboot required", "WiFi configuration error")
        assertEquals(listOf("Reboot required", "WiFi configuration error"), shown())
        // The second call replaces the first two items rather than adding to them.
        inconsistencies("TAP not configured")
        assertEquals(listOf("TAP not configured"), shown())
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.device_config_inconsistency_title) != null }
            .findViewById<Button>(R.id.device_config_inconsistency_edit_button).performClick()
        // The button opened the dialog of the item in that row.
        assertEquals(listOf("TAP not configured"), opened)
        // The same item without a dialog: its button opens none, though its row last had one
        adapter.removeHeader(errors)
        adapter.addSection(errors)
        // This item has no edit dialog, though its row last showed an item that had one.
        errors.addConfigInconsistency("TAP not configured", "")
        idle()
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.device_config_inconsistency_title) != null }
            .findViewById<Button>(R.id.device_config_inconsistency_edit_button).performClick()
        // The click opened nothing, leaving opened as it was.
        assertEquals(listOf("TAP not configured"), opened)

        adapter.refreshAllSections()
        // The older TAP's product key row shows this message once the sections are refreshed.
        until { value("Product key") == "Not available with your firmware version" }
    }

    private fun findSwitch(dialog: AlertDialog, text: Int): SwitchMaterial {
        val found = ArrayList<View>()
        // Collects the dialog's views whose text matches the label; single() fails the test if
        // none or several match.
        dialog.window!!.decorView.findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT)
        return found.single() as SwitchMaterial
    }
}
