/*
 * Converts a serial Modbus protocol configuration to and from SharedPreferences, where every field
 * is kept as a string under a fixed key. Reading goes through three lenient parsers that fall back
 * to a per-field default when a value is missing or cannot be parsed, so a partly corrupt store
 * still yields a complete configuration. defaultOptions builds the same structure from the
 * defaults alone, and fromPreferenceOrDefault uses it when no preference store is given.
 * toPreference writes all ten keys back; enums are stored with toString and read back with
 * Enum.valueOf, so the round trip depends on toString returning the constant name.
 */
package com.gartaria.android.applibrary.ui.serialsettings

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.util.Log
import com.gartaria.android.device.device.impl.model.SerialSettings
import com.gartaria.android.device.device.impl.model.TargetSerialModbusProtocolConfiguration
import kotlin.jvm.JvmStatic

object SerialSettingsPreferenceAdapter {

    /**
     * The Int defaults are turned into unsigned values with toUInt when a configuration is built.
     * A negative value would wrap to a large unsigned number instead of failing, so these must
     * stay non-negative.
     */
    const val DEFAULT_BAUD_RATE: Int = 1200
    val DEFAULT_DATA_BIT_LENGTH = SerialSettings.DataBits._8
    val DEFAULT_STOP_BIT = SerialSettings.StopBits.ONE
    private val DEFAULT_BIT_PARITY = SerialSettings.BitParity.NONE
    private val DEFAULT_HARDWARE_FLOW_CONTROL = SerialSettings.HardwareFlowControl.NONE
    private val DEFAULT_HANDSHAKE_DELIMITER = SerialSettings.HandshakeDelimiter.NONE
    private val DEFAULT_PHYSICAL_PORT = SerialSettings.PhysicalPort.NONE
    const val DEFAULT_SLAVE_ADDRESS = 1
    const val DEFAULT_OFFSET_REGISTER = false
    const val DEFAULT_TIMEOUT = 5000

    private const val TAG = "SerialSettingsPrefAdpt"

    /**
     * Builds a new configuration on each call from the constants above, without touching any
     * preferences.
     */
    fun defaultOptions(): TargetSerialModbusProtocolConfiguration {
        val serial = TargetSerialModbusProtocolConfiguration.Serial(
            baudRate = DEFAULT_BAUD_RATE.toUInt(),
            physicalPort = DEFAULT_PHYSICAL_PORT,
            stopBits = DEFAULT_STOP_BIT,
            bitParity = DEFAULT_BIT_PARITY,
            dataBits = DEFAULT_DATA_BIT_LENGTH,
            handshakeDelimiter = DEFAULT_HANDSHAKE_DELIMITER,
            hardwareFlowControl = DEFAULT_HARDWARE_FLOW_CONTROL,
            timeout = DEFAULT_TIMEOUT.toUInt()
        )

        val modbus = TargetSerialModbusProtocolConfiguration.Modbus(
            slave = DEFAULT_SLAVE_ADDRESS.toUInt(),
            offsetFirstRegister = DEFAULT_OFFSET_REGISTER
        )

        return TargetSerialModbusProtocolConfiguration(modbus, serial)
    }

    /**
     * A null store, for example before preferences are available, gives the pure defaults rather
     * than an error.
     */
    fun fromPreferenceOrDefault(preferences: SharedPreferences?): TargetSerialModbusProtocolConfiguration {
        return if (preferences != null) {
            fromPreference(preferences)
        } else {
            defaultOptions()
        }
    }

    @JvmStatic
    fun fromPreference(preferences: SharedPreferences): TargetSerialModbusProtocolConfiguration {

        // Each field is read on its own, so one bad key falls back to its default without
        // affecting the others.
        val serial = TargetSerialModbusProtocolConfiguration.Serial(
            baudRate = tryGetStringAsInt(
                preferences,
                "pref_key_serial_baud_rate",
                defaultValue = DEFAULT_BAUD_RATE
            ).toUInt(),
            physicalPort = tryParseEnumValue(
                preferences,
                "pref_key_serial_physical_port",
                SerialSettings.PhysicalPort::class.java,
                DEFAULT_PHYSICAL_PORT
            ),
            stopBits = tryParseEnumValue(
                preferences,
                "pref_key_serial_stop_bit",
                SerialSettings.StopBits::class.java,
                DEFAULT_STOP_BIT
            ),
            bitParity = tryParseEnumValue(
                preferences,
                "pref_key_serial_bit_parity",
                SerialSettings.BitParity::class.java,
                DEFAULT_BIT_PARITY
            ),
            dataBits = tryParseEnumValue(
                preferences,
                "pref_key_serial_data_bit",
                SerialSettings.DataBits::class.java,
                DEFAULT_DATA_BIT_LENGTH
            ),
            handshakeDelimiter = tryParseEnumValue(
                preferences,
                "pref_key_serial_handshake_delimiter",
                SerialSettings.HandshakeDelimiter::class.java,
                DEFAULT_HANDSHAKE_DELIMITER
            ),
            hardwareFlowControl = tryParseEnumValue(
                preferences,
                "pref_key_serial_handshake",
                SerialSettings.HardwareFlowControl::class.java,
                DEFAULT_HARDWARE_FLOW_CONTROL
            ),
            timeout = tryGetStringAsInt(
                preferences,
                "pref_key_serial_timeout",
                defaultValue = DEFAULT_TIMEOUT
            ).toUInt()
        )

        // The slave address is stored as decimal text, for example "247", which gives 247u.
        val modbus = TargetSerialModbusProtocolConfiguration.Modbus(
            slave = tryGetStringAsInt(
                preferences,
                "pref_key_serial_slv",
                defaultValue = DEFAULT_SLAVE_ADDRESS
            ).toUInt(),
            offsetFirstRegister = tryGetStringAsBoolean(
                preferences,
                "pref_key_serial_offset_first_register",
                defaultValue = DEFAULT_OFFSET_REGISTER
            )
        )
        return TargetSerialModbusProtocolConfiguration(modbus, serial)
    }

    private fun tryGetStringAsBoolean(
        preferences: SharedPreferences,
        key: String,
        defaultValue: Boolean
    ): Boolean {
        var value: Boolean = defaultValue
        try {
            // Boolean.valueOf returns true only for "true", ignoring case, and false for any other
            // text, including null. A garbled value therefore reads as false, not as the default,
            // and this call does not throw for bad text.
            value = java.lang.Boolean.valueOf(preferences.getString(key, defaultValue.toString()))
        } catch (e: Exception) {
            Log.e(TAG, "Cannot create preference: $key" + "(error: ${e.message})")
        }
        return value
    }

    private fun tryGetStringAsInt(
        preferences: SharedPreferences,
        key: String,
        defaultValue: Int
    ): Int {
        var value: Int = defaultValue
        try {
            // A missing key returns the default's text, which parses back to the default. Text
            // such as "9600bps" throws NumberFormatException, and a key stored with a non-string
            // type makes getString throw. Both are caught, and the value stays at the default.
            value = preferences.getString(key, defaultValue.toString())?.toInt() ?: defaultValue
        } catch (e: Exception) {
            Log.e(TAG, "Cannot create preference: $key" + "(error: ${e.message})")
        }
        return value
    }

    private fun <T : Enum<T>> tryParseEnumValue(
        preferences: SharedPreferences,
        key: String,
        clazz: Class<T>,
        defaultValue: T
    ): T {
        var value: T = defaultValue
        try {
            // No fallback string is passed here, so a missing or empty entry simply keeps
            // defaultValue.
            val enumValue = preferences.getString(key, null)
            if (!enumValue.isNullOrEmpty()) {
                // Matching is exact and case-sensitive, so "none" for NONE throws
                // IllegalArgumentException, which is logged, and the default is kept.
                value = java.lang.Enum.valueOf(clazz, enumValue)
            }
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Illegal argument for key $key")
        }
        return value
    }

    @JvmStatic
    @SuppressLint("ApplySharedPref")
    fun toPreference(
        preferences: SharedPreferences,
        uartSettings: TargetSerialModbusProtocolConfiguration
    ) {
        val serial = uartSettings.serial
        val modbus = uartSettings.modbus
        // All ten keys go into one editor and are committed synchronously, so a fromPreference
        // call that follows sees the new values. The SuppressLint above allows the use of commit
        // instead of apply.
        preferences
            .edit()
            .putString("pref_key_serial_baud_rate", serial.baudRate.toString())
            .putString("pref_key_serial_timeout", serial.timeout.toString())
            .putString("pref_key_serial_bit_parity", serial.bitParity.toString())
            .putString("pref_key_serial_data_bit", serial.dataBits.toString())
            .putString("pref_key_serial_stop_bit", serial.stopBits.toString())
            .putString("pref_key_serial_physical_port", serial.physicalPort.toString())
            .putString(
                "pref_key_serial_handshake",
                serial.hardwareFlowControl.toString()
            )
            .putString(
                "pref_key_serial_handshake_delimiter",
                serial.handshakeDelimiter.toString()
            )
            .putString(
                "pref_key_serial_offset_first_register",
                modbus.offsetFirstRegister.toString()
            )
            .putString("pref_key_serial_slv", modbus.slave.toString())
            .commit()
    }
}
