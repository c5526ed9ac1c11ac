/*
 * Exposes the device's Wi-Fi settings as typed request builders and calls. Each operation has a
 * builder ending in Request, which calls resolveParameters on a shared definition in the nested R
 * object and passes the new value for writes. A wrapper with the same name minus the suffix hands
 * that TapRequest to context.serviceCallRunner.toCall. The first type argument of TapRequest and
 * TapCall is the value read back and the second is the body sent, so reads are typed with Unit
 * second and writes with Unit first. A read and a write of one setting share their path,
 * pathAlias, converter and configKey.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.WifiKeyVisibility
import com.gartaria.android.device.device.impl.model.WifiMode
import com.gartaria.android.device.device.impl.model.WifiProtocol
import com.gartaria.android.device.device.impl.model.WifiSSIDVisibility
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition

/**
 * The only state is context. Every method builds a fresh request from R's shared definitions, and
 * turning it into a TapCall is left to context.serviceCallRunner.
 */
public class WifiService(
  public val context: TapServiceContext
) {
  /**
   * RequiredTapVersion appears only on the call wrappers. getModeRequest and the other builders
   * carry no annotation, so code that builds requests directly does not see the version limit at
   * that point.
   */
  @RequiredTapVersion(min = "1.0")
  public fun getMode(): TapCall<WifiMode, Unit> =
      context.serviceCallRunner.toCall(getModeRequest())

  /**
   * Calls resolveParameters with no arguments, as every read here does. The WifiMode result type
   * matches the wifiMode converter in R.getMode.
   */
  public fun getModeRequest(): TapRequest<WifiMode, Unit> =
      R.getMode.resolveParameters()

  /**
   * mode goes unchanged into resolveParameters and is encoded by the same wifiMode converter that
   * getMode decodes with.
   */
  @RequiredTapVersion(min = "1.0")
  public fun putMode(mode: WifiMode): TapCall<Unit, WifiMode> =
      context.serviceCallRunner.toCall(putModeRequest(mode))

  public fun putModeRequest(mode: WifiMode): TapRequest<Unit, WifiMode> =
      R.putMode.resolveParameters(mode)

  /**
   * The key comes back as a String decoded by the ascii converter, the same converter putKey
   * encodes with.
   */
  @RequiredTapVersion(min = "1.0")
  public fun getKey(): TapCall<String, Unit> = context.serviceCallRunner.toCall(getKeyRequest())

  public fun getKeyRequest(): TapRequest<String, Unit> =
      R.getKey.resolveParameters()

  /**
   * The whole key string becomes the request body of R.putKey. Nothing in this method checks its
   * length or characters.
   */
  @RequiredTapVersion(min = "1.0")
  public fun putKey(key: String): TapCall<Unit, String> = context.serviceCallRunner.toCall(putKeyRequest(key))

  public fun putKeyRequest(key: String): TapRequest<Unit, String> =
      R.putKey.resolveParameters(key)

  /**
   * Reads through R.getHostname, whose response is decoded by the ascii converter, the same as for
   * key and SSID.
   */
  @RequiredTapVersion(min = "1.0")
  public fun getHostname(): TapCall<String, Unit> = context.serviceCallRunner.toCall(getHostnameRequest())

  public fun getHostnameRequest(): TapRequest<String, Unit> =
      R.getHostname.resolveParameters()

  /**
   * The address is returned as a String through the stringIpv4 converter rather than as a numeric
   * or address type.
   */
  @RequiredTapVersion(min = "1.0")
  public fun getIp(): TapCall<String, Unit> = context.serviceCallRunner.toCall(getIpRequest())

  public fun getIpRequest(): TapRequest<String, Unit> =
      R.getIp.resolveParameters()

  /**
   * The parameter named key holds the address string that R.putIp encodes with stringIpv4. The
   * gateway, mask and SSID writers reuse the same parameter name for their own values.
   */
  @RequiredTapVersion(min = "1.0")
  public fun putIp(key: String): TapCall<Unit, String> = context.serviceCallRunner.toCall(putIpRequest(key))

  public fun putIpRequest(key: String): TapRequest<Unit, String> =
      R.putIp.resolveParameters(key)

  /**
   * The gateway and the IP have identical types and both use stringIpv4. Only the R definition
   * tells them apart, so pointing a builder at the wrong field would still compile.
   */
  @RequiredTapVersion(min = "1.0")
  public fun getGatewayIp(): TapCall<String, Unit> = context.serviceCallRunner.toCall(getGatewayIpRequest())

  public fun getGatewayIpRequest(): TapRequest<String, Unit> =
      R.getGatewayIp.resolveParameters()

  @RequiredTapVersion(min = "1.0")
  public fun putGatewayIp(key: String): TapCall<Unit, String> = context.serviceCallRunner.toCall(putGatewayIpRequest(key))

  public fun putGatewayIpRequest(key: String): TapRequest<Unit, String> =
      R.putGatewayIp.resolveParameters(key)

  /**
   * The mask uses stringIpv4mask, a different converter from the address and gateway, although all
   * three are Strings on the Kotlin side.
   */
  @RequiredTapVersion(min = "1.0")
  public fun getIpMask(): TapCall<String, Unit> = context.serviceCallRunner.toCall(getIpMaskRequest())

  public fun getIpMaskRequest(): TapRequest<String, Unit> =
      R.getIpMask.resolveParameters()

  @RequiredTapVersion(min = "1.0")
  public fun putIpMask(key: String): TapCall<Unit, String> = context.serviceCallRunner.toCall(putIpMaskRequest(key))

  public fun putIpMaskRequest(key: String): TapRequest<Unit, String> =
      R.putIpMask.resolveParameters(key)

  /**
   * The SSID is read as an ascii String. A write through putSSID is one of the three definitions
   * flagged rebootRequired.
   */
  @RequiredTapVersion(min = "1.0")
  public fun getSSID(): TapCall<String, Unit> = context.serviceCallRunner.toCall(getSSIDRequest())

  public fun getSSIDRequest(): TapRequest<String, Unit> =
      R.getSSID.resolveParameters()

  @RequiredTapVersion(min = "1.0")
  public fun putSSID(key: String): TapCall<Unit, String> = context.serviceCallRunner.toCall(putSSIDRequest(key))

  public fun putSSIDRequest(key: String): TapRequest<Unit, String> =
      R.putSSID.resolveParameters(key)

  /**
   * From here on every wrapper requires min "1.88" instead of "1.0". This covers country code,
   * protocol, transmit power and both visibility settings.
   */
  @RequiredTapVersion(min = "1.88")
  public fun getCountryCode(): TapCall<UInt, Unit> = context.serviceCallRunner.toCall(getCountryCodeRequest())

  /**
   * The country code is typed UInt here, while R.getCountryCode decodes it with the converter
   * named uint16.
   */
  public fun getCountryCodeRequest(): TapRequest<UInt, Unit> =
      R.getCountryCode.resolveParameters()

  /**
   * countryCode is a UInt, but the converter is named uint16. Nothing in this class checks that
   * the number fits in that width before the value reaches resolveParameters.
   */
  @RequiredTapVersion(min = "1.88")
  public fun putCountryCode(countryCode: UInt): TapCall<Unit, UInt> =
      context.serviceCallRunner.toCall(putCountryCodeRequest(countryCode))

  public fun putCountryCodeRequest(countryCode: UInt): TapRequest<Unit, UInt> =
      R.putCountryCode.resolveParameters(countryCode)

  /**
   * A read returns a single WifiProtocol decoded by wifiProtocol, even though a write sends a
   * list.
   */
  @RequiredTapVersion(min = "1.88")
  public fun getProtocol(): TapCall<WifiProtocol, Unit> = context.serviceCallRunner.toCall(getProtocolRequest())

  public fun getProtocolRequest(): TapRequest<WifiProtocol, Unit> =
      R.getProtocol.resolveParameters()

  /**
   * The list is passed whole to resolveParameters and encoded by wifiProtocolArray. An empty list
   * reaches the converter unchanged.
   */
  @RequiredTapVersion(min = "1.88")
  public fun putProtocol(protocol: List<WifiProtocol>): TapCall<Unit, List<WifiProtocol>> =
      context.serviceCallRunner.toCall(putProtocolRequest(protocol))

  public fun putProtocolRequest(protocol: List<WifiProtocol>): TapRequest<Unit,
      List<WifiProtocol>> = R.putProtocol.resolveParameters(protocol)

  /**
   * Transmit power is an Int in Kotlin and goes through the converter named int8 in both
   * directions.
   */
  @RequiredTapVersion(min = "1.88")
  public fun getTxPower(): TapCall<Int, Unit> = context.serviceCallRunner.toCall(getTxPowerRequest())

  public fun getTxPowerRequest(): TapRequest<Int, Unit> =
      R.getTxPower.resolveParameters()

  /**
   * maxPower is forwarded as is. Any range limit would come from the int8 converter or the device,
   * not from this method.
   */
  @RequiredTapVersion(min = "1.88")
  public fun putTxPower(maxPower: Int): TapCall<Unit, Int> = context.serviceCallRunner.toCall(putTxPowerRequest(maxPower))

  public fun putTxPowerRequest(maxPower: Int): TapRequest<Unit, Int> =
      R.putTxPower.resolveParameters(maxPower)

  /**
   * The SSID visibility is decoded into the WifiSSIDVisibility type by the converter of the same
   * name.
   */
  @RequiredTapVersion(min = "1.88")
  public fun getSSIDVisibility(): TapCall<WifiSSIDVisibility, Unit> =
      context.serviceCallRunner.toCall(getSSIDVisibilityRequest())

  public fun getSSIDVisibilityRequest(): TapRequest<WifiSSIDVisibility, Unit> =
      R.getSSIDVisibility.resolveParameters()

  @RequiredTapVersion(min = "1.88")
  public fun putSSIDVisibility(visibility: WifiSSIDVisibility): TapCall<Unit, WifiSSIDVisibility> =
      context.serviceCallRunner.toCall(putSSIDVisibilityRequest(visibility))

  public fun putSSIDVisibilityRequest(visibility: WifiSSIDVisibility): TapRequest<Unit,
      WifiSSIDVisibility> = R.putSSIDVisibility.resolveParameters(visibility)

  /**
   * The key visibility uses WifiKeyVisibility, a separate type from WifiSSIDVisibility, so the two
   * settings cannot be mixed up at compile time.
   */
  @RequiredTapVersion(min = "1.88")
  public fun getKeyVisibility(): TapCall<WifiKeyVisibility, Unit> =
      context.serviceCallRunner.toCall(getKeyVisibilityRequest())

  public fun getKeyVisibilityRequest(): TapRequest<WifiKeyVisibility, Unit> =
      R.getKeyVisibility.resolveParameters()

  /**
   * Like the other 1.88 writes, R.putKeyVisibility has rebootRequired false.
   */
  @RequiredTapVersion(min = "1.88")
  public fun putKeyVisibility(visibility: WifiKeyVisibility): TapCall<Unit, WifiKeyVisibility> =
      context.serviceCallRunner.toCall(putKeyVisibilityRequest(visibility))

  public fun putKeyVisibilityRequest(visibility: WifiKeyVisibility): TapRequest<Unit,
      WifiKeyVisibility> = R.putKeyVisibility.resolveParameters(visibility)

  public object R {
    // Reads are built with create and a responseBodyConverter. Writes are built with
    // createWithEmptyResponse and a requestBodyConverter. configModeRequired is false in every
    // definition in R.
    @JvmField
    public val getMode: TapRequestDefinition<WifiMode, Unit> = TapRequestDefinition.create(
        method = TapRequestFrame.MethodType.GET,
        path = "/1024//15",
        pathAlias = "/wifi/mode",
        responseBodyConverter = ConverterMapping.wifiMode,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.mode"
    )

    // rebootRequired is true only on putMode, putKey and putSSID. Every GET and every other PUT,
    // including the IP, mask and 1.88 settings, leaves it false.
    @JvmField
    public val putMode: TapRequestDefinition<Unit, WifiMode> = TapRequestDefinition.createWithEmptyResponse(
        method = TapRequestFrame.MethodType.PUT,
        path = "/1024//15",
        pathAlias = "/wifi/mode",
        requestBodyConverter = ConverterMapping.wifiMode,
        rebootRequired = true,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.mode"
    )

    // getKey and putKey share the path, the pathAlias and the configKey
    // wireless.protocols.wifi.key, so they address the same setting.
    @JvmField
    public val getKey: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
        method = TapRequestFrame.MethodType.GET,
        path = "/1024//16",
        pathAlias = "/wifi/key",
        responseBodyConverter = ConverterMapping.ascii,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.key"
    )

    // Encoded with ascii, the same converter getKey decodes with. Unlike the IP settings, this
    // write is flagged rebootRequired.
    @JvmField
    public val putKey: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(
        method = TapRequestFrame.MethodType.PUT,
        path = "/1024//16",
        pathAlias = "/wifi/key",
        requestBodyConverter = ConverterMapping.ascii,
        rebootRequired = true,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.key"
    )

    // Hostname is the only read-only setting in this service: there is no matching put. It is also
    // the only definition whose configKey is null.
    @JvmField
    public val getHostname: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
        method = TapRequestFrame.MethodType.GET,
        path = "/1024//35",
        pathAlias = "/wifi/hostname",
        responseBodyConverter = ConverterMapping.ascii,
        rebootRequired = false,
        configModeRequired = false,
        configKey = null
    )

    // getIp and putIp share path, alias and configKey. Changing one without the other would make a
    // read and a write address different settings.
    @JvmField
    public val getIp: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
        method = TapRequestFrame.MethodType.GET,
        path = "/1024//30",
        pathAlias = "/wifi/ip",
        responseBodyConverter = ConverterMapping.stringIpv4,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.ip"
    )

    // rebootRequired is false here, so a new address written this way carries no reboot flag in
    // its definition.
    @JvmField
    public val putIp: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(
        method = TapRequestFrame.MethodType.PUT,
        path = "/1024//30",
        pathAlias = "/wifi/ip",
        requestBodyConverter = ConverterMapping.stringIpv4,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.ip"
    )

    // The gateway sits at its own path and uses the configKey wireless.protocols.wifi.gatewayIp,
    // but its converter is stringIpv4 as for the IP.
    @JvmField
    public val getGatewayIp: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
        method = TapRequestFrame.MethodType.GET,
        path = "/1024//31",
        pathAlias = "/wifi/gateway-ip",
        responseBodyConverter = ConverterMapping.stringIpv4,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.gatewayIp"
    )

    @JvmField
    public val putGatewayIp: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(
        method = TapRequestFrame.MethodType.PUT,
        path = "/1024//31",
        pathAlias = "/wifi/gateway-ip",
        requestBodyConverter = ConverterMapping.stringIpv4,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.gatewayIp"
    )

    // The mask's configKey ends in mask, while its pathAlias ends in ip-mask.
    @JvmField
    public val getIpMask: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
        method = TapRequestFrame.MethodType.GET,
        path = "/1024//32",
        pathAlias = "/wifi/ip-mask",
        responseBodyConverter = ConverterMapping.stringIpv4mask,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.mask"
    )

    // The write uses stringIpv4mask, matching the read, so both directions agree on the mask
    // format.
    @JvmField
    public val putIpMask: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(
        method = TapRequestFrame.MethodType.PUT,
        path = "/1024//32",
        pathAlias = "/wifi/ip-mask",
        requestBodyConverter = ConverterMapping.stringIpv4mask,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.mask"
    )

    // The SSID read decodes with ascii, and the write below encodes with the same converter.
    @JvmField
    public val getSSID: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
        method = TapRequestFrame.MethodType.GET,
        path = "/1024//25",
        pathAlias = "/wifi/ssid",
        responseBodyConverter = ConverterMapping.ascii,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.ssid"
    )

    // The third and last definition with rebootRequired true, alongside putMode and putKey.
    @JvmField
    public val putSSID: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(
        method = TapRequestFrame.MethodType.PUT,
        path = "/1024//25",
        pathAlias = "/wifi/ssid",
        requestBodyConverter = ConverterMapping.ascii,
        rebootRequired = true,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.ssid"
    )

    // uint16 decodes the country code into the UInt type that getCountryCodeRequest returns.
    @JvmField
    public val getCountryCode: TapRequestDefinition<UInt, Unit> = TapRequestDefinition.create(
        method = TapRequestFrame.MethodType.GET,
        path = "/1024//95",
        pathAlias = "/wifi/country-code",
        responseBodyConverter = ConverterMapping.uint16,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.countryCode"
    )

    @JvmField
    public val putCountryCode: TapRequestDefinition<Unit, UInt> = TapRequestDefinition.createWithEmptyResponse(
        method = TapRequestFrame.MethodType.PUT,
        path = "/1024//95",
        pathAlias = "/wifi/country-code",
        requestBodyConverter = ConverterMapping.uint16,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.countryCode"
    )

    // This read pairs with wifiProtocol, the single-value converter.
    @JvmField
    public val getProtocol: TapRequestDefinition<WifiProtocol, Unit> = TapRequestDefinition.create(
        method = TapRequestFrame.MethodType.GET,
        path = "/1024//96",
        pathAlias = "/wifi/protocol",
        responseBodyConverter = ConverterMapping.wifiProtocol,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.protocol"
    )

    // At the same path as getProtocol, this write uses wifiProtocolArray and List<WifiProtocol>.
    // Reads and writes of this setting therefore do not use the same Kotlin type.
    @JvmField
    public val putProtocol: TapRequestDefinition<Unit, List<WifiProtocol>> =
        TapRequestDefinition.createWithEmptyResponse(
        method = TapRequestFrame.MethodType.PUT,
        path = "/1024//96",
        pathAlias = "/wifi/protocol",
        requestBodyConverter = ConverterMapping.wifiProtocolArray,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.protocol"
    )

    // int8 is paired with Int in both getTxPower and putTxPower.
    @JvmField
    public val getTxPower: TapRequestDefinition<Int, Unit> = TapRequestDefinition.create(
        method = TapRequestFrame.MethodType.GET,
        path = "/1024//97",
        pathAlias = "/wifi/tx-power",
        responseBodyConverter = ConverterMapping.int8,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.txPower"
    )

    @JvmField
    public val putTxPower: TapRequestDefinition<Unit, Int> = TapRequestDefinition.createWithEmptyResponse(
        method = TapRequestFrame.MethodType.PUT,
        path = "/1024//97",
        pathAlias = "/wifi/tx-power",
        requestBodyConverter = ConverterMapping.int8,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.txPower"
    )

    // This and the three following definitions carry the 1.88 settings. Each of them keeps
    // rebootRequired false.
    @JvmField
    public val getSSIDVisibility: TapRequestDefinition<WifiSSIDVisibility, Unit> = TapRequestDefinition.create(
        method = TapRequestFrame.MethodType.GET,
        path = "/1024//98",
        pathAlias = "/wifi/ssid-visibility",
        responseBodyConverter = ConverterMapping.wifiSSIDVisibility,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.ssidVisibility"
    )

    @JvmField
    public val putSSIDVisibility: TapRequestDefinition<Unit, WifiSSIDVisibility> =
        TapRequestDefinition.createWithEmptyResponse(
        method = TapRequestFrame.MethodType.PUT,
        path = "/1024//98",
        pathAlias = "/wifi/ssid-visibility",
        requestBodyConverter = ConverterMapping.wifiSSIDVisibility,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.ssidVisibility"
    )

    // Unlike getKey, this definition returns a WifiKeyVisibility enum value, not the key itself.
    @JvmField
    public val getKeyVisibility: TapRequestDefinition<WifiKeyVisibility, Unit> = TapRequestDefinition.create(
        method = TapRequestFrame.MethodType.GET,
        path = "/1024//99",
        pathAlias = "/wifi/key-visibility",
        responseBodyConverter = ConverterMapping.wifiKeyVisibility,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.keyVisibility"
    )

    // The write side of the key visibility setting shares path, pathAlias and configKey with
    // getKeyVisibility, as every read and write pair in R does.
    @JvmField
    public val putKeyVisibility: TapRequestDefinition<Unit, WifiKeyVisibility> =
        TapRequestDefinition.createWithEmptyResponse(
        method = TapRequestFrame.MethodType.PUT,
        path = "/1024//99",
        pathAlias = "/wifi/key-visibility",
        requestBodyConverter = ConverterMapping.wifiKeyVisibility,
        rebootRequired = false,
        configModeRequired = false,
        configKey = "wireless.protocols.wifi.keyVisibility"
    )
  }
}
