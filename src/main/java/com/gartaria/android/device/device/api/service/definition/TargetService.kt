/*
 * Builds typed requests for operations on the device's attached target (protocol selection,
 * connection, supply-voltage limits, page size, raw byte transfer, Modbus and memory access) and
 * wraps them as calls. Each operation comes as a pair. The XRequest method takes a fixed
 * definition from the nested R object and binds the caller's argument with resolveParameters. The
 * matching X method hands that request to context.serviceCallRunner.toCall. Only the
 * call-returning methods carry RequiredTapVersion. The R definitions are built once and shared by
 * every TargetService, and the class keeps no other state, so this code imposes no call order.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.MemoryInfo
import com.gartaria.android.device.device.impl.model.MemoryWriteInfo
import com.gartaria.android.device.device.impl.model.ModbusOptions
import com.gartaria.android.device.device.impl.model.ModbusWriteOptions
import com.gartaria.android.device.device.impl.model.TargetComStats
import com.gartaria.android.device.device.impl.model.TargetCoreType
import com.gartaria.android.device.device.impl.model.TargetProtocol
import com.gartaria.android.device.device.impl.model.TargetS3PProtocolConfiguration
import com.gartaria.android.device.device.impl.model.TargetSerialModbusProtocolConfiguration
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import kotlin.jvm.JvmField

/**
 * A stateless facade over the R definitions; its only field is the context whose serviceCallRunner
 * turns requests into calls. In both TapCall and TapRequest the first type argument is the reply
 * type and the second the parameter type. For example, setProtocol yields TapCall<Unit,
 * TargetProtocol>: a TargetProtocol is sent and no reply value is decoded.
 */
class TargetService(
    val context: TapServiceContext
) {

    /**
     * Gets target protocol configuration.
     */
    @RequiredTapVersion(min = "1.0")
    fun getProtocol(): TapCall<TargetProtocol, Unit> {
        // Delegates to getProtocolRequest rather than reading R directly, so the call and the bare
        // request are always built from one definition.
        return context.serviceCallRunner.toCall(
            getProtocolRequest()
        );
    }

    /**
     * Gets target protocol configuration.
     */
    fun getProtocolRequest(): TapRequest<TargetProtocol, Unit> {
        // No argument is bound, matching the Unit parameter type. The reply is decoded with
        // ConverterMapping.targetProtocol, the same converter the set and put variants use for
        // their payload.
        return R.getProtocol.resolveParameters();
    }

    /**
     * Sets target protocol configuration.
     */
    @RequiredTapVersion(min = "1.0")
    fun setProtocol(
        targetProtocol: TargetProtocol
    ): TapCall<Unit, TargetProtocol> {
        // setProtocol and putProtocol both send a TargetProtocol to "/target/protocol". They
        // differ only in their definitions' method type, POST versus PUT, and in the trailing key
        // argument.
        return context.serviceCallRunner.toCall(
            setProtocolRequest(targetProtocol)
        );
    }

    /**
     * Sets target protocol configuration.
     * 
     * @param targetProtocol the target protocol object to set
     */
    fun setProtocolRequest(
        targetProtocol: TargetProtocol
    ): TapRequest<Unit, TargetProtocol> {
        // Binds targetProtocol as the single parameter. The setProtocol definition passes null as
        // its last argument, while getProtocol and putProtocol pass "target.protocol.type".
        return R.setProtocol.resolveParameters(
            targetProtocol
        );
    }

    /**
     * Put target protocol configuration.
     */
    @RequiredTapVersion(min = "1.0")
    fun putProtocol(
        targetProtocol: TargetProtocol
    ): TapCall<Unit, TargetProtocol> {
        // Wraps the request in the same way as setProtocol but is built on R.putProtocol, so the
        // request carries MethodType.PUT.
        return context.serviceCallRunner.toCall(
            putProtocolRequest(targetProtocol)
        );
    }

    /**
     * Put target protocol configuration.
     * 
     * @param targetProtocol the target protocol object to set
     */
    fun putProtocolRequest(
        targetProtocol: TargetProtocol
    ): TapRequest<Unit, TargetProtocol> {
        // The PUT definition shares its route strings, converter and trailing key with
        // getProtocol; only the method type separates them.
        return R.putProtocol.resolveParameters(
            targetProtocol
        );
    }

    /**
     * Get the type of the target core
     */
    @RequiredTapVersion(min = "1.0")
    fun getCoreType(): TapCall<TargetCoreType, Unit> {
        // The reply arrives as a TargetCoreType decoded by ConverterMapping.targetCoreType. The
        // core type has only get and put operations, with no POST variant.
        return context.serviceCallRunner.toCall(
            getCoreTypeRequest()
        );
    }

    /**
     * Get the type of the target core
     */
    fun getCoreTypeRequest(): TapRequest<TargetCoreType, Unit> {
        // Uses the definition with routes "/1027//2" and "/target/core-type", which putCoreType
        // shares.
        return R.getCoreType.resolveParameters();
    }

    /**
     * Set the type of the target core
     */
    @RequiredTapVersion(min = "1.0")
    fun putCoreType(
        value: TargetCoreType
    ): TapCall<Unit, TargetCoreType> {
        // Sends the given TargetCoreType with MethodType.PUT. The Unit reply type means no reply
        // body is decoded into a value.
        return context.serviceCallRunner.toCall(
            putCoreTypeRequest(value)
        );
    }

    /**
     * Set the type of the target core
     */
    fun putCoreTypeRequest(
        value: TargetCoreType
    ): TapRequest<Unit, TargetCoreType> {
        // Neither core-type definition has a trailing key, unlike the protocol and
        // firmware-version definitions.
        return R.putCoreType.resolveParameters(
            value
        );
    }

    /**
     * Connection status with the target
     */
    @RequiredTapVersion(min = "1.63")
    fun isConnected(): TapCall<Boolean, Unit> {
        // This method and getReceivedCount are the only ones whose RequiredTapVersion is above
        // 1.0. This one declares min 1.63. On a TAP reporting 1.57, getReceivedCount's min of 1.57
        // is met but this one is not.
        return context.serviceCallRunner.toCall(
            isConnectedRequest()
        );
    }

    /**
     * Connection status with the target
     */
    fun isConnectedRequest(): TapRequest<Boolean, Unit> {
        // Decoded with ConverterMapping._boolean from a GET on "/target/connect". connect uses the
        // same route strings with POST.
        return R.isConnected.resolveParameters();
    }

    /**
     * Open connection to the target
     */
    @RequiredTapVersion(min = "1.0")
    fun connect(): TapCall<Unit, Unit> {
        // connect, disconnect and reset all have Unit for both type arguments: no value is sent
        // and none is decoded.
        return context.serviceCallRunner.toCall(
            connectRequest()
        );
    }

    /**
     * Open connection to the target
     */
    fun connectRequest(): TapRequest<Unit, Unit> {
        // R.connect is built with the converter-less create overload and shares both route strings
        // with isConnected. Only the method type, POST versus GET, tells them apart.
        return R.connect.resolveParameters();
    }

    /**
     * Close connection to the target
     */
    @RequiredTapVersion(min = "1.0")
    fun disconnect(): TapCall<Unit, Unit> {
        // This class does not record whether connect was called first; disconnect builds the same
        // request either way.
        return context.serviceCallRunner.toCall(
            disconnectRequest()
        );
    }

    /**
     * Close connection to the target
     */
    fun disconnectRequest(): TapRequest<Unit, Unit> {
        // Uses its own route, "/target/disconnect", rather than a different method type on
        // "/target/connect".
        return R.disconnect.resolveParameters();
    }

    /**
     * Send a reset event to the target
     */
    @RequiredTapVersion(min = "1.0")
    fun reset(): TapCall<Unit, Unit> {
        // Takes no arguments, so every reset request built here is identical to the last.
        return context.serviceCallRunner.toCall(
            resetRequest()
        );
    }

    /**
     * Send a reset event to the target
     */
    fun resetRequest(): TapRequest<Unit, Unit> {
        // reset and postResetKeep use separate definitions, with routes "/target/reset" and
        // "/target/reset-keep"; nothing else in this class tells them apart.
        return R.reset.resolveParameters();
    }

    /**
     * Gets target firmware version
     */
    @RequiredTapVersion(min = "1.0")
    fun getFirmwareVersion(): TapCall<String, Unit> {
        // The version comes back as a String through ConverterMapping.stringVersion. This class
        // neither parses nor compares it.
        return context.serviceCallRunner.toCall(
            getFirmwareVersionRequest()
        );
    }

    /**
     * Gets target firmware version
     */
    fun getFirmwareVersionRequest(): TapRequest<String, Unit> {
        // getFirmwareVersion and putFirmwareVersion both carry the trailing key
        // "target.firmwareVersion".
        return R.getFirmwareVersion.resolveParameters();
    }

    /**
     * Sets target firmware version
     */
    @RequiredTapVersion(min = "1.0")
    fun putFirmwareVersion(
        value: String
    ): TapCall<Unit, String> {
        // Sends the String with MethodType.PUT through the same stringVersion converter that is
        // used for reading.
        return context.serviceCallRunner.toCall(
            putFirmwareVersionRequest(value)
        );
    }

    /**
     * Sets target firmware version
     */
    fun putFirmwareVersionRequest(
        value: String
    ): TapRequest<Unit, String> {
        // This method does not validate value; it goes to resolveParameters as is.
        return R.putFirmwareVersion.resolveParameters(
            value
        );
    }

    /**
     * Gets target power supply voltage
     */
    @RequiredTapVersion(min = "1.0")
    fun getVcc(): TapCall<UInt, Unit> {
        // Only a getter exists for vcc. Through this class, the supply voltage itself can only be
        // read; only its min and max limits can be written.
        return context.serviceCallRunner.toCall(
            getVccRequest()
        );
    }

    /**
     * Gets target power supply voltage
     */
    fun getVccRequest(): TapRequest<UInt, Unit> {
        // Decoded with ConverterMapping.uint16 into a UInt. This code does not define the unit of
        // the number.
        return R.getVcc.resolveParameters();
    }

    /**
     * Gets minimum target power supply voltage
     */
    @RequiredTapVersion(min = "1.0")
    fun getMinVoltage(): TapCall<UInt, Unit> {
        // Reads the lower limit with the same uint16 converter as getVcc, so both values arrive as
        // UInt of the same encoding.
        return context.serviceCallRunner.toCall(
            getMinVoltageRequest()
        );
    }

    /**
     * Gets minimum target power supply voltage
     */
    fun getMinVoltageRequest(): TapRequest<UInt, Unit> {
        // Shares the routes "/1027//8" and "/target/min-voltage" with putMinVoltage.
        return R.getMinVoltage.resolveParameters();
    }

    /**
     * Sets minimum target power supply voltage
     */
    @RequiredTapVersion(min = "1.0")
    fun putMinVoltage(
        value: UInt
    ): TapCall<Unit, UInt> {
        // Nothing here limits value before the uint16 converter receives it, so the accepted range
        // is whatever that converter accepts.
        return context.serviceCallRunner.toCall(
            putMinVoltageRequest(value)
        );
    }

    /**
     * Sets minimum target power supply voltage
     */
    fun putMinVoltageRequest(
        value: UInt
    ): TapRequest<Unit, UInt> {
        // There is no check that the new minimum stays below the current maximum. putMinVoltage
        // and putMaxVoltage are independent requests.
        return R.putMinVoltage.resolveParameters(
            value
        );
    }

    /**
     * Gets maximum target power supply voltage
     */
    @RequiredTapVersion(min = "1.0")
    fun getMaxVoltage(): TapCall<UInt, Unit> {
        // Mirrors getMinVoltage on the route "/target/max-voltage", with the same uint16
        // converter.
        return context.serviceCallRunner.toCall(
            getMaxVoltageRequest()
        );
    }

    /**
     * Gets maximum target power supply voltage
     */
    fun getMaxVoltageRequest(): TapRequest<UInt, Unit> {
        // Built from R.getMaxVoltage, a GET that takes no parameter.
        return R.getMaxVoltage.resolveParameters();
    }

    /**
     * Sets maximum target power supply voltage
     */
    @RequiredTapVersion(min = "1.0")
    fun putMaxVoltage(
        value: UInt
    ): TapCall<Unit, UInt> {
        // Setting both limits takes two calls, one per bound, in whatever order the caller
        // chooses; this class keeps no state linking them.
        return context.serviceCallRunner.toCall(
            putMaxVoltageRequest(value)
        );
    }

    /**
     * Sets maximum target power supply voltage
     */
    fun putMaxVoltageRequest(
        value: UInt
    ): TapRequest<Unit, UInt> {
        // value goes out as the single bound parameter of R.putMaxVoltage.
        return R.putMaxVoltage.resolveParameters(
            value
        );
    }

    /**
     * Get page size
     */
    @RequiredTapVersion(min = "1.0")
    fun getPageSize(): TapCall<UInt, Unit> {
        // Page size is declared with ConverterMapping.uint32, unlike the voltage getters' uint16,
        // though both surface as UInt.
        return context.serviceCallRunner.toCall(
            getPageSizeRequest()
        );
    }

    /**
     * Get page size
     */
    fun getPageSizeRequest(): TapRequest<UInt, Unit> {
        // GET on "/target/page-size"; putPageSize shares the same route strings.
        return R.getPageSize.resolveParameters();
    }

    /**
     * Set page size
     */
    @RequiredTapVersion(min = "1.0")
    fun putPageSize(
        value: UInt
    ): TapCall<Unit, UInt> {
        // Has the same shape as the voltage setters but goes through the uint32 converter.
        return context.serviceCallRunner.toCall(
            putPageSizeRequest(value)
        );
    }

    /**
     * Set page size
     */
    fun putPageSizeRequest(
        value: UInt
    ): TapRequest<Unit, UInt> {
        // value is bound unchanged; a zero page size is not rejected here.
        return R.putPageSize.resolveParameters(
            value
        );
    }

    /**
     * Get communication statistics
     */
    @RequiredTapVersion(min = "1.0")
    fun getComStats(): TapCall<TargetComStats, Unit> {
        // Decoded into TargetComStats by ConverterMapping.targetComStats.
        return context.serviceCallRunner.toCall(
            getComStatsRequest()
        );
    }

    /**
     * Get communication statistics
     */
    fun getComStatsRequest(): TapRequest<TargetComStats, Unit> {
        // GET on "/target/com-stats"; clearComStats uses the same route strings with POST.
        return R.getComStats.resolveParameters();
    }

    /**
     * Clear communication statistics
     */
    @RequiredTapVersion(min = "1.0")
    fun clearComStats(): TapCall<Unit, Unit> {
        // Clearing carries no payload in either direction. Reading the statistics afterwards takes
        // a separate getComStats call.
        return context.serviceCallRunner.toCall(
            clearComStatsRequest()
        );
    }

    /**
     * Clear communication statistics
     */
    fun clearComStatsRequest(): TapRequest<Unit, Unit> {
        // R.clearComStats uses the converter-less create overload, so neither direction has a
        // converter.
        return R.clearComStats.resolveParameters();
    }

    /**
     * Get list of supported target protocols by TAP
     */
    @RequiredTapVersion(min = "1.0")
    fun getAvailableProtocols(): TapCall<List<TargetProtocol>, Unit> {
        // The list is decoded by ConverterMapping.targetProtocolArray, and this class does not
        // check its size.
        return context.serviceCallRunner.toCall(
            getAvailableProtocolsRequest()
        );
    }

    /**
     * Get list of supported target protocols by TAP
     */
    fun getAvailableProtocolsRequest(): TapRequest<List<TargetProtocol>, Unit> {
        // Entries are TargetProtocol values, the same type that getProtocol returns and
        // setProtocol takes.
        return R.getAvailableProtocols.resolveParameters();
    }

    /**
     * Get serial modbus configuration
     */
    @RequiredTapVersion(min = "1.0")
    fun getSerialModbusConfiguration(): TapCall<TargetSerialModbusProtocolConfiguration, Unit> {
        // Decoded with ConverterMapping.reversedTargetSerialModbusConfiguration, the same
        // converter that encodes the set and put payloads.
        return context.serviceCallRunner.toCall(
            getSerialModbusConfigurationRequest()
        );
    }

    /**
     * Get serial modbus configuration
     */
    fun getSerialModbusConfigurationRequest(): TapRequest<TargetSerialModbusProtocolConfiguration, Unit> {
        // The GET definition carries the key "target.protocol.config", as does the PUT one; the
        // POST one passes null.
        return R.getSerialModbusConfiguration.resolveParameters();
    }

    /**
     * Set serial modbus configuration
     */
    @RequiredTapVersion(min = "1.0")
    fun setSerialModbusConfiguration(
        value: TargetSerialModbusProtocolConfiguration
    ): TapCall<Unit, TargetSerialModbusProtocolConfiguration> {
        // POST variant; putSerialModbusConfiguration is the PUT variant on the same routes.
        return context.serviceCallRunner.toCall(
            setSerialModbusConfigurationRequest(value)
        );
    }

    /**
     * Set serial modbus configuration
     */
    fun setSerialModbusConfigurationRequest(
        value: TargetSerialModbusProtocolConfiguration
    ): TapRequest<Unit, TargetSerialModbusProtocolConfiguration> {
        // Binds the configuration object as the single parameter.
        return R.setSerialModbusConfiguration.resolveParameters(
            value
        );
    }

    /**
     * Put serial modbus configuration
     */
    @RequiredTapVersion(min = "1.0")
    fun putSerialModbusConfiguration(
        value: TargetSerialModbusProtocolConfiguration
    ): TapCall<Unit, TargetSerialModbusProtocolConfiguration> {
        // Same payload and converter as setSerialModbusConfiguration; only the method type and the
        // trailing key differ.
        return context.serviceCallRunner.toCall(
            putSerialModbusConfigurationRequest(value)
        );
    }

    /**
     * Put serial modbus configuration
     */
    fun putSerialModbusConfigurationRequest(
        value: TargetSerialModbusProtocolConfiguration
    ): TapRequest<Unit, TargetSerialModbusProtocolConfiguration> {
        return R.putSerialModbusConfiguration.resolveParameters(
            value
        );
    }

    /**
     * Get S3P protocol configuration
     */
    @RequiredTapVersion(min = "1.0")
    fun getS3PConfiguration(): TapCall<TargetS3PProtocolConfiguration, Unit> {
        // Reads the S3P configuration. The matching R fields are named getS_PConfiguration,
        // setS_PConfiguration and putS_PConfiguration, so search for those names when changing the
        // definitions.
        return context.serviceCallRunner.toCall(
            getS3PConfigurationRequest()
        );
    }

    /**
     * Get S3P protocol configuration
     */
    fun getS3PConfigurationRequest(): TapRequest<TargetS3PProtocolConfiguration, Unit> {
        // Decoded with ConverterMapping.targetS3PProtocolConfiguration from the route
        // "/target/s3p-configuration".
        return R.getS_PConfiguration.resolveParameters();
    }

    /**
     * Set S3P protocol configuration
     */
    @RequiredTapVersion(min = "1.0")
    fun setS3PConfiguration(
        value: TargetS3PProtocolConfiguration
    ): TapCall<Unit, TargetS3PProtocolConfiguration> {
        // POST variant, built on R.setS_PConfiguration.
        return context.serviceCallRunner.toCall(
            setS3PConfigurationRequest(value)
        );
    }

    /**
     * Set S3P protocol configuration
     */
    fun setS3PConfigurationRequest(
        value: TargetS3PProtocolConfiguration
    ): TapRequest<Unit, TargetS3PProtocolConfiguration> {
        // None of the three S3P definitions carries a trailing key; all pass null.
        return R.setS_PConfiguration.resolveParameters(
            value
        );
    }

    /**
     * Put S3P protocol configuration
     */
    @RequiredTapVersion(min = "1.0")
    fun putS3PConfiguration(
        value: TargetS3PProtocolConfiguration
    ): TapCall<Unit, TargetS3PProtocolConfiguration> {
        // PUT variant; the payload type and converter match the POST one.
        return context.serviceCallRunner.toCall(
            putS3PConfigurationRequest(value)
        );
    }

    /**
     * Put S3P protocol configuration
     */
    fun putS3PConfigurationRequest(
        value: TargetS3PProtocolConfiguration
    ): TapRequest<Unit, TargetS3PProtocolConfiguration> {
        return R.putS_PConfiguration.resolveParameters(
            value
        );
    }

    /**
     * Send a reset-keep event to the target
     */
    @RequiredTapVersion(min = "1.0")
    fun postResetKeep(): TapCall<Unit, Unit> {
        // Like reset, it sends nothing and decodes nothing; only its definition's routes differ.
        return context.serviceCallRunner.toCall(
            postResetKeepRequest()
        );
    }

    /**
     * Send a reset-keep event to the target
     */
    fun postResetKeepRequest(): TapRequest<Unit, Unit> {
        return R.postResetKeep.resolveParameters();
    }

    /**
     * Read a target memory address through debug access
     */
    @RequiredTapVersion(min = "1.0")
    fun readDebug(
        address: UInt
    ): TapCall<ByteArray, UInt> {
        // The address travels as the request parameter and the bytes read come back as the reply.
        // readDebug(0x100u) gives a TapCall<ByteArray, UInt>: the UInt is encoded by
        // ConverterMapping.uint32 and the reply is decoded by ConverterMapping.bytes.
        return context.serviceCallRunner.toCall(
            readDebugRequest(address)
        );
    }

    /**
     * Read a target memory address through debug access
     */
    fun readDebugRequest(
        address: UInt
    ): TapRequest<ByteArray, UInt> {
        // R.readDebug uses the two-converter create overload, with the reply converter first and
        // the parameter converter second.
        return R.readDebug.resolveParameters(
            address
        );
    }

    /**
     * Write through target debug access
     */
    @RequiredTapVersion(min = "1.0")
    fun writeDebug(): TapCall<Unit, Unit> {
        return context.serviceCallRunner.toCall(
            writeDebugRequest()
        );
    }

    /**
     * Write through target debug access
     */
    fun writeDebugRequest(): TapRequest<Unit, Unit> {
        return R.writeDebug.resolveParameters();
    }

    /**
     * Get target register access
     */
    @RequiredTapVersion(min = "1.0")
    fun getRegisterAccess(): TapCall<ByteArray, Unit> {
        // The reply is raw bytes through ConverterMapping.bytes; no parameter is sent.
        return context.serviceCallRunner.toCall(
            getRegisterAccessRequest()
        );
    }

    /**
     * Get target register access
     */
    fun getRegisterAccessRequest(): TapRequest<ByteArray, Unit> {
        return R.getRegisterAccess.resolveParameters();
    }

    /**
     * Post target register access
     */
    @RequiredTapVersion(min = "1.0")
    fun postRegisterAccess(): TapCall<Unit, Unit> {
        return context.serviceCallRunner.toCall(
            postRegisterAccessRequest()
        );
    }

    /**
     * Post target register access
     */
    fun postRegisterAccessRequest(): TapRequest<Unit, Unit> {
        return R.postRegisterAccess.resolveParameters();
    }

    /**
     * Send bytes to target and wait for its response
     */
    @RequiredTapVersion(min = "1.0")
    fun sendReceive(
        data: ByteArray
    ): TapCall<ByteArray, ByteArray> {
        // The bytes go out as the parameter and the target's answer comes back as a ByteArray,
        // both through ConverterMapping.bytes.
        return context.serviceCallRunner.toCall(
            sendReceiveRequest(data)
        );
    }

    /**
     * Send bytes to target and wait for its response
     * 
     * @param data bytes to send to the target
     */
    fun sendReceiveRequest(
        data: ByteArray
    ): TapRequest<ByteArray, ByteArray> {
        // R.sendReceive is defined with MethodType.GET on "/target/transparent/send-receive", so
        // the byte parameter travels with a GET request.
        return R.sendReceive.resolveParameters(
            data
        );
    }

    /**
     * Send bytes to target
     */
    @RequiredTapVersion(min = "1.0")
    fun send(
        data: ByteArray
    ): TapCall<ByteArray, ByteArray> {
        // Typed like sendReceive, as TapCall<ByteArray, ByteArray>, but built on the POST
        // definition for "/target/transparent/send".
        return context.serviceCallRunner.toCall(
            sendRequest(data)
        );
    }

    /**
     * Send bytes to target
     * 
     * @param data bytes to send to the target
     */
    fun sendRequest(
        data: ByteArray
    ): TapRequest<ByteArray, ByteArray> {
        // data is bound as is; an empty array is not rejected here.
        return R.send.resolveParameters(
            data
        );
    }

    /**
     * Read bytes from target
     */
    @RequiredTapVersion(min = "1.0")
    fun readBytes(): TapCall<ByteArray, Unit> {
        // Reads bytes without sending any, from "/target/transparent/read-bytes". This class does
        // not tie the read to an earlier send call.
        return context.serviceCallRunner.toCall(
            readBytesRequest()
        );
    }

    /**
     * Read bytes from target
     */
    fun readBytesRequest(): TapRequest<ByteArray, Unit> {
        return R.readBytes.resolveParameters();
    }

    /**
     * Write Modbus value(s) such as single coil, single register, multiple coils or multiple registers to target.
     */
    @RequiredTapVersion(min = "1.0")
    fun modbusWrite(
        data: ModbusWriteOptions
    ): TapCall<Unit, ModbusWriteOptions> {
        // The write options are sent and no reply value is decoded. Which kind of Modbus write is
        // made depends on the contents of ModbusWriteOptions, not on anything in this method.
        return context.serviceCallRunner.toCall(
            modbusWriteRequest(data)
        );
    }

    /**
     * Write Modbus value(s) such as single coil, single register, multiple coils or multiple registers to target.
     * 
     * @param data the options of the Modbus write operation
     */
    fun modbusWriteRequest(
        data: ModbusWriteOptions
    ): TapRequest<Unit, ModbusWriteOptions> {
        // Encoded with ConverterMapping.modbusWriteOptions through a createWithEmptyResponse
        // definition.
        return R.modbusWrite.resolveParameters(
            data
        );
    }

    /**
     * Read Modbus value(s) from target.
     */
    @RequiredTapVersion(min = "1.0")
    fun modbusRead(
        data: ModbusOptions
    ): TapCall<ByteArray, ModbusOptions> {
        // The read options go out encoded by ConverterMapping.modbusOptions. The values come back
        // as raw bytes via ConverterMapping.bytes, and splitting them into coils or registers is
        // left to the caller.
        return context.serviceCallRunner.toCall(
            modbusReadRequest(data)
        );
    }

    /**
     * Read Modbus value(s) from target.
     * 
     * @param data the options of the Modbus read operation
     */
    fun modbusReadRequest(
        data: ModbusOptions
    ): TapRequest<ByteArray, ModbusOptions> {
        return R.modbusRead.resolveParameters(
            data
        );
    }

    /**
     * Read the current active sub-protocol.
     */
    @RequiredTapVersion(min = "1.0")
    fun getSubProtocol(): TapCall<TargetProtocol, Unit> {
        // Returns a TargetProtocol through the same converter as getProtocol, but from
        // "/target/sub-protocol". This class has no setter for the sub-protocol.
        return context.serviceCallRunner.toCall(
            getSubProtocolRequest()
        );
    }

    /**
     * Read the current active sub-protocol.
     */
    fun getSubProtocolRequest(): TapRequest<TargetProtocol, Unit> {
        return R.getSubProtocol.resolveParameters();
    }

    /**
     * Get the received bytes count
     */
    @RequiredTapVersion(min = "1.57")
    fun getReceivedCount(): TapCall<UInt, Unit> {
        // Declares min 1.57. The reply is a UInt decoded with ConverterMapping.uint16.
        return context.serviceCallRunner.toCall(
            getReceivedCountRequest()
        );
    }

    /**
     * Get the received bytes count
     */
    fun getReceivedCountRequest(): TapRequest<UInt, Unit> {
        return R.getReceivedCount.resolveParameters();
    }

    /**
     * Read target memory
     * 
     * @param value - Custom object : MemoryInfo
     */
    @RequiredTapVersion(min = "1.0")
    fun readAddress(
        value: MemoryInfo
    ): TapCall<ByteArray, MemoryInfo> {
        // The MemoryInfo parameter is encoded by ConverterMapping.memoryInfo, and the memory
        // contents come back as raw bytes.
        return context.serviceCallRunner.toCall(
            readAddressRequest(value)
        );
    }

    /**
     * Read target memory
     * 
     * @param value - Custom object : MemoryInfo
     */
    fun readAddressRequest(
        value: MemoryInfo
    ): TapRequest<ByteArray, MemoryInfo> {
        // Uses the two-converter create overload with the reply converter first: bytes, then
        // memoryInfo.
        return R.readAddress.resolveParameters(
            value
        );
    }

    /**
     * Write target memory
     * 
     * @param value - Custom object : MemoryWriteInfo
     */
    @RequiredTapVersion(min = "1.0")
    fun writeAddress(
        value: MemoryWriteInfo
    ): TapCall<Unit, MemoryWriteInfo> {
        // The MemoryWriteInfo is sent through ConverterMapping.memoryWriteInfo, and no reply value
        // is decoded.
        return context.serviceCallRunner.toCall(
            writeAddressRequest(value)
        );
    }

    /**
     * Write target memory
     * 
     * @param value - Custom object : MemoryWriteInfo
     */
    fun writeAddressRequest(
        value: MemoryWriteInfo
    ): TapRequest<Unit, MemoryWriteInfo> {
        return R.writeAddress.resolveParameters(
            value
        );
    }

    /**
     * Holds every request definition this service uses, one field per operation. As an object it
     * is created once, on first access, and shared by all TargetService instances. Fields for the
     * same resource repeat route strings: getProtocol, setProtocol and putProtocol all use
     * "/1027//1" with "/target/protocol", and only the method type tells them apart.
     */
    object R {

        @JvmField
        val getProtocol = TapRequestDefinition.create<TargetProtocol>(
            TapRequestFrame.MethodType.GET,
            "/1027//1",
            "/target/protocol",
            ConverterMapping.targetProtocol,
            false,
            false,
            "target.protocol.type"
        )

        /**
         * createWithEmptyResponse<T> uses its single converter for the parameter instead, and its
         * reply type is Unit.
         */
        @JvmField
        val setProtocol = TapRequestDefinition.createWithEmptyResponse<TargetProtocol>(
            TapRequestFrame.MethodType.POST,
            "/1027//1",
            "/target/protocol",
            ConverterMapping.targetProtocol,
            false,
            false,
            null
        )

        @JvmField
        val putProtocol = TapRequestDefinition.createWithEmptyResponse<TargetProtocol>(
            TapRequestFrame.MethodType.PUT,
            "/1027//1",
            "/target/protocol",
            ConverterMapping.targetProtocol,
            false,
            false,
            "target.protocol.type"
        )

        /**
         * Every definition in R passes false for both boolean arguments.
         */
        @JvmField
        val getCoreType = TapRequestDefinition.create<TargetCoreType>(
            TapRequestFrame.MethodType.GET,
            "/1027//2",
            "/target/core-type",
            ConverterMapping.targetCoreType,
            false,
            false,
            null
        )

        @JvmField
        val putCoreType = TapRequestDefinition.createWithEmptyResponse<TargetCoreType>(
            TapRequestFrame.MethodType.PUT,
            "/1027//2",
            "/target/core-type",
            ConverterMapping.targetCoreType,
            false,
            false,
            null
        )

        /**
         * ConverterMapping._boolean decodes the connection state for isConnected.
         */
        @JvmField
        val isConnected = TapRequestDefinition.create<Boolean>(
            TapRequestFrame.MethodType.GET,
            "/1027//3",
            "/target/connect",
            ConverterMapping._boolean,
            false,
            false,
            null
        )

        /**
         * create without type arguments takes no converter at all; both the parameter and the
         * reply are Unit.
         */
        @JvmField
        val connect = TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1027//3",
            "/target/connect",
            false,
            false,
            null
        )

        @JvmField
        val disconnect = TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1027//4",
            "/target/disconnect",
            false,
            false,
            null
        )

        @JvmField
        val reset = TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1027//5",
            "/target/reset",
            false,
            false,
            null
        )

        @JvmField
        val getFirmwareVersion = TapRequestDefinition.create<String>(
            TapRequestFrame.MethodType.GET,
            "/1027//6",
            "/target/firmware-version",
            ConverterMapping.stringVersion,
            false,
            false,
            "target.firmwareVersion"
        )

        @JvmField
        val putFirmwareVersion = TapRequestDefinition.createWithEmptyResponse<String>(
            TapRequestFrame.MethodType.PUT,
            "/1027//6",
            "/target/firmware-version",
            ConverterMapping.stringVersion,
            false,
            false,
            "target.firmwareVersion"
        )

        /**
         * ConverterMapping.uint16 serves the vcc, min-voltage, max-voltage and received-count
         * fields, and uint32 serves page size and the debug address.
         */
        @JvmField
        val getVcc = TapRequestDefinition.create<UInt>(
            TapRequestFrame.MethodType.GET,
            "/1027//7",
            "/target/vcc",
            ConverterMapping.uint16,
            false,
            false,
            null
        )

        @JvmField
        val getMinVoltage = TapRequestDefinition.create<UInt>(
            TapRequestFrame.MethodType.GET,
            "/1027//8",
            "/target/min-voltage",
            ConverterMapping.uint16,
            false,
            false,
            null
        )

        @JvmField
        val putMinVoltage = TapRequestDefinition.createWithEmptyResponse<UInt>(
            TapRequestFrame.MethodType.PUT,
            "/1027//8",
            "/target/min-voltage",
            ConverterMapping.uint16,
            false,
            false,
            null
        )

        @JvmField
        val getMaxVoltage = TapRequestDefinition.create<UInt>(
            TapRequestFrame.MethodType.GET,
            "/1027//9",
            "/target/max-voltage",
            ConverterMapping.uint16,
            false,
            false,
            null
        )

        @JvmField
        val putMaxVoltage = TapRequestDefinition.createWithEmptyResponse<UInt>(
            TapRequestFrame.MethodType.PUT,
            "/1027//9",
            "/target/max-voltage",
            ConverterMapping.uint16,
            false,
            false,
            null
        )

        @JvmField
        val getPageSize = TapRequestDefinition.create<UInt>(
            TapRequestFrame.MethodType.GET,
            "/1027//10",
            "/target/page-size",
            ConverterMapping.uint32,
            false,
            false,
            null
        )

        @JvmField
        val putPageSize = TapRequestDefinition.createWithEmptyResponse<UInt>(
            TapRequestFrame.MethodType.PUT,
            "/1027//10",
            "/target/page-size",
            ConverterMapping.uint32,
            false,
            false,
            null
        )

        @JvmField
        val getComStats = TapRequestDefinition.create<TargetComStats>(
            TapRequestFrame.MethodType.GET,
            "/1027//11",
            "/target/com-stats",
            ConverterMapping.targetComStats,
            false,
            false,
            null
        )

        /**
         * Same route strings as getComStats, with method type POST and no converter.
         */
        @JvmField
        val clearComStats = TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1027//11",
            "/target/com-stats",
            false,
            false,
            null
        )

        @JvmField
        val getAvailableProtocols = TapRequestDefinition.create<List<TargetProtocol>>(
            TapRequestFrame.MethodType.GET,
            "/1027//20",
            "/target/available-protocols",
            ConverterMapping.targetProtocolArray,
            false,
            false,
            null
        )

        /**
         * The converter reversedTargetSerialModbusConfiguration serves all three serial Modbus
         * definitions, for decoding and encoding alike.
         */
        @JvmField
        val getSerialModbusConfiguration =
            TapRequestDefinition.create<TargetSerialModbusProtocolConfiguration>(
                TapRequestFrame.MethodType.GET,
                "/1027//21",
                "/target/serial-modbus-configuration",
                ConverterMapping.reversedTargetSerialModbusConfiguration,
                false,
                false,
                "target.protocol.config"
            )

        @JvmField
        val setSerialModbusConfiguration =
            TapRequestDefinition.createWithEmptyResponse<TargetSerialModbusProtocolConfiguration>(
                TapRequestFrame.MethodType.POST,
                "/1027//21",
                "/target/serial-modbus-configuration",
                ConverterMapping.reversedTargetSerialModbusConfiguration,
                false,
                false,
                null
            )

        @JvmField
        val putSerialModbusConfiguration =
            TapRequestDefinition.createWithEmptyResponse<TargetSerialModbusProtocolConfiguration>(
                TapRequestFrame.MethodType.PUT,
                "/1027//21",
                "/target/serial-modbus-configuration",
                ConverterMapping.reversedTargetSerialModbusConfiguration,
                false,
                false,
                "target.protocol.config"
            )

        @JvmField
        val getS_PConfiguration =
            TapRequestDefinition.create<TargetS3PProtocolConfiguration>(
                TapRequestFrame.MethodType.GET,
                "/1027//21",
                "/target/s3p-configuration",
                ConverterMapping.targetS3PProtocolConfiguration,
                false,
                false,
                null
            )

        @JvmField
        val setS_PConfiguration =
            TapRequestDefinition.createWithEmptyResponse<TargetS3PProtocolConfiguration>(
                TapRequestFrame.MethodType.POST,
                "/1027//21",
                "/target/s3p-configuration",
                ConverterMapping.targetS3PProtocolConfiguration,
                false,
                false,
                null
            )

        @JvmField
        val putS_PConfiguration =
            TapRequestDefinition.createWithEmptyResponse<TargetS3PProtocolConfiguration>(
                TapRequestFrame.MethodType.PUT,
                "/1027//21",
                "/target/s3p-configuration",
                ConverterMapping.targetS3PProtocolConfiguration,
                false,
                false,
                null
            )

        @JvmField
        val postResetKeep = TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1027//30",
            "/target/reset-keep",
            false,
            false,
            null
        )

        /**
         * create<ByteArray, UInt>: the first converter decodes the reply and the second encodes
         * the parameter.
         */
        @JvmField
        val readDebug = TapRequestDefinition.create<ByteArray, UInt>(
            TapRequestFrame.MethodType.GET,
            "/1027//31",
            "/target/debug-access",
            ConverterMapping.bytes,
            ConverterMapping.uint32,
            false,
            false,
            null
        )

        @JvmField
        val writeDebug = TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1027//31",
            "/target/debug-access",
            false,
            false,
            null
        )

        @JvmField
        val getRegisterAccess = TapRequestDefinition.create<ByteArray>(
            TapRequestFrame.MethodType.GET,
            "/1027//32",
            "/target/register-access",
            ConverterMapping.bytes,
            false,
            false,
            null
        )

        @JvmField
        val postRegisterAccess = TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1027//32",
            "/target/register-access",
            false,
            false,
            null
        )

        /**
         * Together with send, the only definitions with ConverterMapping.bytes on both the reply
         * and the parameter side.
         */
        @JvmField
        val sendReceive = TapRequestDefinition.create<ByteArray, ByteArray>(
            TapRequestFrame.MethodType.GET,
            "/1027//34",
            "/target/transparent/send-receive",
            ConverterMapping.bytes,
            ConverterMapping.bytes,
            false,
            false,
            null
        )

        @JvmField
        val send = TapRequestDefinition.create<ByteArray, ByteArray>(
            TapRequestFrame.MethodType.POST,
            "/1027//34",
            "/target/transparent/send",
            ConverterMapping.bytes,
            ConverterMapping.bytes,
            false,
            false,
            null
        )

        @JvmField
        val readBytes = TapRequestDefinition.create<ByteArray>(
            TapRequestFrame.MethodType.GET,
            "/1027//35",
            "/target/transparent/read-bytes",
            ConverterMapping.bytes,
            false,
            false,
            null
        )

        /**
         * Has a Unit reply; modbusWriteOptions encodes the parameter.
         */
        @JvmField
        val modbusWrite = TapRequestDefinition.createWithEmptyResponse<ModbusWriteOptions>(
            TapRequestFrame.MethodType.POST,
            "/1027//37",
            "/target/modbus/write",
            ConverterMapping.modbusWriteOptions,
            false,
            false,
            null
        )

        /**
         * The reply is raw bytes, and the parameter is encoded with modbusOptions.
         */
        @JvmField
        val modbusRead = TapRequestDefinition.create<ByteArray, ModbusOptions>(
            TapRequestFrame.MethodType.GET,
            "/1027//38",
            "/target/modbus/read",
            ConverterMapping.bytes,
            ConverterMapping.modbusOptions,
            false,
            false,
            null
        )

        @JvmField
        val getSubProtocol = TapRequestDefinition.create<TargetProtocol>(
            TapRequestFrame.MethodType.GET,
            "/1027//40",
            "/target/sub-protocol",
            ConverterMapping.targetProtocol,
            false,
            false,
            null
        )

        @JvmField
        val getReceivedCount = TapRequestDefinition.create<UInt>(
            TapRequestFrame.MethodType.GET,
            "/1027//43",
            "/target/received-count",
            ConverterMapping.uint16,
            false,
            false,
            null
        )

        /**
         * Two converters: bytes for the reply and memoryInfo for the parameter.
         */
        @JvmField
        val readAddress = TapRequestDefinition.create<ByteArray, MemoryInfo>(
            TapRequestFrame.MethodType.GET,
            "/1027//33",
            "/target/read-address",
            ConverterMapping.bytes,
            ConverterMapping.memoryInfo,
            false,
            false,
            null
        )

        @JvmField
        val writeAddress = TapRequestDefinition.createWithEmptyResponse<MemoryWriteInfo>(
            TapRequestFrame.MethodType.POST,
            "/1027//33",
            "/target/read-address",
            ConverterMapping.memoryWriteInfo,
            false,
            false,
            null
        )

    }

}
