/*
 * Builds one instance of each body converter the device configuration code uses and exposes them
 * as fields of a single Kotlin object, so every caller shares the same instance. Kotlin
 * initializes the object on first access and constructs every field in declaration order; a
 * constructor that throws there leaves the whole object unusable. Each of the fifteen types given
 * an EnumListConverter also has its own single-value converter field. Every field is a @JvmField
 * var, so Java sees a static field, and reassigning one swaps the converter for all later callers.
 */
package com.gartaria.android.device.device.impl.config

import com.gartaria.android.communication.client.impl.converter.body.BooleanConverter
import com.gartaria.android.communication.client.impl.converter.body.ByteArrayConverter
import com.gartaria.android.communication.client.impl.converter.body.EnumListConverter
import com.gartaria.android.communication.client.impl.converter.body.FloatConverter
import com.gartaria.android.communication.client.impl.converter.body.Ipv4Converter
import com.gartaria.android.communication.client.impl.converter.body.MacAddressConverter
import com.gartaria.android.communication.client.impl.converter.body.RawValuable
import com.gartaria.android.communication.client.impl.converter.body.SignedIntegerConverter
import com.gartaria.android.communication.client.impl.converter.body.StringConverter
import com.gartaria.android.communication.client.impl.converter.body.StringVersionConverter
import com.gartaria.android.communication.client.impl.converter.body.UnsignedIntegerConverter
import com.gartaria.android.device.device.impl.converter.AdpControlInConverter
import com.gartaria.android.device.device.impl.converter.AdpControlOutConverter
import com.gartaria.android.device.device.impl.converter.AdpStatsConverter
import com.gartaria.android.device.device.impl.converter.AvailablePowerSourceConverter
import com.gartaria.android.device.device.impl.converter.CloudPlatformConverter
import com.gartaria.android.device.device.impl.converter.CrcCheckBodyConverter
import com.gartaria.android.device.device.impl.converter.DataLogOptionConverter
import com.gartaria.android.device.device.impl.converter.EncryptedIVRequestConverter
import com.gartaria.android.device.device.impl.converter.EncryptedIVResponseConverter
import com.gartaria.android.device.device.impl.converter.FirmwareStateConverter
import com.gartaria.android.device.device.impl.converter.GPIOModeConverter
import com.gartaria.android.device.device.impl.converter.HostProtocolConverter
import com.gartaria.android.device.device.impl.converter.LocalTimeConverter
import com.gartaria.android.device.device.impl.converter.LoginCredentialConverter
import com.gartaria.android.device.device.impl.converter.LoginCredentialHashedConverter
import com.gartaria.android.device.device.impl.converter.LoraConfigConverter
import com.gartaria.android.device.device.impl.converter.LowPowerOptimizationLevelConverter
import com.gartaria.android.device.device.impl.converter.MemoryInfoConverter
import com.gartaria.android.device.device.impl.converter.MemoryWriteInfoConverter
import com.gartaria.android.device.device.impl.converter.ModbusOptionsConverter
import com.gartaria.android.device.device.impl.converter.ModbusVariableAddressConverter
import com.gartaria.android.device.device.impl.converter.ModbusWriteOptionsConverter
import com.gartaria.android.device.device.impl.converter.MultiRequestFrameConverter
import com.gartaria.android.device.device.impl.converter.MultiResponseFrameConverter
import com.gartaria.android.device.device.impl.converter.NfcConnectionPriorityConverter
import com.gartaria.android.device.device.impl.converter.NfcPairingModeConverter
import com.gartaria.android.device.device.impl.converter.ProtocolMaxFrameSizeConverter
import com.gartaria.android.device.device.impl.converter.ReadWriteRightsConverter
import com.gartaria.android.device.device.impl.converter.ScramLoginParamsConverter
import com.gartaria.android.device.device.impl.converter.ScramLoginResponseBodyConverter
import com.gartaria.android.device.device.impl.converter.SecurityOptionsConverter
import com.gartaria.android.device.device.impl.converter.ServiceCodeConverter
import com.gartaria.android.device.device.impl.converter.SinglePacketChunkConverter
import com.gartaria.android.device.device.impl.converter.SinglePacketConverter
import com.gartaria.android.device.device.impl.converter.SinglePacketStoreInfoConverter
import com.gartaria.android.device.device.impl.converter.TapnpassProtocolConfigurationConverter
import com.gartaria.android.device.device.impl.converter.TargetComStatsConverter
import com.gartaria.android.device.device.impl.converter.TargetCoreTypeConverter
import com.gartaria.android.device.device.impl.converter.TargetProtocolConverter
import com.gartaria.android.device.device.impl.converter.TargetS3PProtocolConfigurationConverter
import com.gartaria.android.device.device.impl.converter.TargetSerialModbusProtocolConfigurationConverter
import com.gartaria.android.device.device.impl.converter.VariableMetaConverter
import com.gartaria.android.device.device.impl.converter.VariableTypeConverter
import com.gartaria.android.device.device.impl.converter.WifiKeyVisibilityConverter
import com.gartaria.android.device.device.impl.converter.WifiModeConverter
import com.gartaria.android.device.device.impl.converter.WifiProtocolConverter
import com.gartaria.android.device.device.impl.converter.WifiSSIDVisibilityConverter
import com.gartaria.android.device.device.impl.extraconverter.ReversedTapnpassProtocolConfigurationConverter
import com.gartaria.android.device.device.impl.extraconverter.ReversedTargetSerialModbusProtocolConfigurationConverter
import com.gartaria.android.device.device.impl.model.AvailablePowerSource
import com.gartaria.android.device.device.impl.model.CloudPlatform
import com.gartaria.android.device.device.impl.model.FirmwareState
import com.gartaria.android.device.device.impl.model.GPIOMode
import com.gartaria.android.device.device.impl.model.HostProtocol
import com.gartaria.android.device.device.impl.model.LowPowerOptimizationLevel
import com.gartaria.android.device.device.impl.model.NfcConnectionPriority
import com.gartaria.android.device.device.impl.model.NfcPairingMode
import com.gartaria.android.device.device.impl.model.ServiceCode
import com.gartaria.android.device.device.impl.model.TargetCoreType
import com.gartaria.android.device.device.impl.model.TargetProtocol
import com.gartaria.android.device.device.impl.model.WifiKeyVisibility
import com.gartaria.android.device.device.impl.model.WifiMode
import com.gartaria.android.device.device.impl.model.WifiProtocol
import com.gartaria.android.device.device.impl.model.WifiSSIDVisibility
import kotlin.jvm.JvmField

/**
 * Shared converter instances.
 * 3 different converters types are listed here:
 * - **primary converters** to parse basic types (u8, u32, float, bool, ascii)
 * - **reversed composed converters** to parse objects (**Structs**)
 * - **enumeration converters** to parse lists of enumeration values
 */
object ConverterMapping {
  /**
   * Built with a plain constructor, unlike the boolean, string and float converters beside it,
   * which come from instance() factories.
   */
  @JvmField
  var bytes: ByteArrayConverter =
    ByteArrayConverter()
  /**
   * No declared type: it is inferred from what BooleanConverter.instance() returns, as with float_
   * below.
   */
  @JvmField
  var _boolean =
    BooleanConverter.instance()
  /**
   * Same factory style as _boolean; whether instance() hands back one shared object or a new one
   * is up to StringConverter.
   */
  @JvmField
  var ascii: StringConverter =
    StringConverter.instance()
  @JvmField
  var float_ =
    FloatConverter.instance()
  /**
   * Integer converters come from factory methods named after the field, uint8, uint16 and uint32
   * here and int8, int16 and int32 for the signed ones.
   */
  @JvmField
  var uint8: UnsignedIntegerConverter =
    UnsignedIntegerConverter.uint8()
  @JvmField
  var uint16: UnsignedIntegerConverter =
    UnsignedIntegerConverter.uint16()
  @JvmField
  var uint32: UnsignedIntegerConverter =
    UnsignedIntegerConverter.uint32()
  @JvmField
  var int8: SignedIntegerConverter =
    SignedIntegerConverter.int8()
  @JvmField
  var int16: SignedIntegerConverter =
    SignedIntegerConverter.int16()
  @JvmField
  var int32: SignedIntegerConverter =
    SignedIntegerConverter.int32()
  /**
   * The version, MAC address and IPv4 text converters are each built with their own constructor
   * call rather than a factory.
   */
  @JvmField
  var stringVersion: StringVersionConverter =
    StringVersionConverter()
  @JvmField
  var stringMacaddress: MacAddressConverter =
    MacAddressConverter()
  @JvmField
  var stringIpv4: Ipv4Converter =
    Ipv4Converter()
  /**
   * A second Ipv4Converter instance, separate from stringIpv4, so reassigning either field leaves
   * the other untouched.
   */
  @JvmField
  var stringIpv4mask: Ipv4Converter =
    Ipv4Converter()
  /**
   * The reversed variants come from the extraconverter package and coexist with the non-reversed
   * converters further down; callers choose by field name, since both stay available.
   */
  @JvmField
  var reversedTapnpassProtocolConfiguration =
    ReversedTapnpassProtocolConfigurationConverter()
  @JvmField
  var reversedTargetSerialModbusConfiguration =
    ReversedTargetSerialModbusProtocolConfigurationConverter()
  /**
   * Single-value converter whose list counterpart follows directly, a pairing repeated for each
   * enum type below.
   */
  @JvmField
  var availablePowerSource =
    AvailablePowerSourceConverter()
  /**
   * Takes the enum's full values() array in declaration order and 1 as its first argument, like
   * every list converter here except hostProtocolArray.
   */
  @JvmField
  var availablePowerSourceArray =
    EnumListConverter<AvailablePowerSource>(1, AvailablePowerSource.values())
  @JvmField
  var firmwareState =
    FirmwareStateConverter()
  @JvmField
  var firmwareStateArray =
    EnumListConverter<FirmwareState>(1, FirmwareState.values())
  @JvmField
  var crcCheckBody =
    CrcCheckBodyConverter()
  /**
   * Plain and hashed credential converters are separate instances; the caller decides which
   * applies by picking the field.
   */
  @JvmField
  var loginCredential =
    LoginCredentialConverter()
  @JvmField
  var loginCredentialHashed =
    LoginCredentialHashedConverter()
  @JvmField
  var hostProtocol =
    HostProtocolConverter()
  /**
   * The only list converter here built with 2 rather than 1 as its first argument; keep that
   * difference when copying this pattern.
   */
  @JvmField
  var hostProtocolArray =
    EnumListConverter<HostProtocol>(2, HostProtocol.values())
  /**
   * Has no list counterpart, unlike the enum-backed converters around it.
   */
  @JvmField
  var securityOptions =
    SecurityOptionsConverter()
  @JvmField
  var nfcPairingMode =
    NfcPairingModeConverter()
  @JvmField
  var nfcPairingModeArray =
    EnumListConverter<NfcPairingMode>(1, NfcPairingMode.values())
  @JvmField
  var lowPowerOptimizationLevel =
    LowPowerOptimizationLevelConverter()
  @JvmField
  var lowPowerOptimizationLevelArray =
    EnumListConverter<LowPowerOptimizationLevel>(1, LowPowerOptimizationLevel.values())
  @JvmField
  var serviceCode =
    ServiceCodeConverter()
  @JvmField
  var serviceCodeArray =
    EnumListConverter<ServiceCode>(1, ServiceCode.values())
  @JvmField
  var localTime =
    LocalTimeConverter()
  @JvmField
  var wifiMode =
    WifiModeConverter()
  @JvmField
  var wifiModeArray =
    EnumListConverter<WifiMode>(1, WifiMode.values())
  @JvmField
  var wifiProtocol =
    WifiProtocolConverter()
  @JvmField
  var wifiProtocolArray =
    EnumListConverter<WifiProtocol>(1, WifiProtocol.values())
  @JvmField
  var wifiSSIDVisibility =
    WifiSSIDVisibilityConverter()
  @JvmField
  var wifiSSIDVisibilityArray =
    EnumListConverter<WifiSSIDVisibility>(1, WifiSSIDVisibility.values())
  @JvmField
  var wifiKeyVisibility =
    WifiKeyVisibilityConverter()
  @JvmField
  var wifiKeyVisibilityArray =
    EnumListConverter<WifiKeyVisibility>(1, WifiKeyVisibility.values())
  @JvmField
  var nfcConnectionPriority =
    NfcConnectionPriorityConverter()
  @JvmField
  var nfcConnectionPriorityArray =
    EnumListConverter<NfcConnectionPriority>(1, NfcConnectionPriority.values())
  /**
   * The frame size and multi-frame request and response converters are three independent instances
   * with no shared state visible here.
   */
  @JvmField
  var protocolMaxFrameSize =
    ProtocolMaxFrameSizeConverter()
  @JvmField
  var multiRequestFrame =
    MultiRequestFrameConverter()
  @JvmField
  var multiResponseFrame =
    MultiResponseFrameConverter()
  @JvmField
  var cloudPlatform =
    CloudPlatformConverter()
  @JvmField
  var cloudPlatformArray =
    EnumListConverter<CloudPlatform>(1, CloudPlatform.values())
  /**
   * Login parameters and login response body use separate converter classes rather than one
   * converter working in both directions.
   */
  @JvmField
  var scramLoginParams =
    ScramLoginParamsConverter()
  @JvmField
  var scramLoginResponseBody =
    ScramLoginResponseBodyConverter()
  /**
   * The request and response sides of the encrypted IV exchange each get their own converter
   * class.
   */
  @JvmField
  var encryptedIVRequest =
    EncryptedIVRequestConverter()
  @JvmField
  var encryptedIVResponse =
    EncryptedIVResponseConverter()
  /**
   * The store info, whole packet and chunk converters for single packets are distinct classes.
   */
  @JvmField
  var singlePacketStoreInfo =
    SinglePacketStoreInfoConverter()
  @JvmField
  var singlePacket =
    SinglePacketConverter()
  @JvmField
  var singlePacketChunk =
    SinglePacketChunkConverter()
  @JvmField
  var targetProtocol =
    TargetProtocolConverter()
  /**
   * Like the other list converters, it is built from TargetProtocol.values() at object
   * initialization.
   */
  @JvmField
  var targetProtocolArray =
    EnumListConverter<TargetProtocol>(1, TargetProtocol.values())
  @JvmField
  var targetCoreType =
    TargetCoreTypeConverter()
  @JvmField
  var targetCoreTypeArray =
    EnumListConverter<TargetCoreType>(1, TargetCoreType.values())
  @JvmField
  var targetComStats =
    TargetComStatsConverter()
  /**
   * Non-reversed counterpart of reversedTargetSerialModbusConfiguration; the names differ by more
   * than the prefix, ProtocolConfiguration versus Configuration.
   */
  @JvmField
  var targetSerialModbusProtocolConfiguration =
    TargetSerialModbusProtocolConfigurationConverter()
  @JvmField
  var targetS3PProtocolConfiguration =
    TargetS3PProtocolConfigurationConverter()
  /**
   * Modbus write options and general Modbus options are separate converters; the Modbus variable
   * address converter comes further down.
   */
  @JvmField
  var modbusWriteOptions =
    ModbusWriteOptionsConverter()
  @JvmField
  var modbusOptions =
    ModbusOptionsConverter()
  @JvmField
  var memoryInfo =
    MemoryInfoConverter()
  @JvmField
  var memoryWriteInfo =
    MemoryWriteInfoConverter()
  /**
   * Non-reversed counterpart of reversedTapnpassProtocolConfiguration, which keeps the same name
   * apart from its prefix.
   */
  @JvmField
  var tapnpassProtocolConfiguration =
    TapnpassProtocolConfigurationConverter()
  @JvmField
  var adpStats =
    AdpStatsConverter()
  /**
   * The in and out control converters are distinct classes, not one converter used both ways.
   */
  @JvmField
  var adpControlIn =
    AdpControlInConverter()
  @JvmField
  var adpControlOut =
    AdpControlOutConverter()
  /**
   * The read/write rights, Modbus address, type and meta converters below together describe
   * variables; each is its own instance.
   */
  @JvmField
  var readWriteRights =
    ReadWriteRightsConverter()
  @JvmField
  var modbusVariableAddress =
    ModbusVariableAddressConverter()
  @JvmField
  var variableType =
    VariableTypeConverter()
  @JvmField
  var variableMeta =
    VariableMetaConverter()
  /**
   * The field is spelled gPIOMode, not gpioMode, and Java callers must use that exact spelling, as
   * they must for gPIOModeArray.
   */
  @JvmField
  var gPIOMode =
    GPIOModeConverter()
  @JvmField
  var gPIOModeArray =
    EnumListConverter<GPIOMode>(1, GPIOMode.values())
  @JvmField
  var dataLogOption =
    DataLogOptionConverter()
  /**
   * Declaration order sets construction order, so a new field whose initializer reads another
   * field must be declared after it.
   */
  @JvmField
  var loraConfig =
    LoraConfigConverter()
}
