package com.gartaria.android.applibrary.ui.serialsettings

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory
import com.gartaria.android.device.device.api.service.definition.TargetService
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.model.SerialSettings
import com.gartaria.android.device.device.impl.model.TargetSerialModbusProtocolConfiguration
import com.gartaria.android.hosts.TapDevice
import com.gartaria.android.hosts.TapDeviceTcpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The UART/Modbus settings screen as the device screen hosts it, filled from the TAP and written back to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // BaseApplication is not in the build yet
class SerialSettingsPreferenceFragmentTest {
    private val onTap = SerialSettingsPreferenceAdapter.defaultOptions().apply {
        serial.baudRate = 9600u
        serial.bitParity = SerialSettings.BitParity.EVEN
        serial.physicalPort = SerialSettings.PhysicalPort.RS485
        modbus.slave = 7u
    }
    private val tapDevice = TapDevice(resources = mapOf("/1027//21" to
        TargetService.R.putSerialModbusConfiguration.requestBodyConverter!!.encode(onTap)))
    private val server = TapDeviceTcpServer(tapDevice)

    @After
    fun stop() = server.close()

    @Test
    fun showsTheTapSerialSettingsAndWritesTheEditedOnes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tap = GartaRiaDevice.fromProtocol(SocketProtocolFactory.createFromIp("127.0.0.1", server.port).create(activity))
        tap.connect()
        val file = "com.gartaria.android.communicationapp.settings.tap.uart"
        val preferences = activity.getSharedPreferences(file, Context.MODE_PRIVATE)
        SerialSettingsPreferenceAdapter.toPreference(preferences, tap.service.target.getSerialModbusConfiguration().execute().body())

        val screen = SerialSettingsPreferenceFragment.newInstance(file)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        fun preference(key: String) = screen.findPreference<Preference>(key)!!
        assertEquals("9600", preference("pref_key_serial_baud_rate").summary)
        assertEquals("Even", preference("pref_key_serial_bit_parity").summary)
        assertEquals("RS485", preference("pref_key_serial_physical_port").summary)
        // The list opens on the TAP's value
        val parity = preference("pref_key_serial_bit_parity") as ListPreference
        assertEquals("EVEN", parity.value)

        // Picked in the list, as its dialog does
        if (parity.callChangeListener("ODD")) parity.value = "ODD"
        assertEquals("Odd", parity.summary)
        val edited = SerialSettingsPreferenceAdapter.fromPreference(preferences)
        tap.service.target.putSerialModbusConfiguration(edited).execute().successful()
        val written = tap.service.target.getSerialModbusConfiguration().execute().body()
        assertEquals(SerialSettings.BitParity.ODD, written.serial.bitParity)
        assertEquals(listOf(9600u, SerialSettings.PhysicalPort.RS485, 7u),
            listOf(written.serial.baudRate, written.serial.physicalPort, written.modbus.slave))
        tap.disconnect()
    }

    @Test
    fun unsetOrUnreadableValuesFallBackToTheDefaults() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        val preferences = activity.getSharedPreferences("empty", Context.MODE_PRIVATE)
        preferences.edit().putString("pref_key_serial_baud_rate", "fast").putString("pref_key_serial_stop_bit", "THREE").commit()
        val read: TargetSerialModbusProtocolConfiguration = SerialSettingsPreferenceAdapter.fromPreference(preferences)
        assertEquals(SerialSettingsPreferenceAdapter.defaultOptions(), read)
    }
}
