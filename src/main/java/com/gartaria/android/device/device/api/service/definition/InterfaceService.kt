/*
 * Defines the interface-level requests of a device and turns them into runnable calls. The nested
 * R object holds one shared TapRequestDefinition per operation. Each definition combines a
 * TapRequestFrame method type, a compact numeric path, a readable path, converters from
 * ConverterMapping, two boolean flags and an optional dotted key. InterfaceService gives every
 * operation two methods: a ...Request builder that fills the definition's body and placeholders
 * into a TapRequest, and a call method that passes that request to
 * context.serviceCallRunner.toCall. Across all definitions, the first type argument is the decoded
 * reply and the second is the request body, with Unit marking an empty side.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.HostProtocol
import com.gartaria.android.device.device.impl.model.LoginCredential
import com.gartaria.android.device.device.impl.model.LoginCredentialHashed
import com.gartaria.android.device.device.impl.model.LowPowerOptimizationLevel
import com.gartaria.android.device.device.impl.model.MultiRequestFrame
import com.gartaria.android.device.device.impl.model.MultiResponseFrame
import com.gartaria.android.device.device.impl.model.NfcConnectionPriority
import com.gartaria.android.device.device.impl.model.NfcPairingMode
import com.gartaria.android.device.device.impl.model.ProtocolMaxFrameSize
import com.gartaria.android.device.device.impl.model.SecurityOptions
import com.gartaria.android.device.device.impl.model.ServiceCode
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition

import kotlin.jvm.JvmField

/**
 * The only state is the TapServiceContext given at construction, and it is used only through its
 * serviceCallRunner. The definitions in R are not tied to an instance, so services built with
 * different contexts resolve requests from the same definitions.
 */
public class InterfaceService(public val context: TapServiceContext)
                    {
  public object R {
    /**
     * createWithEmptyResponse takes a single converter, which encodes the LoginCredential body,
     * and fixes the reply side to Unit. The trailing null means this entry carries no dotted key.
     */
    @JvmField
    public val login:
        TapRequestDefinition<Unit, LoginCredential>
        = TapRequestDefinition.createWithEmptyResponse(
        TapRequestFrame.MethodType.POST,
        "/1024//0",
        "/interface/login",
        ConverterMapping.loginCredential, false, false, null)

    /**
     * Shares the numeric path "/1024//0" and the POST method with login. Only the readable path
     * and the body converter, loginCredentialHashed, tell the two apart.
     */
    @JvmField
    public val loginWithHash:
        TapRequestDefinition<Unit, LoginCredentialHashed> =
            TapRequestDefinition.createWithEmptyResponse(
                TapRequestFrame.MethodType.POST,
                "/1024//0", "/interface/login-with-hash",
                ConverterMapping.loginCredentialHashed, false, false, null)

    /**
     * create is called here with no converter at all, because both the reply and the body are
     * Unit, so nothing is encoded or decoded.
     */
    @JvmField
    public val logout: TapRequestDefinition<Unit, Unit> =
        TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1024//1",
            "/interface/logout",
              false, false, null)

    /**
     * The reply is decoded by ConverterMapping.uint16 into a UInt. keepAlive uses uint32 instead,
     * so the wire width is chosen per entry by the converter and not by the Kotlin type.
     */
    @JvmField
    public val getCurrentProfileId: TapRequestDefinition<UInt, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//2",
            "/interface/current-profile/id",
            ConverterMapping.uint16, false, false, null)

    /**
     * Shares both paths and the hostProtocol converter with putCurrentHostProtocol, so one
     * converter both decodes the reply here and encodes the body there.
     */
    @JvmField
    public val getCurrentHostProtocol: TapRequestDefinition<HostProtocol, Unit> =
        TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//3",
            "/interface/current-host-protocol",
            ConverterMapping.hostProtocol, false, false, null)

    /**
     * Write side of the same paths. It is told apart from the getter only by PUT and by
     * createWithEmptyResponse, which puts HostProtocol on the body side.
     */
    @JvmField
    public val putCurrentHostProtocol: TapRequestDefinition<Unit, HostProtocol> =
        TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT, "/1024//3",
            "/interface/current-host-protocol",
            ConverterMapping.hostProtocol, false, false, null)

    /**
     * Reads raw bytes through ConverterMapping.bytes. It uses the same "/1024//5" and
     * "/interface/uid" paths as loginWithUID, and GET versus POST is the only difference between
     * them.
     */
    @JvmField
    public val getUID: TapRequestDefinition<ByteArray, Unit> =
        TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//5", "/interface/uid",
            ConverterMapping.bytes, false, false, null)

    /**
     * Posts a ByteArray body to the same two paths that getUID reads, with the same bytes
     * converter, and expects no reply content.
     */
    @JvmField
    public val loginWithUID: TapRequestDefinition<Unit, ByteArray>
        = TapRequestDefinition.createWithEmptyResponse(
        TapRequestFrame.MethodType.POST,
        "/1024//5",
        "/interface/uid",
        ConverterMapping.bytes, false, false, null)

    /**
     * The only entry in R decoded with ConverterMapping.uint32. Its GET carries no body, and the
     * reply is returned as a UInt.
     */
    @JvmField
    public val keepAlive: TapRequestDefinition<UInt, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//4",
            "/interface/keep-alive",
            ConverterMapping.uint32, false, false, null)

    /**
     * Carries the dotted key "tap.security", which putSecurityOptions repeats, so the read and
     * write of these options share one name.
     */
    @JvmField
    public val getSecurityOptions: TapRequestDefinition<SecurityOptions, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//6",
            "/interface/security-options",
            ConverterMapping.securityOptions, false, false, "tap.security")

    /**
     * The second boolean is true here, while the getter passes false. In R only this entry and
     * putSpecialFeatureProfile set that flag, so any change to how the flag is handled affects
     * just those two.
     */
    @JvmField
    public val putSecurityOptions: TapRequestDefinition<Unit, SecurityOptions> =
        TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT, "/1024//6", "/interface/security-options",
            ConverterMapping.securityOptions, false, true,
            "tap.security")

    /**
     * Read-only: R has no write definition for the group id, and this entry has no dotted key.
     */
    @JvmField
    public val getCurrentGroupId: TapRequestDefinition<UInt, Unit>
        = TapRequestDefinition.create(TapRequestFrame.MethodType.GET,
            "/1024//7", "/interface/current-group-id",
            ConverterMapping.uint16, false, false, null)

    /**
     * Passes "configFormatVersion" as its key. putConfigFormatVersion passes null, so this pair
     * differs in that argument.
     */
    @JvmField
    public val getConfigFormatVersion: TapRequestDefinition<UInt, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//8",
            "/interface/config-format-version",
            ConverterMapping.uint16, false, false, "configFormatVersion")

    /**
     * Same paths and uint16 converter as getConfigFormatVersion, with a null trailing key.
     */
    @JvmField
    public val putConfigFormatVersion: TapRequestDefinition<Unit, UInt>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//8",
            "/interface/config-format-version",
            ConverterMapping.uint16, false, false, null)

    /**
     * Decodes the reply text through ConverterMapping.ascii and carries the key
     * "application.name", which putAppName shares.
     */
    @JvmField
    public val getAppName: TapRequestDefinition<String, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//9",
            "/interface/app-name",
            ConverterMapping.ascii, false, false, "application.name")

    /**
     * The only entry in R whose first boolean is true. The matching getter passes false, so the
     * flag is tied to writing the app name.
     */
    @JvmField
    public val putAppName: TapRequestDefinition<Unit, String>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//9", "/interface/app-name",
            ConverterMapping.ascii,
            true, false, "application.name")

    /**
     * The version text is read through ConverterMapping.stringVersion, not ascii, so that
     * converter decides the textual form of the reply.
     */
    @JvmField
    public val getConfigVersion: TapRequestDefinition<String, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//10",
            "/interface/config-version",
            ConverterMapping.stringVersion,
            false, false, "version")

    /**
     * Mirror of getConfigVersion, with the same converter and key. reloadConfig just below reuses
     * these two paths with POST and no converter, so the three operations on "/1024//10" differ
     * only by method.
     */
    @JvmField
    public val putConfigVersion: TapRequestDefinition<Unit, String>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//10", "/interface/config-version",
            ConverterMapping.stringVersion,
            false, false, "version")
/**
     * Trigger configuration reload.
     */
    @JvmField
    public val reloadConfig: TapRequestDefinition<Unit, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1024//10",
            "/interface/config-version",
            false, false, null)

    /**
     * Reads the path string through ascii and carries the key "application.uri", which putAppPath
     * shares.
     */
    @JvmField
    public val getAppPath: TapRequestDefinition<String, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//11",
            "/interface/app-path",
            ConverterMapping.ascii, false, false, "application.uri")

    /**
     * PUT counterpart of getAppPath, with the same converter, paths and key.
     */
    @JvmField
    public val putAppPath: TapRequestDefinition<Unit, String>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//11",
            "/interface/app-path",
            ConverterMapping.ascii, false, false,
            "application.uri")

    /**
     * Decoded by ConverterMapping.nfcPairingMode. The key "wireless.protocols.nfc.pairingMode" is
     * repeated on putNfcPairingMode.
     */
    @JvmField
    public val getNfcPairingMode:
            TapRequestDefinition<NfcPairingMode, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//13",
            "/interface/nfc/pairing-mode",
            ConverterMapping.nfcPairingMode,
            false, false, "wireless.protocols.nfc.pairingMode")

    /**
     * Encodes the NfcPairingMode body with the converter the getter uses to decode it.
     */
    @JvmField
    public val putNfcPairingMode:
            TapRequestDefinition<Unit, NfcPairingMode>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//13",
            "/interface/nfc/pairing-mode",
            ConverterMapping.nfcPairingMode,
            false, false, "wireless.protocols.nfc.pairingMode")

    /**
     * Reads the level through ConverterMapping.lowPowerOptimizationLevel. The key
     * "tap.powerOptimization" pairs it with the PUT entry below.
     */
    @JvmField
    public val getPowerOptimisationLevel:
            TapRequestDefinition<LowPowerOptimizationLevel, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//14",
            "/interface/power-optimisation-level",
            ConverterMapping.lowPowerOptimizationLevel,
            false, false, "tap.powerOptimization")

    /**
     * Sends the level as the body over PUT and shares every other argument with the getter.
     */
    @JvmField
    public val putPowerOptimisationLevel:
            TapRequestDefinition<Unit, LowPowerOptimizationLevel>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//14",
            "/interface/power-optimisation-level",
            ConverterMapping.lowPowerOptimizationLevel,
            false, false, "tap.powerOptimization")

    /**
     * The whole List is handled by hostProtocolArray. This definition adds no length or duplicate
     * checks, so an empty list goes to the converter as is.
     */
    @JvmField
    public val getAuthorizedHostProtocol: TapRequestDefinition<List<HostProtocol>, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//17",
            "/interface/authorized-host-protocol",
            ConverterMapping.hostProtocolArray, false, false, "wireless.options.authorizedProtocols")

    /**
     * Encodes the list body with the same hostProtocolArray converter and the same key as the
     * getter. Validation, if any, is left to that converter.
     */
    @JvmField
    public val putAuthorizedHostProtocol: TapRequestDefinition<Unit, List<HostProtocol>>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT, "/1024//17",
            "/interface/authorized-host-protocol",
            ConverterMapping.hostProtocolArray,
            false, false, "wireless.options.authorizedProtocols")

    /**
     * Read-only entry with a uint16 reply and no dotted key. R defines no write for it.
     */
    @JvmField
    public val getConfigFormatFirmwareVersion: TapRequestDefinition<UInt, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//18",
            "/interface/config-format-firmware-version",
            ConverterMapping.uint16, false, false, null)

    /**
     * Reads an ascii string under the key "application.universalLink", which putUniversalLink
     * shares.
     */
    @JvmField
    public val getUniversalLink: TapRequestDefinition<String, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//19",
            "/interface/universal-link",
            ConverterMapping.ascii, false, false, "application.universalLink")

    /**
     * PUT counterpart of getUniversalLink, with identical paths, converter and key.
     */
    @JvmField
    public val putUniversalLink: TapRequestDefinition<Unit, String>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//19",
            "/interface/universal-link",
            ConverterMapping.ascii, false, false,
            "application.universalLink")

    /**
     * Uses the same hostProtocolArray converter as the authorized-protocol entries, but it is
     * read-only and carries no dotted key.
     */
    @JvmField
    public val getAvailableHostProtocols:
            TapRequestDefinition<List<HostProtocol>, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//21",
            "/interface/available-host-protocols",
            ConverterMapping.hostProtocolArray, false, false, null)

    /**
     * Decodes a list through ConverterMapping.serviceCodeArray. Its call method requires version
     * 1.107, the highest minimum in this class.
     */
    @JvmField
    public val getDisabledServices: TapRequestDefinition<List<ServiceCode>, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//75",
            "/interface/disabled-services",
            ConverterMapping.serviceCodeArray,
            false, false, null)

    /**
     * Writes the disabled-service list with POST, not PUT, and carries no dotted key.
     */
    @JvmField
    public val postDisabledServices: TapRequestDefinition<Unit, List<ServiceCode>>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.POST,
            "/1024//75",
            "/interface/disabled-services",
            ConverterMapping.serviceCodeArray, false, false, null)

    /**
     * The readable path uses underscores ("nfc_connection_priority"), unlike the hyphenated paths
     * elsewhere, and must be matched exactly as written.
     */
    @JvmField
    public val getNfcConnectionPriority:
            TapRequestDefinition<NfcConnectionPriority, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//24",
            "/interface/nfc_connection_priority",
            ConverterMapping.nfcConnectionPriority,
            false, false, "wireless.protocols.nfc.connectionPriority")

    /**
     * Same paths and converter as putNfcConnectionPriority, but with POST and a null key, while
     * the PUT entry passes "wireless.protocols.nfc.connectionPriority".
     */
    @JvmField
    public val postNfcConnectionPriority:
            TapRequestDefinition<Unit, NfcConnectionPriority>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.POST,
            "/1024//24",
            "/interface/nfc_connection_priority",
            ConverterMapping.nfcConnectionPriority, false, false, null)

    /**
     * PUT form of the connection-priority write, carrying the same dotted key as the getter.
     */
    @JvmField
    public val putNfcConnectionPriority:
            TapRequestDefinition<Unit, NfcConnectionPriority>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//24",
            "/interface/nfc_connection_priority",
            ConverterMapping.nfcConnectionPriority,
            false, false, "wireless.protocols.nfc.connectionPriority")

    /**
     * Reads a uint16 profile id under the key "wireless.protocols.nfc.autoLogProfileId". Its call
     * methods require version 1.55.
     */
    @JvmField
    public val getNfcAutologProfileId:
            TapRequestDefinition<UInt, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//43",
            "/interface/nfc-autolog-profile-id",
            ConverterMapping.uint16, false, false,
            "wireless.protocols.nfc.autoLogProfileId")

    /**
     * Writes the autolog profile id as a uint16-encoded body, sharing both paths and the key with
     * the getter.
     */
    @JvmField
    public val putNfcAutologProfileId:
            TapRequestDefinition<Unit, UInt>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//43",
            "/interface/nfc-autolog-profile-id",
            ConverterMapping.uint16,
            false, false,
            "wireless.protocols.nfc.autoLogProfileId")

    /**
     * Reads the period through uint16 under the key "wireless.options.inactivityTimeout"; the
     * value is returned to callers as a UInt.
     */
    @JvmField
    public val getHostInactivityPeriod:
            TapRequestDefinition<UInt, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//34",
            "/interface/host-inactivity-period",
            ConverterMapping.uint16, false, false,
            "wireless.options.inactivityTimeout")

    /**
     * Writes the period as a PUT body, with the same converter and key as the getter.
     */
    @JvmField
    public val putHostInactivityPeriod:
            TapRequestDefinition<Unit, UInt>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//34",
            "/interface/host-inactivity-period",
            ConverterMapping.uint16, false, false,
            "wireless.options.inactivityTimeout")

    /**
     * Reads opaque bytes through ConverterMapping.bytes under the key "application.data".
     */
    @JvmField
    public val getApplicationData:
            TapRequestDefinition<ByteArray, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//36",
            "/interface/application-data",
            ConverterMapping.bytes, false, false, "application.data")

    /**
     * Writes the ByteArray body with the bytes converter, with no size limit applied in this
     * definition.
     */
    @JvmField
    public val putApplicationData:
            TapRequestDefinition<Unit, ByteArray>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//36",
            "/interface/application-data",
            ConverterMapping.bytes,
            false, false, "application.data")

    /**
     * Read-only ascii value with no dotted key and no write counterpart in R.
     */
    @JvmField
    public val getProductKey:
            TapRequestDefinition<String, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//60",
            "/interface/product-key",
            ConverterMapping.ascii, false, false, null)

    /**
     * Decodes the reply with ConverterMapping.protocolMaxFrameSize into a ProtocolMaxFrameSize.
     * There is no body and no key.
     */
    @JvmField
    public val getCurrentHostProtocolMaxFrameSize:
            TapRequestDefinition<ProtocolMaxFrameSize, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET, "/1024//88",
            "/interface/current-host-protocol-max-frame-size",
            ConverterMapping.protocolMaxFrameSize, false, false, null)

    /**
     * The only definition that passes two converters to create. multiResponseFrame decodes the
     * reply and multiRequestFrame encodes the body, in the same order as the type arguments. It is
     * declared GET even though it carries a body.
     */
    @JvmField
    public val executeMultiRequestFrame:
            TapRequestDefinition<MultiResponseFrame, MultiRequestFrame>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//89",
            "/interface/multi-request-frame",
            ConverterMapping.multiResponseFrame,
            ConverterMapping.multiRequestFrame,
            false, false, null)

    /**
     * Sends public key bytes over PUT on "/1024//37" under the key "tap.certificate.publicKey". R
     * has no matching read.
     */
    @JvmField
    public val putCertificatePublicKey:
            TapRequestDefinition<Unit, ByteArray>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//37",
            "/interface/certificate/public-key",
            ConverterMapping.bytes,
            false, false, "tap.certificate.publicKey")

    /**
     * Uses its own numeric path, "/1024//38", and its own key, separate from the public-key entry.
     * Like that entry, it has no read counterpart.
     */
    @JvmField
    public val putCertificatePrivateKey:
            TapRequestDefinition<Unit, ByteArray>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//38",
            "/interface/certificate/private-key",
            ConverterMapping.bytes,
            false, false, "tap.certificate.privateKey")

    /**
     * Get if a feature is active on another device profile
     */
    @JvmField
    public val getSpecialFeatureProfile:
            TapRequestDefinition<UInt, Unit>
        = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//{featureId}",
            "/interface/special-feature/{featureId}",
            ConverterMapping.uint16, false, false, null)

    /**
     * Set a feature active for another device profile
     */
    @JvmField
    public val setSpecialFeatureProfile:
            TapRequestDefinition<Unit, UInt>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.POST,
            "/1024//{featureId}",
            "/interface/special-feature/{featureId}",
            ConverterMapping.uint16, false, false,
            "data.features[].bundleId")

    /**
     * Set a feature active for another device profile
     */
    @JvmField
    public val putSpecialFeatureProfile:
            TapRequestDefinition<Unit, UInt>
        = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//{featureId}",
            "/interface/special-feature/{featureId}",
            ConverterMapping.uint16, false, true, null)
  }

  /**
   * Allows to perform authentication to a TapKey API using credentials (username and password).
   */
  @RequiredTapVersion(min="1.0")
  public fun login(credential: LoginCredential): TapCall<Unit, LoginCredential> =
      context.serviceCallRunner.toCall(loginRequest(credential))

  /**
   * Resolves R.login with the credential as its only argument, which becomes the body. The
   * definition has no path placeholders to fill, and login wraps the result.
   */
  public fun loginRequest(credential: LoginCredential): TapRequest<Unit, LoginCredential> =
      R.login.resolveParameters(credential)


  /**
   * Allows to perform authentication to a TapKey API using credentials where the password is
   * already hashed.
   */
  @RequiredTapVersion(min="1.0")
  public fun loginWithHash(credential: LoginCredentialHashed):
          TapCall<Unit, LoginCredentialHashed> =
      context.serviceCallRunner.toCall(loginWithHashRequest(credential))

  /**
   * Same resolution as loginRequest, using the hashed credential type and the loginWithHash
   * definition.
   */
  public fun loginWithHashRequest(credential: LoginCredentialHashed):
          TapRequest<Unit, LoginCredentialHashed> =
      R.loginWithHash.resolveParameters(credential)


  /**
   * Log out of a TapKey API.
   */
  @RequiredTapVersion(min="1.0")
  public fun logout(): TapCall<Unit, Unit> =
      context.serviceCallRunner.toCall(logoutRequest())

  /**
   * Takes no arguments, because the logout definition has neither a body converter nor
   * placeholders.
   */
  public fun logoutRequest(): TapRequest<Unit, Unit> =
      R.logout.resolveParameters()


  /**
   * Get current device profile id
   */
  @RequiredTapVersion(min="1.0")
  public fun getCurrentProfileId(): TapCall<UInt, Unit> =
      context.serviceCallRunner.toCall(getCurrentProfileIdRequest())

  /**
   * Builder with an empty resolveParameters call. getCurrentProfileId turns its TapRequest into a
   * call.
   */
  public fun getCurrentProfileIdRequest(): TapRequest<UInt, Unit> =
      R.getCurrentProfileId.resolveParameters()


  /**
   * Wraps getCurrentHostProtocolRequest. As with every call method here, the version annotation is
   * on the wrapper and not on the builder.
   */
  @RequiredTapVersion(min="1.0")
  public fun getCurrentHostProtocol(): TapCall<HostProtocol, Unit> =
      context.serviceCallRunner.toCall(getCurrentHostProtocolRequest())

  /**
   * Builds the GET request with no body; the HostProtocol reply type comes from the definition.
   */
  public fun getCurrentHostProtocolRequest(): TapRequest<HostProtocol, Unit> =
      R.getCurrentHostProtocol.resolveParameters()


  /**
   * Runs putCurrentHostProtocolRequest through the service call runner.
   */
  @RequiredTapVersion(min="1.0")
  public fun putCurrentHostProtocol(hostProtocol: HostProtocol):
          TapCall<Unit, HostProtocol> =
      context.serviceCallRunner.toCall(putCurrentHostProtocolRequest(hostProtocol))

  /**
   * Passes the HostProtocol as the body of the PUT request.
   */
  public fun putCurrentHostProtocolRequest(hostProtocol: HostProtocol):
          TapRequest<Unit, HostProtocol> =
      R.putCurrentHostProtocol.resolveParameters(hostProtocol)


  /**
   * Gets the UID (unique identifier) of the card.
   */
  @RequiredTapVersion(min="1.0")
  public fun getUID(): TapCall<ByteArray, Unit> =
      context.serviceCallRunner.toCall(getUIDRequest())

  /**
   * Builds the UID read. Its reply is a ByteArray decoded by the bytes converter.
   */
  public fun getUIDRequest(): TapRequest<ByteArray, Unit> =
      R.getUID.resolveParameters()


  /**
   * Log in using the UID (unique identifier) of the card.
   */
  @RequiredTapVersion(min="1.0")
  public fun loginWithUID(uid: ByteArray): TapCall<Unit, ByteArray> =
      context.serviceCallRunner.toCall(loginWithUIDRequest(uid))

  /**
   * Places uid in the body of the POST that shares the getUID paths.
   */
  public fun loginWithUIDRequest(uid: ByteArray): TapRequest<Unit, ByteArray> =
      R.loginWithUID.resolveParameters(uid)


  /**
   * Call method for keepAlive. It has no inputs, and the reply is the uint32-decoded UInt.
   */
  @RequiredTapVersion(min="1.0")
  public fun keepAlive(): TapCall<UInt, Unit> =
      context.serviceCallRunner.toCall(keepAliveRequest())

  /**
   * Builds the keep-alive GET with no body.
   */
  public fun keepAliveRequest(): TapRequest<UInt, Unit> =
      R.keepAlive.resolveParameters()


  /**
   * Get security options of the interface
   */
  @RequiredTapVersion(min="1.0")
  public fun getSecurityOptions(): TapCall<SecurityOptions, Unit> =
      context.serviceCallRunner.toCall(getSecurityOptionsRequest())

  /**
   * Builds the security-options read with no arguments.
   */
  public fun getSecurityOptionsRequest(): TapRequest<SecurityOptions, Unit> =
      R.getSecurityOptions.resolveParameters()


  /**
   * Update security options
   */
  @RequiredTapVersion(min="1.0")
  public fun putSecurityOptions(infos: SecurityOptions): TapCall<Unit, SecurityOptions> =
      context.serviceCallRunner.toCall(putSecurityOptionsRequest(infos))

  /**
   * Places infos in the body of the PUT, using the definition whose second flag is true.
   */
  public fun putSecurityOptionsRequest(infos: SecurityOptions): TapRequest<Unit, SecurityOptions> =
      R.putSecurityOptions.resolveParameters(infos)


  /**
   * Call method for the read-only group id.
   */
  @RequiredTapVersion(min="1.0")
  public fun getCurrentGroupId(): TapCall<UInt, Unit> =
      context.serviceCallRunner.toCall(getCurrentGroupIdRequest())

  /**
   * Builds the group-id GET with no parameters.
   */
  public fun getCurrentGroupIdRequest(): TapRequest<UInt, Unit> =
      R.getCurrentGroupId.resolveParameters()


  /**
   * Call method for the format-version read.
   */
  @RequiredTapVersion(min="1.0")
  public fun getConfigFormatVersion(): TapCall<UInt, Unit> =
      context.serviceCallRunner.toCall(getConfigFormatVersionRequest())

  /**
   * Builds the read whose definition carries the key "configFormatVersion".
   */
  public fun getConfigFormatVersionRequest(): TapRequest<UInt, Unit> =
      R.getConfigFormatVersion.resolveParameters()


  /**
   * Call method that writes configFormat through the uint16-encoded PUT.
   */
  @RequiredTapVersion(min="1.0")
  public fun putConfigFormatVersion(configFormat: UInt): TapCall<Unit, UInt> =
      context.serviceCallRunner.toCall(putConfigFormatVersionRequest(configFormat))

  /**
   * Passes configFormat as the body. Values are encoded by uint16 even though the parameter is a
   * UInt.
   */
  public fun putConfigFormatVersionRequest(configFormat: UInt): TapRequest<Unit, UInt> =
      R.putConfigFormatVersion.resolveParameters(configFormat)


  /**
   * Call method reading the ascii app name.
   */
  @RequiredTapVersion(min="1.0")
  public fun getAppName(): TapCall<String, Unit> =
      context.serviceCallRunner.toCall(getAppNameRequest())

  /**
   * Builds the app-name GET.
   */
  public fun getAppNameRequest(): TapRequest<String, Unit> =
      R.getAppName.resolveParameters()


  /**
   * Call method for the only write in R with the first flag set.
   */
  @RequiredTapVersion(min="1.0")
  public fun putAppName(appName: String): TapCall<Unit, String> =
      context.serviceCallRunner.toCall(putAppNameRequest(appName))

  /**
   * Places appName in the PUT body.
   */
  public fun putAppNameRequest(appName: String): TapRequest<Unit, String> =
      R.putAppName.resolveParameters(appName)


  /**
   * Call method reading the stringVersion-decoded version.
   */
  @RequiredTapVersion(min="1.0")
  public fun getConfigVersion(): TapCall<String, Unit> =
      context.serviceCallRunner.toCall(getConfigVersionRequest())

  /**
   * Builds the version GET.
   */
  public fun getConfigVersionRequest(): TapRequest<String, Unit> =
      R.getConfigVersion.resolveParameters()


  /**
   * Call method writing the version text.
   */
  @RequiredTapVersion(min="1.0")
  public fun putConfigVersion(version: String): TapCall<Unit, String> =
      context.serviceCallRunner.toCall(putConfigVersionRequest(version))

  /**
   * Places version in the PUT body, encoded by stringVersion.
   */
  public fun putConfigVersionRequest(version: String): TapRequest<Unit, String> =
      R.putConfigVersion.resolveParameters(version)


  /**
   * Trigger configuration reload.
   */
  @RequiredTapVersion(min="1.0")
  public fun reloadConfig(): TapCall<Unit, Unit> =
      context.serviceCallRunner.toCall(reloadConfigRequest())

  /**
   * Builds a request with no body or placeholders. It becomes a POST to the same paths as the
   * config-version pair.
   */
  public fun reloadConfigRequest(): TapRequest<Unit, Unit> =
      R.reloadConfig.resolveParameters()


  /**
   * Call method reading the app path.
   */
  @RequiredTapVersion(min="1.0")
  public fun getAppPath(): TapCall<String, Unit> =
      context.serviceCallRunner.toCall(getAppPathRequest())

  /**
   * Builds the app-path GET.
   */
  public fun getAppPathRequest(): TapRequest<String, Unit> =
      R.getAppPath.resolveParameters()


  /**
   * Call method writing the app path.
   */
  @RequiredTapVersion(min="1.0")
  public fun putAppPath(value: String): TapCall<Unit, String> =
      context.serviceCallRunner.toCall(putAppPathRequest(value))

  /**
   * Places value in the PUT body, encoded by ascii.
   */
  public fun putAppPathRequest(value: String): TapRequest<Unit, String> =
      R.putAppPath.resolveParameters(value)


  /**
   * Call method reading the pairing mode.
   */
  @RequiredTapVersion(min="1.0")
  public fun getNfcPairingMode(): TapCall<NfcPairingMode, Unit> =
      context.serviceCallRunner.toCall(getNfcPairingModeRequest())

  /**
   * Builds the pairing-mode GET.
   */
  public fun getNfcPairingModeRequest(): TapRequest<NfcPairingMode, Unit> =
      R.getNfcPairingMode.resolveParameters()


  /**
   * Call method writing the pairing mode.
   */
  @RequiredTapVersion(min="1.0")
  public fun putNfcPairingMode(mode: NfcPairingMode): TapCall<Unit, NfcPairingMode> =
      context.serviceCallRunner.toCall(putNfcPairingModeRequest(mode))

  /**
   * Places mode in the PUT body.
   */
  public fun putNfcPairingModeRequest(mode: NfcPairingMode): TapRequest<Unit, NfcPairingMode> =
      R.putNfcPairingMode.resolveParameters(mode)


  /**
   * Call method reading the low-power level.
   */
  @RequiredTapVersion(min="1.0")
  public fun getPowerOptimisationLevel(): TapCall<LowPowerOptimizationLevel, Unit> =
      context.serviceCallRunner.toCall(getPowerOptimisationLevelRequest())

  /**
   * Builds the low-power GET with no body.
   */
  public fun getPowerOptimisationLevelRequest(): TapRequest<LowPowerOptimizationLevel, Unit> =
      R.getPowerOptimisationLevel.resolveParameters()


  /**
   * Call method writing the low-power level.
   */
  @RequiredTapVersion(min="1.0")
  public fun putPowerOptimisationLevel(mode: LowPowerOptimizationLevel):
          TapCall<Unit, LowPowerOptimizationLevel> =
      context.serviceCallRunner.toCall(putPowerOptimisationLevelRequest(mode))

  /**
   * Places mode, a LowPowerOptimizationLevel, in the PUT body.
   */
  public fun putPowerOptimisationLevelRequest(mode: LowPowerOptimizationLevel):
          TapRequest<Unit, LowPowerOptimizationLevel> =
      R.putPowerOptimisationLevel.resolveParameters(mode)


  /**
   * Get an array of authorized host protocols.
   */
  @RequiredTapVersion(min="1.0")
  public fun getAuthorizedHostProtocol(): TapCall<List<HostProtocol>, Unit> =
      context.serviceCallRunner.toCall(getAuthorizedHostProtocolRequest())

  /**
   * Builds the read of the authorized list, decoded by hostProtocolArray.
   */
  public fun getAuthorizedHostProtocolRequest(): TapRequest<List<HostProtocol>, Unit> =
      R.getAuthorizedHostProtocol.resolveParameters()


  /**
   * Set an array of authorized host protocols.
   */
  @RequiredTapVersion(min="1.0")
  public fun putAuthorizedHostProtocol(mode: List<HostProtocol>): TapCall<Unit,
          List<HostProtocol>> = context.serviceCallRunner.toCall(putAuthorizedHostProtocolRequest(mode))

  /**
   * Passes the whole list as the body with no filtering, so duplicates and empty lists reach the
   * converter unchanged.
   */
  public fun putAuthorizedHostProtocolRequest(mode: List<HostProtocol>):
          TapRequest<Unit, List<HostProtocol>> = R.putAuthorizedHostProtocol.resolveParameters(mode)


  /**
   * Call method for the read-only firmware format version.
   */
  @RequiredTapVersion(min="1.0")
  public fun getConfigFormatFirmwareVersion(): TapCall<UInt, Unit> =
      context.serviceCallRunner.toCall(getConfigFormatFirmwareVersionRequest())

  /**
   * Builds the firmware format GET.
   */
  public fun getConfigFormatFirmwareVersionRequest(): TapRequest<UInt, Unit> =
      R.getConfigFormatFirmwareVersion.resolveParameters()


  /**
   * Call method reading the universal link.
   */
  @RequiredTapVersion(min="1.0")
  public fun getUniversalLink(): TapCall<String, Unit> =
      context.serviceCallRunner.toCall(getUniversalLinkRequest())

  /**
   * Builds the universal-link GET.
   */
  public fun getUniversalLinkRequest(): TapRequest<String, Unit> =
      R.getUniversalLink.resolveParameters()


  /**
   * Call method writing url.
   */
  @RequiredTapVersion(min="1.0")
  public fun putUniversalLink(url: String): TapCall<Unit, String> =
      context.serviceCallRunner.toCall(putUniversalLinkRequest(url))

  /**
   * Places url in the PUT body as ascii text.
   */
  public fun putUniversalLinkRequest(url: String): TapRequest<Unit, String> =
      R.putUniversalLink.resolveParameters(url)


  /**
   * Call method reading the protocols reported as available.
   */
  @RequiredTapVersion(min="1.0")
  public fun getAvailableHostProtocols(): TapCall<List<HostProtocol>, Unit> =
      context.serviceCallRunner.toCall(getAvailableHostProtocolsRequest())

  /**
   * Builds the available-protocols GET with no body.
   */
  public fun getAvailableHostProtocolsRequest(): TapRequest<List<HostProtocol>, Unit> =
      R.getAvailableHostProtocols.resolveParameters()


  /**
   * Get list of disabled services
   */
  @RequiredTapVersion(min="1.107")
  public fun getDisabledServices(): TapCall<List<ServiceCode>, Unit> =
      context.serviceCallRunner.toCall(getDisabledServicesRequest())

  /**
   * Builds the disabled-services GET. Only the call method carries the 1.107 requirement.
   */
  public fun getDisabledServicesRequest(): TapRequest<List<ServiceCode>, Unit> =
      R.getDisabledServices.resolveParameters()


  /**
   * Set list of disabled services
   */
  @RequiredTapVersion(min="1.107")
  public fun postDisabledServices(serviceCodes: List<ServiceCode>):
          TapCall<Unit, List<ServiceCode>> =
      context.serviceCallRunner.toCall(postDisabledServicesRequest(serviceCodes))

  /**
   * Places serviceCodes in the body of the POST.
   */
  public fun postDisabledServicesRequest(serviceCodes: List<ServiceCode>):
          TapRequest<Unit, List<ServiceCode>> =
      R.postDisabledServices.resolveParameters(serviceCodes)


  /**
   * Gets the connection priority for NFC protocol.
   */
  @RequiredTapVersion(min="1.85")
  public fun getNfcConnectionPriority():
          TapCall<NfcConnectionPriority, Unit> =
      context.serviceCallRunner.toCall(getNfcConnectionPriorityRequest())

  /**
   * Builds the connection-priority GET.
   */
  public fun getNfcConnectionPriorityRequest():
          TapRequest<NfcConnectionPriority, Unit> =
      R.getNfcConnectionPriority.resolveParameters()


  /**
   * Sets the connection priority for NFC protocol.
   */
  @RequiredTapVersion(min="1.85")
  public fun postNfcConnectionPriority(key: NfcConnectionPriority):
          TapCall<Unit, NfcConnectionPriority> =
      context.serviceCallRunner.toCall(postNfcConnectionPriorityRequest(key))

  /**
   * Resolves the POST definition, which has a null key, with key as its body.
   */
  public fun postNfcConnectionPriorityRequest(key: NfcConnectionPriority):
          TapRequest<Unit, NfcConnectionPriority> =
      R.postNfcConnectionPriority.resolveParameters(key)


  /**
   * Sets the connection priority for NFC protocol.
   */
  @RequiredTapVersion(min="1.85")
  public fun putNfcConnectionPriority(key: NfcConnectionPriority):
          TapCall<Unit, NfcConnectionPriority> =
      context.serviceCallRunner.toCall(putNfcConnectionPriorityRequest(key))

  /**
   * Resolves the PUT definition, which carries the dotted key, with the same body type as the POST
   * variant.
   */
  public fun putNfcConnectionPriorityRequest(key: NfcConnectionPriority):
          TapRequest<Unit, NfcConnectionPriority> =
      R.putNfcConnectionPriority.resolveParameters(key)


  /**
   * Defines the key identifier used by NFC for automatic login on a profile
   */
  @RequiredTapVersion(min="1.55")
  public fun getNfcAutologProfileId(): TapCall<UInt, Unit> =
      context.serviceCallRunner.toCall(getNfcAutologProfileIdRequest())

  /**
   * Builds the autolog profile id GET.
   */
  public fun getNfcAutologProfileIdRequest(): TapRequest<UInt, Unit> =
      R.getNfcAutologProfileId.resolveParameters()


  @RequiredTapVersion(min="1.55")
  public fun putNfcAutologProfileId(value: UInt): TapCall<Unit, UInt> =
      context.serviceCallRunner.toCall(putNfcAutologProfileIdRequest(value))

  /**
   * Places value in the PUT body, encoded by uint16.
   */
  public fun putNfcAutologProfileIdRequest(value: UInt): TapRequest<Unit, UInt> =
      R.putNfcAutologProfileId.resolveParameters(value)


  /**
   * Specifies the period of inactivity after which the wireless interface will automatically
   * disconnect.
   */
  @RequiredTapVersion(min="1.0")
  public fun getHostInactivityPeriod(): TapCall<UInt, Unit> =
      context.serviceCallRunner.toCall(getHostInactivityPeriodRequest())

  /**
   * Builds the inactivity-period GET.
   */
  public fun getHostInactivityPeriodRequest(): TapRequest<UInt, Unit> =
      R.getHostInactivityPeriod.resolveParameters()


  /**
   * Call method writing the inactivity period.
   */
  @RequiredTapVersion(min="1.0")
  public fun putHostInactivityPeriod(key: UInt): TapCall<Unit, UInt> =
      context.serviceCallRunner.toCall(putHostInactivityPeriodRequest(key))

  /**
   * Places key, a UInt, in the PUT body. The parameter name is key, but the argument is the period
   * value.
   */
  public fun putHostInactivityPeriodRequest(key: UInt): TapRequest<Unit, UInt> =
      R.putHostInactivityPeriod.resolveParameters(key)


  /**
   * Custom data. Can be used to store any sort of data
   */
  @RequiredTapVersion(min="1.0")
  public fun getApplicationData(): TapCall<ByteArray, Unit> =
      context.serviceCallRunner.toCall(getApplicationDataRequest())

  /**
   * Builds the application-data GET.
   */
  public fun getApplicationDataRequest(): TapRequest<ByteArray, Unit> =
      R.getApplicationData.resolveParameters()


  /**
   * Call method writing application data.
   */
  @RequiredTapVersion(min="1.0")
  public fun putApplicationData(value: ByteArray): TapCall<Unit, ByteArray> =
      context.serviceCallRunner.toCall(putApplicationDataRequest(value))

  /**
   * Places the ByteArray in the PUT body.
   */
  public fun putApplicationDataRequest(value: ByteArray): TapRequest<Unit, ByteArray> =
      R.putApplicationData.resolveParameters(value)


  /**
   * Product key associated to this TapKey interface
   */
  @RequiredTapVersion(min="1.0")
  public fun getProductKey(): TapCall<String, Unit> =
      context.serviceCallRunner.toCall(getProductKeyRequest())

  /**
   * Builds the product-key GET, which has no write counterpart.
   */
  public fun getProductKeyRequest(): TapRequest<String, Unit> =
      R.getProductKey.resolveParameters()


  /**
   * Get frame max size of current host protocol
   */
  @RequiredTapVersion(min="1.88")
  public fun getCurrentHostProtocolMaxFrameSize():
          TapCall<ProtocolMaxFrameSize, Unit> =
      context.serviceCallRunner.toCall(getCurrentHostProtocolMaxFrameSizeRequest())

  /**
   * Builds the max-frame-size GET. Only its call method carries the 1.88 requirement.
   */
  public fun getCurrentHostProtocolMaxFrameSizeRequest():
          TapRequest<ProtocolMaxFrameSize, Unit> =
      R.getCurrentHostProtocolMaxFrameSize.resolveParameters()


  /**
   * Allow to execute multiple requests in a single frame.
   */
  @RequiredTapVersion(min="1.13")
  public fun executeMultiRequestFrame(data: MultiRequestFrame):
          TapCall<MultiResponseFrame, MultiRequestFrame> =
      context.serviceCallRunner.toCall(executeMultiRequestFrameRequest(data))

  /**
   * Places data in the body of the multi-request definition. The MultiResponseFrame reply is
   * decoded by the definition's first converter.
   */
  public fun executeMultiRequestFrameRequest(data: MultiRequestFrame):
          TapRequest<MultiResponseFrame, MultiRequestFrame> =
      R.executeMultiRequestFrame.resolveParameters(data)


  /**
   * Sets the public key
   * for the certificate linked to the device.
   */
  @RequiredTapVersion(min="1.86")
  public fun putCertificatePublicKey(value: ByteArray): TapCall<Unit, ByteArray> =
      context.serviceCallRunner.toCall(putCertificatePublicKeyRequest(value))

  /**
   * Places the public key bytes in the PUT body.
   */
  public fun putCertificatePublicKeyRequest(value: ByteArray): TapRequest<Unit, ByteArray> =
      R.putCertificatePublicKey.resolveParameters(value)


  /**
   * Sets the private key for the certificate linked to the device.
   */
  @RequiredTapVersion(min="1.86")
  public fun putCertificatePrivateKey(value: ByteArray): TapCall<Unit, ByteArray> =
      context.serviceCallRunner.toCall(putCertificatePrivateKeyRequest(value))

  /**
   * Places the private key bytes in the PUT body for "/1024//38".
   */
  public fun putCertificatePrivateKeyRequest(value: ByteArray):
          TapRequest<Unit, ByteArray> =
      R.putCertificatePrivateKey.resolveParameters(value)


  /**
   * Get if a feature is active on another device profile
   */
  @RequiredTapVersion(min="1.23")
  public fun getSpecialFeatureProfile(featureId: UInt): TapCall<UInt, Unit> =
      context.serviceCallRunner.toCall(getSpecialFeatureProfileRequest(featureId))

  /**
   * Uses the named argument pathParameters and sends no body. The map key "featureId" matches the
   * {featureId} placeholder written into both paths of the definition, so renaming either one
   * breaks the match.
   */
  public fun getSpecialFeatureProfileRequest(featureId: UInt): TapRequest<UInt, Unit> =
      R.getSpecialFeatureProfile.resolveParameters(pathParameters = mapOf("featureId" to featureId))


  /**
   * Set a feature active for another device profile
   */
  @RequiredTapVersion(min="1.23")
  public fun setSpecialFeatureProfile(featureId: UInt, value: UInt): TapCall<Unit, UInt> =
      context.serviceCallRunner.toCall(setSpecialFeatureProfileRequest(featureId, value))

  /**
   * Passes value positionally as the body and featureId in the map for the placeholder. The POST
   * definition carries the key "data.features[].bundleId".
   */
  public fun setSpecialFeatureProfileRequest(featureId: UInt, value: UInt):
          TapRequest<Unit, UInt> =
      R.setSpecialFeatureProfile.resolveParameters(value, mapOf("featureId" to featureId))


  /**
   * Set a feature active for another device profile
   */
  @RequiredTapVersion(min="1.23")
  public fun putSpecialFeatureProfile(featureId: UInt, value: UInt): TapCall<Unit, UInt> =
      context.serviceCallRunner.toCall(putSpecialFeatureProfileRequest(featureId, value))

  /**
   * Takes the same arguments as setSpecialFeatureProfileRequest, but resolves the PUT definition,
   * which sets the second flag and has a null key.
   */
  public fun putSpecialFeatureProfileRequest(featureId: UInt, value: UInt):
          TapRequest<Unit, UInt> =
      R.putSpecialFeatureProfile.resolveParameters(value, mapOf("featureId" to featureId))
}
