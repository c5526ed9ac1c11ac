package com.gartaria.android.applibrary.tap.config

import android.content.Context
import com.gartaria.android.applibrary.R
import com.gartaria.android.applibrary.ui.device.info.dialog.TapConfigInputEditDialog
import com.gartaria.android.applibrary.ui.device.info.dialog.TapConfigInputEditViewFragment
import com.gartaria.android.applibrary.ui.device.info.dialog.TapSecurityOptionsEditDialogFragment
import com.gartaria.android.core.formatter.StringFormatter
import com.gartaria.android.device.device.api.service.definition.CloudService
import com.gartaria.android.device.device.api.service.definition.DataLogService
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.device.api.service.definition.MqttService
import com.gartaria.android.device.device.api.service.definition.SinglePacketService
import com.gartaria.android.device.device.api.service.definition.TargetService
import com.gartaria.android.device.device.api.service.definition.TimeService
import com.gartaria.android.device.device.api.service.definition.WifiService
import com.gartaria.android.device.device.impl.model.CloudPlatform
import com.gartaria.android.device.device.impl.model.DataLogOption
import com.gartaria.android.device.device.impl.model.HostProtocol
import com.gartaria.android.device.device.impl.model.LowPowerOptimizationLevel
import com.gartaria.android.device.device.impl.model.NfcConnectionPriority
import com.gartaria.android.device.device.impl.model.NfcPairingMode
import com.gartaria.android.device.device.impl.model.SecurityOptions
import com.gartaria.android.device.device.impl.model.ServiceCode
import com.gartaria.android.device.device.impl.model.SinglePacketStoreInfo
import com.gartaria.android.device.device.impl.model.TargetProtocol
import com.gartaria.android.device.device.impl.model.WifiKeyVisibility
import com.gartaria.android.device.device.impl.model.WifiMode
import com.gartaria.android.device.device.impl.model.WifiSSIDVisibility
import kotlin.UInt

/**
 * Holds no state of its own. Each nested object is a Kotlin singleton created on first access, so
 * a group's items are built only when code first touches that group.
 */
object TapConfigDefinition {

    /**
     * Items for InterfaceService requests. Two of them, currentProfileId and nfcAutologProfileId,
     * share one read request.
     */
    object Interface {
        /**
         * The shared list formatter is cast to this item's element type. Generic erasure means the
         * cast is not checked at runtime, and the same formatter instance serves every list-typed
         * item in this object.
         */
        val availableHostProtocol = TapConfigItem<List<HostProtocol>>(
            InterfaceService.R.getAvailableHostProtocols,
            title = R.string.tap_config_item_title_interface_available_host_protocols,
            formatter = TapConfigUtility.LIST_STRING_FORMATER as StringFormatter<List<HostProtocol>>
        )

        /**
         * The editor is given a range of 3 to 255 with unsigned input. The text is turned into a
         * UInt by the shared unsigned parser before the put request uses it.
         */
        val hostInactivityPeriod = TapConfigItem<UInt>(
            InterfaceService.R.getHostInactivityPeriod,
            putRequest = InterfaceService.R.putHostInactivityPeriod,
            title = R.string.tap_config_item_title_interface_host_inactivity_period,
            editBuilder = tapConfigInputEditUInt(
                TextInputOption(
                    inputType = TapConfigUtility.UNSIGNED_INPUT_TYPE,
                    min = 3,
                    max = 255
                )
            ),
            inputParser = TapConfigUtility.UNSIGNED_INPUT_PARSER
        )

        /**
         * This is the only item in the catalogue that writes through a postRequest instead of a
         * putRequest.
         */
        val disabledService = TapConfigItem<List<ServiceCode>>(
            InterfaceService.R.getDisabledServices,
            postRequest = InterfaceService.R.postDisabledServices,
            title = R.string.tap_config_item_title_interface_disabled_service,
            formatter = TapConfigUtility.LIST_STRING_FORMATER as StringFormatter<List<ServiceCode>>
        )

        /**
         * Only a read request and title are given, with no editor or formatter. The same holds for
         * uid below.
         */
        val productKey = TapConfigItem<String>(
            InterfaceService.R.getProductKey,
            title = R.string.tap_config_item_title_interface_product_key
        )

        val uid = TapConfigItem<ByteArray>(
            InterfaceService.R.getUID,
            title = R.string.tap_config_item_title_interface_uid
        )

        /**
         * Reads the same getNfcAutologProfileId request as nfcAutologProfileId further down. This
         * copy has no write request and shows the value through CURRENT_PROFILE_ID_FORMATTER,
         * while the other copy is editable.
         */
        val currentProfileId = TapConfigItem<UInt>(
            InterfaceService.R.getNfcAutologProfileId,
            title = R.string.tap_config_item_title_interface_current_profile_id,
            formatter = TapConfigUtility.CURRENT_PROFILE_ID_FORMATTER
        )

        /**
         * The radio editor lists every NfcPairingMode constant. The false flag is passed through
         * to RadioInputOptions unchanged.
         */
        val nfcPairingMode = TapConfigItem<NfcPairingMode>(
            InterfaceService.R.getNfcPairingMode,
            putRequest = InterfaceService.R.putNfcPairingMode,
            title = R.string.tap_config_item_title_nfc_pairing_mode,
            editBuilder = tapConfigInputEditRadio(RadioInputOptions(HashMap<NfcPairingMode, String>().apply {
                // values() covers every constant, so a constant added to the enum later shows up
                // as a radio option with no change here. The map is a HashMap, so its iteration
                // order need not follow declaration order.
                for (value in NfcPairingMode.values()) {
                    // Each label is the constant's toString with each underscore turned into a
                    // space. For example, a constant named A_B would be labelled "A B".
                    put(value, value.toString().replace("_", " "))
                }
            }, false))
        )

        /**
         * Uses the same enum-to-radio pattern as nfcPairingMode, built over NfcConnectionPriority.
         */
        val nfcPriority = TapConfigItem<NfcConnectionPriority>(
            InterfaceService.R.getNfcConnectionPriority,
            putRequest = InterfaceService.R.putNfcConnectionPriority,
            title = R.string.tap_config_item_title_nfc_connection_priority,
            editBuilder = tapConfigInputEditRadio(RadioInputOptions(HashMap<NfcConnectionPriority, String>().apply {
                for (value in NfcConnectionPriority.values()) {
                    put(value, value.toString().replace("_", " "))
                }
            }, false))
        )

        /**
         * Uses the same enum-to-radio pattern, over LowPowerOptimizationLevel. The request names
         * spell it "Optimisation", while the property spells it "Optimization".
         */
        val powerOptimizationLevel = TapConfigItem<LowPowerOptimizationLevel>(
            InterfaceService.R.getPowerOptimisationLevel,
            putRequest = InterfaceService.R.putPowerOptimisationLevel,
            title = R.string.tap_config_item_title_interface_power_optimization_level,
            editBuilder = tapConfigInputEditRadio(RadioInputOptions(HashMap<LowPowerOptimizationLevel, String>().apply {
                for (value in LowPowerOptimizationLevel.values()) {
                    put(value, value.toString().replace("_", " "))
                }
            }, false))
        )

        /**
         * Has a putRequest but no editBuilder. The value is displayed through the shared list
         * formatter.
         */
        val authorizedHostProtocol = TapConfigItem<List<HostProtocol>>(
            InterfaceService.R.getAuthorizedHostProtocol,
            putRequest = InterfaceService.R.putAuthorizedHostProtocol,
            title = R.string.tap_config_item_title_interface_authorized_host_protocol,
            formatter = TapConfigUtility.LIST_STRING_FORMATER as StringFormatter<List<HostProtocol>>
        )

        /**
         * tapConfigInputEditUInt() is called with no TextInputOption, so no range is given here,
         * unlike hostInactivityPeriod.
         */
        val nfcAutologProfileId = TapConfigItem<UInt>(
            InterfaceService.R.getNfcAutologProfileId,
            putRequest = InterfaceService.R.putNfcAutologProfileId,
            title = R.string.tap_config_item_title_interface_nfc_autolog_profile_id,
            editBuilder = tapConfigInputEditUInt(),
            inputParser = TapConfigUtility.UNSIGNED_INPUT_PARSER
        )

        /**
         * The editor checks input against SEMANTIC_VERSION_REGEX, and its description shows
         * "1.2.0" as a sample.
         */
        val configVersion = TapConfigItem<String>(
            InterfaceService.R.getConfigVersion,
            putRequest = InterfaceService.R.putConfigVersion,
            title = R.string.tap_config_item_title_interface_config_version,
            editBuilder = tapConfigInputEditText(
                TextInputOption(
                    regex = TapConfigUtility.SEMANTIC_VERSION_REGEX,
                    description = "Enter semantic version. For example 1.2.0"
                )
            ),
            formatter = StringFormatter<String> { configVersion ->
                when (configVersion) {
                    "0.0.0" -> "Factory reset"
                    "255.255.65535" -> "Configuration mode"
                    else -> configVersion
                }
            }
        )

        /**
         * appName, appPath and universalLink all use a plain text editor with no TextInputOption
         * limits.
         */
        val appName = TapConfigItem<String>(
            InterfaceService.R.getAppName,
            putRequest = InterfaceService.R.putAppName,
            title = R.string.tap_config_item_title_interface_app_name,
            editBuilder = tapConfigInputEditText()
        )

        val appPath = TapConfigItem<String>(
            InterfaceService.R.getAppPath,
            putRequest = InterfaceService.R.putAppPath,
            title = R.string.tap_config_item_title_interface_app_path,
            editBuilder = tapConfigInputEditText()
        )

        val universalLink = TapConfigItem<String>(
            InterfaceService.R.getUniversalLink,
            putRequest = InterfaceService.R.putUniversalLink,
            title = R.string.tap_config_item_title_interface_universal_link,
            editBuilder = tapConfigInputEditText()
        )

        /**
         * Built through by lazy, so this item is created on the first read of securityOptions, not
         * when Interface itself is initialized. The default lazy mode is synchronized, so
         * concurrent first reads still get one instance.
         */
        val securityOptions: TapConfigItem<SecurityOptions> by lazy {
            TapConfigItem<SecurityOptions>(
                InterfaceService.R.getSecurityOptions,
                putRequest = InterfaceService.R.putSecurityOptions,
                title = R.string.tap_config_item_title_interface_security_options,
                editBuilder = object : TapConfigInputEditDialog.EditViewFragmentBuilder<SecurityOptions> {
                    // The context argument is not used. Each call returns a new fragment from
                    // newInstance().
                    override fun createFragment(context: Context): TapConfigInputEditViewFragment<SecurityOptions> {
                        return TapSecurityOptionsEditDialogFragment.newInstance()
                    }
                },
                formatter = object : StringFormatter<SecurityOptions> {
                    // Produces five "label: YES/NO" lines, one per SecurityOptions flag, in a
                    // fixed order.
                    override fun format(noCloudOptions: SecurityOptions): String {
                        return buildString {
                            append("Lock admin factory reset: ")
                            // Only the first line is appended directly. Each later raw string
                            // starts with a blank line, and trimIndent keeps that blank line, so
                            // every later label begins on a new line.
                            append(if (noCloudOptions.disableResourceFactoryReset) "YES" else "NO")
                            // trimIndent drops the empty first line and the whitespace-only last
                            // line of the literal and strips the common indent. That leaves a line
                            // break followed by the label text.
                            append("""
                    
                    Lock hardware factory reset: ${if (noCloudOptions.disableHardwareFactoryReset) "YES" else "NO"}
                    """.trimIndent())
                            append("""
                    
                    Lock log UID: ${if (noCloudOptions.disableLoginWithUID) "YES" else "NO"}
                    """.trimIndent())
                            append("""
                    
                    Hash login password: ${if (noCloudOptions.hashPassword) "YES" else "NO"}
                    """.trimIndent())
                            append("""
                    
                    Scram activated: ${if (noCloudOptions.scramActivated) "YES" else "NO"}
                    """.trimIndent())
                        }
                    }
                }
            )
        }
    }

    /**
     * Items for WifiService requests, mixing free text, IPv4 text, numeric fields and enum radio
     * choices.
     */
    object Wifi {
        /**
         * Has a read request only. The formatter replaces missing-address values with a help
         * message.
         */
        val hostname = TapConfigItem<String>(
            WifiService.R.getHostname,
            title = R.string.tap_config_item_title_wifi_hostname,
            formatter = object : StringFormatter<String> {
                override fun format(obj: String): String {
                    return if (obj.length == 0 || obj == "0.0.0.0") {
                        "Tap is not able to connect to the Wi-Fi network. Check your configuration."
                    } else obj
                }
            }
        )

        /**
         * Radio editor over every WifiKeyVisibility constant, with underscores shown as spaces.
         */
        val keyVisibility = TapConfigItem<WifiKeyVisibility>(
            WifiService.R.getKeyVisibility,
            putRequest = WifiService.R.putKeyVisibility,
            title = R.string.tap_config_item_title_wifi_key_visibility,
            editBuilder = tapConfigInputEditRadio(RadioInputOptions(HashMap<WifiKeyVisibility, String>().apply {
                for (value in WifiKeyVisibility.values()) {
                    put(value, value.toString().replace("_", " "))
                }
            }, false))
        )

        val ipMask = TapConfigItem<String>(
            WifiService.R.getIpMask,
            putRequest = WifiService.R.putIpMask,
            title = R.string.tap_config_item_title_wifi_ip_mask,
            editBuilder = tapConfigInputEditText(
                TextInputOption(
                    regex = Regex("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)")
                )
            )
        )

        /**
         * The editor is given a range of 0 to 65535 and an unsigned parser. The formatter prints
         * the plain decimal value.
         */
        val countryCode = TapConfigItem<UInt>(
            WifiService.R.getCountryCode,
            putRequest = WifiService.R.putCountryCode,
            title = R.string.tap_config_item_title_wifi_country_code,
            editBuilder = tapConfigInputEditUInt(
                TextInputOption(
                    inputType = TapConfigUtility.UNSIGNED_INPUT_TYPE,
                    min = 0,
                    max = 65535
                )
            ),
            formatter = object : StringFormatter<UInt> {
                override fun format(obj: UInt): String {
                    return obj.toString()
                }
            },
            inputParser = TapConfigUtility.UNSIGNED_INPUT_PARSER
        )

        /**
         * The item is typed Int and parsed with the signed parser, yet its editor uses the
         * unsigned input type with a range of 0 to 255.
         */
        val txPower = TapConfigItem<Int>(
            WifiService.R.getTxPower,
            putRequest = WifiService.R.putTxPower,
            title = R.string.tap_config_item_title_wifi_tx_power,
            editBuilder = tapConfigInputEditInt(
                TextInputOption(
                    inputType = TapConfigUtility.UNSIGNED_INPUT_TYPE,
                    min = 0,
                    max = 255
                )
            ),
            formatter = object : StringFormatter<Int> {
                override fun format(obj: Int): String {
                    return obj.toString()
                }
            },
            inputParser = TapConfigUtility.SIGNED_INPUT_PARSER
        )

        val ip = TapConfigItem<String>(
            WifiService.R.getIp,
            putRequest = WifiService.R.putIp,
            title = R.string.tap_config_item_title_wifi_ip,
            editBuilder = tapConfigInputEditText(
                TextInputOption(
                    regex = TapConfigUtility.IPV4_REGEX,
                    description = "Use address 0.0.0.0 to use DHCP",
                    hint = "IP address"
                )
            ),
            formatter = object : StringFormatter<String> {
                override fun format(obj: String?): String? {
                    return if (obj == "0.0.0.0") {
                        "DHCP"
                    } else obj
                }
            }
        )

        /**
         * Radio editor over every WifiMode constant.
         */
        val mode = TapConfigItem<WifiMode>(
            WifiService.R.getMode,
            putRequest = WifiService.R.putMode,
            title = R.string.tap_config_item_title_wifi_mode,
            editBuilder = tapConfigInputEditRadio(RadioInputOptions(HashMap<WifiMode, String>().apply {
                for (value in WifiMode.values()) {
                    put(value, value.toString().replace("_", " "))
                }
            }, false))
        )

        /**
         * The editor is given a length limit of 3 to 127 characters. The key item below uses the
         * same limits.
         */
        val ssid = TapConfigItem<String>(
            WifiService.R.getSSID,
            putRequest = WifiService.R.putSSID,
            title = R.string.tap_config_item_title_wifi_ssid,
            editBuilder = tapConfigInputEditText(
                TextInputOption(
                    minLength = 3,
                    maxLength = 127
                )
            )
        )

        /**
         * Radio editor over every WifiSSIDVisibility constant.
         */
        val ssidVisibility = TapConfigItem<WifiSSIDVisibility>(
            WifiService.R.getSSIDVisibility,
            putRequest = WifiService.R.putSSIDVisibility,
            title = R.string.tap_config_item_title_wifi_ssid_visibility,
            editBuilder = tapConfigInputEditRadio(RadioInputOptions(HashMap<WifiSSIDVisibility, String>().apply {
                for (value in WifiSSIDVisibility.values()) {
                    put(value, value.toString().replace("_", " "))
                }
            }, false))
        )

        /**
         * Uses the same 3 to 127 length limits as ssid.
         */
        val key = TapConfigItem<String>(
            WifiService.R.getKey,
            putRequest = WifiService.R.putKey,
            title = R.string.tap_config_item_title_wifi_key,
            editBuilder = tapConfigInputEditText(
                TextInputOption(
                    minLength = 3,
                    maxLength = 127
                )
            )
        )
    }

    /**
     * Items for TargetService requests.
     */
    object Target {
        /**
         * Uses a free text editor with no version pattern, unlike Interface.configVersion.
         */
        val firmwareVersion = TapConfigItem<String>(
            TargetService.R.getFirmwareVersion,
            putRequest = TargetService.R.putFirmwareVersion,
            title = R.string.tap_config_item_title_target_firmware_version,
            editBuilder = tapConfigInputEditText()
        )

        /**
         * Radio editor over every TargetProtocol constant.
         */
        val protocol = TapConfigItem<TargetProtocol>(
            TargetService.R.getProtocol,
            putRequest = TargetService.R.putProtocol,
            title = R.string.tap_config_item_title_target_protocol,
            editBuilder = tapConfigInputEditRadio(RadioInputOptions(HashMap<TargetProtocol, String>().apply {
                for (value in TargetProtocol.values()) {
                    put(value, value.toString().replace("_", " "))
                }
            }, false))
        )

        /**
         * Has a read request only and no formatter.
         */
        val isConnected = TapConfigItem<Boolean>(
            TargetService.R.isConnected,
            title = R.string.tap_config_item_title_target_is_connected
        )
    }

    /**
     * Items for MqttService requests. Apart from brokerPort, each uses an unconstrained text
     * editor.
     */
    object Mqtt {
        val brokerHostname = TapConfigItem<String>(
            MqttService.R.getBrokerHostname,
            putRequest = MqttService.R.putBrokerHostname,
            title = R.string.tap_config_item_title_mqtt_broker_hostname,
            editBuilder = tapConfigInputEditText()
        )

        /**
         * Typed String, but the editor is given the unsigned input type and a range of 0 to 65535.
         * No inputParser is set, so the port stays text.
         */
        val brokerPort = TapConfigItem<String>(
            MqttService.R.getBrokerPort,
            putRequest = MqttService.R.putBrokerPort,
            title = R.string.tap_config_item_title_mqtt_broker_port,
            editBuilder = tapConfigInputEditText(
                TextInputOption(
                    inputType = TapConfigUtility.UNSIGNED_INPUT_TYPE,
                    min = 0,
                    max = 65535
                )
            )
        )

        val clientId = TapConfigItem<String>(
            MqttService.R.getClientId,
            putRequest = MqttService.R.putClientId,
            title = R.string.tap_config_item_title_mqtt_client_id,
            editBuilder = tapConfigInputEditText()
        )

        val username = TapConfigItem<String>(
            MqttService.R.getUsername,
            putRequest = MqttService.R.putUsername,
            title = R.string.tap_config_item_title_mqtt_broker_username,
            editBuilder = tapConfigInputEditText()
        )

        /**
         * Uses the same default text editor as the other MQTT fields.
         */
        val password = TapConfigItem<String>(
            MqttService.R.getPassword,
            putRequest = MqttService.R.putPassword,
            title = R.string.tap_config_item_title_mqtt_broker_user_password,
            editBuilder = tapConfigInputEditText()
        )

        val relayNetKey = TapConfigItem<String>(
            MqttService.R.getRelayNetKey,
            putRequest = MqttService.R.putRelayNetKey,
            title = R.string.tap_config_item_title_mqtt_broker_relay_net_key,
            editBuilder = tapConfigInputEditText()
        )

        val requestTopic = TapConfigItem<String>(
            MqttService.R.getRequestTopic,
            putRequest = MqttService.R.putRequestTopic,
            title = R.string.tap_config_item_title_mqtt_request_topic,
            editBuilder = tapConfigInputEditText()
        )

        val responseTopic = TapConfigItem<String>(
            MqttService.R.getResponseTopic,
            putRequest = MqttService.R.putResponseTopic,
            title = R.string.tap_config_item_title_mqtt_response_topic,
            editBuilder = tapConfigInputEditText()
        )
    }

    /**
     * Holds the single TimeService item, edited as free text.
     */
    object Time {
        val ntp = TapConfigItem<String>(
            TimeService.R.getNtpServer,
            putRequest = TimeService.R.putNtpServer,
            title = R.string.tap_config_item_title_time_ntp_server,
            editBuilder = tapConfigInputEditText()
        )
    }

    object Cloud {
        /**
         * The editor uses the unsigned input type with no min or max. Text is parsed to UInt by
         * the shared unsigned parser.
         */
        val dataLogUploadPeriod = TapConfigItem<UInt>(
            CloudService.R.getDataLogUploadPeriod,
            putRequest = CloudService.R.putDataLogUploadPeriod,
            title = R.string.tap_config_item_title_cloud_data_log_upload_period,
            editBuilder = tapConfigInputEditUInt(
                TextInputOption(
                    inputType = TapConfigUtility.UNSIGNED_INPUT_TYPE
                )
            ),
            formatter = object : StringFormatter<UInt> {
                // Zero displays as "disabled", and any other value gets an "ms" suffix. For
                // example, 5000u shows as "5000ms".
                override fun format(obj: UInt?): String {
                    return if (obj == 0u) {
                        "disabled"
                    } else obj.toString() + "ms"
                }
            },
            inputParser = TapConfigUtility.UNSIGNED_INPUT_PARSER
        )

        // Radio labels are the enum names with underscores shown as spaces
        val platform = TapConfigItem<CloudPlatform>(
            CloudService.R.getPlatform,
            putRequest = CloudService.R.putPlatform,
            title = R.string.tap_config_item_title_cloud_platform,
            editBuilder = tapConfigInputEditRadio(RadioInputOptions(HashMap<CloudPlatform, String>().apply {
                // Each CloudPlatform constant becomes one radio option. The displayed value goes
                // through ENUM_FORMATTER, cast to this type without a runtime check because of
                // erasure.
                for (value in CloudPlatform.values()) {
                    put(value, value.toString().replace("_", " "))
                }
            }, false)),
            formatter = TapConfigUtility.ENUM_FORMATTER as StringFormatter<CloudPlatform>
        )
    }

    /**
     * Items for DataLogService requests. Each of the four has only a read request and a title.
     */
    object DataLog {
        val maxPacketCount = TapConfigItem<UInt>(
            DataLogService.R.getMaxPacketCount,
            title = R.string.tap_config_item_title_data_log_max_packet_count
        )

        val packetCount = TapConfigItem<UInt>(
            DataLogService.R.getPacketCount,
            title = R.string.tap_config_item_title_data_log_packet_count
        )

        /**
         * A DataLogOption value shown without a custom formatter.
         */
        val options = TapConfigItem<DataLogOption>(
            DataLogService.R.getOptions,
            title = R.string.tap_config_item_title_data_log_options
        )

        val isRunning = TapConfigItem<Boolean>(
            DataLogService.R.isRunning,
            title = R.string.tap_config_item_title_data_log_running
        )
    }

    /**
     * Holds the single SinglePacketService item.
     */
    object SinglePacket {
        val info = TapConfigItem<SinglePacketStoreInfo>(
            SinglePacketService.R.getInfo,
            title = R.string.tap_config_item_title_single_packet_info,
            formatter = object : StringFormatter<SinglePacketStoreInfo> {
                // Shows only the state field of the store info, as its toString. Other fields of
                // SinglePacketStoreInfo are not displayed.
                override fun format(obj: SinglePacketStoreInfo): String {
                    return obj.state.toString()
                }
            }
        )
    }
}
