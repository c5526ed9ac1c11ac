/*
 * Turns operations on device variables into calls that are ready to send. For each operation, a
 * method ending in Request takes the matching definition from the nested object R and resolves it.
 * All of these except readProfileRequest pass a body (null for reads) and a map that binds the
 * name "variableId". The companion method without the suffix hands that request to
 * context.serviceCallRunner.toCall and returns the resulting TapCall. The only shared state is the
 * context and the definitions in R, which are read here but never reassigned. Reads are typed
 * <result, Unit> and writes <Unit, body>, so the first type argument is always the decoded result
 * and the second is the body passed in.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame.MethodType
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.ModbusVariableAddress
import com.gartaria.android.device.device.impl.model.ReadWriteRights
import com.gartaria.android.device.device.impl.model.VariableMeta
import com.gartaria.android.device.device.impl.model.VariableType
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import kotlin.jvm.JvmField

/**
 * Holds no state but the context. Every call method reads context.serviceCallRunner at the moment
 * it runs, while the Request methods never touch the context, so their result depends only on
 * their arguments and on R.
 */
class VariableService(context: TapServiceContext) {
    val context: TapServiceContext

    /**
     * Stores the reference given to the constructor in the public read-only property; nothing here
     * checks it, so the service shares the caller's context object.
     */
    init {
        this.context = context
    }

    /**
     * The annotation tags 1.0 as the lowest version for this call; nothing in this class reads it,
     * so any check happens wherever the annotation is inspected.
     */
    @RequiredTapVersion(min = "1.0")
    fun getVariableAddress(variableId: UInt): TapCall<UInt, Unit> {
        val request = getVariableAddressRequest(variableId)
        // The explicit type arguments must agree with TapRequest<UInt, Unit> from the builder; the
        // result goes through the uint32 converter named in R.getVariableAddress.
        return context.serviceCallRunner.toCall<UInt, Unit>(request)
    }

    fun getVariableAddressRequest(variableId: UInt): TapRequest<UInt, Unit> {
        // Reads send no body, hence null. The map key is spelled like the {variableId} placeholder
        // that both path templates of the definition contain, so renaming only one side breaks
        // that match.
        return R.getVariableAddress.resolveParameters(
                null,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.0")
    fun putVariableAddress(variableId: UInt, address: UInt): TapCall<Unit, UInt> {
        val request = putVariableAddressRequest(variableId, address)
        return context.serviceCallRunner.toCall<Unit, UInt>(request)
    }

    fun putVariableAddressRequest(variableId: UInt, address: UInt): TapRequest<Unit, UInt> {
        // The address becomes the body and uses the same uint32 converter as the read, since both
        // definitions share the numeric template ending in /0.
        return R.putVariableAddress.resolveParameters(
                address,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    /**
     * Targets the same numeric template /1029/{variableId}/0 as putVariableAddress, but it has its
     * own named path, the modbusVariableAddress converter and a separate dotted path,
     * data.variables[].modbusAddress.
     */
    @RequiredTapVersion(min = "1.0")
    fun putModbusVariableAddress(variableId: UInt, address: ModbusVariableAddress): TapCall<Unit, ModbusVariableAddress> {
        val request = putModbusVariableAddressRequest(variableId, address)
        return context.serviceCallRunner.toCall<Unit, ModbusVariableAddress>(request)
    }

    fun putModbusVariableAddressRequest(variableId: UInt, address: ModbusVariableAddress): TapRequest<Unit, ModbusVariableAddress> {
        return R.putModbusVariableAddress.resolveParameters(
                address,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.0")
    fun getType(variableId: UInt): TapCall<VariableType, Unit> {
        val request = getTypeRequest(variableId)
        return context.serviceCallRunner.toCall<VariableType, Unit>(request)
    }

    /**
     * The result decodes through ConverterMapping.variableType; putType below names the same
     * converter, templates and dotted path.
     */
    fun getTypeRequest(variableId: UInt): TapRequest<VariableType, Unit> {
        return R.getType.resolveParameters(
                null,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.0")
    fun putType(variableId: UInt, type: VariableType): TapCall<Unit, VariableType> {
        val request = putTypeRequest(variableId, type)
        return context.serviceCallRunner.toCall<Unit, VariableType>(request)
    }

    fun putTypeRequest(variableId: UInt, type: VariableType): TapRequest<Unit, VariableType> {
        return R.putType.resolveParameters(
                type,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    /**
     * Tagged 1.73 like the other meta calls. getRawMeta and getMeta both use /1029/{variableId}/8
     * and differ in the named path and converter: bytes here, variableMeta there. The choice comes
     * down to whether undecoded bytes or a VariableMeta is wanted.
     */
    @RequiredTapVersion(min = "1.73")
    fun getRawMeta(variableId: UInt): TapCall<ByteArray, Unit> {
        val request = getRawMetaRequest(variableId)
        return context.serviceCallRunner.toCall<ByteArray, Unit>(request)
    }

    fun getRawMetaRequest(variableId: UInt): TapRequest<ByteArray, Unit> {
        return R.getRawMeta.resolveParameters(
                null,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.73")
    fun putRawMeta(variableId: UInt, meta: ByteArray): TapCall<Unit, ByteArray> {
        val request = putRawMetaRequest(variableId, meta)
        return context.serviceCallRunner.toCall<Unit, ByteArray>(request)
    }

    fun putRawMetaRequest(variableId: UInt, meta: ByteArray): TapRequest<Unit, ByteArray> {
        // The ByteArray is passed as the body unchanged by this method; only the bytes converter
        // in R.putRawMeta deals with it.
        return R.putRawMeta.resolveParameters(
                meta,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.73")
    fun getMeta(variableId: UInt): TapCall<VariableMeta, Unit> {
        val request = getMetaRequest(variableId)
        return context.serviceCallRunner.toCall<VariableMeta, Unit>(request)
    }

    fun getMetaRequest(variableId: UInt): TapRequest<VariableMeta, Unit> {
        return R.getMeta.resolveParameters(
                null,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.73")
    fun putMeta(variableId: UInt, meta: VariableMeta): TapCall<Unit, VariableMeta> {
        val request = putMetaRequest(variableId, meta)
        return context.serviceCallRunner.toCall<Unit, VariableMeta>(request)
    }

    fun putMetaRequest(variableId: UInt, meta: VariableMeta): TapRequest<Unit, VariableMeta> {
        // Sends the VariableMeta through ConverterMapping.variableMeta on the same numeric
        // template that putRawMeta writes raw bytes to.
        return R.putMeta.resolveParameters(
                meta,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    /**
     * Marked deprecated but still fully wired. The text goes through ConverterMapping.ascii, and
     * its definition passes null as the dotted path.
     */
    @Deprecated(message = "getUnit is deprecated")
    @RequiredTapVersion(min = "1.60")
    fun getUnit(variableId: UInt): TapCall<String, Unit> {
        val request = getUnitRequest(variableId)
        return context.serviceCallRunner.toCall<String, Unit>(request)
    }

    fun getUnitRequest(variableId: UInt): TapRequest<String, Unit> {
        return R.getUnit.resolveParameters(
                null,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @Deprecated(message = "putUnit is deprecated")
    @RequiredTapVersion(min = "1.60")
    fun putUnit(variableId: UInt, address: String): TapCall<Unit, String> {
        val request = putUnitRequest(variableId, address)
        return context.serviceCallRunner.toCall<Unit, String>(request)
    }

    fun putUnitRequest(variableId: UInt, address: String): TapRequest<Unit, String> {
        return R.putUnit.resolveParameters(
                address,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    /**
     * Returns UInt, but R pairs this operation with the converter named uint8, so the exposed type
     * is wider than that converter.
     */
    @RequiredTapVersion(min = "1.0")
    fun getNumberOfElements(variableId: UInt): TapCall<UInt, Unit> {
        val request = getNumberOfElementsRequest(variableId)
        return context.serviceCallRunner.toCall<UInt, Unit>(request)
    }

    fun getNumberOfElementsRequest(variableId: UInt): TapRequest<UInt, Unit> {
        return R.getNumberOfElements.resolveParameters(
                null,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.0")
    fun putNumberOfElements(variableId: UInt, `value`: UInt): TapCall<Unit, UInt> {
        val request = putNumberOfElementsRequest(variableId, `value`)
        return context.serviceCallRunner.toCall<Unit, UInt>(request)
    }

    /**
     * `value` becomes the body for the uint8 converter; how a number above 255 is treated is up to
     * that converter, not this method.
     */
    fun putNumberOfElementsRequest(variableId: UInt, `value`: UInt): TapRequest<Unit, UInt> {
        return R.putNumberOfElements.resolveParameters(
                `value`,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    /**
     * R defines no put counterpart for current-access, so this service can only read it; the
     * result decodes into ReadWriteRights.
     */
    @RequiredTapVersion(min = "1.0")
    fun getCurrentAccess(variableId: UInt): TapCall<ReadWriteRights, Unit> {
        val request = getCurrentAccessRequest(variableId)
        return context.serviceCallRunner.toCall<ReadWriteRights, Unit>(request)
    }

    fun getCurrentAccessRequest(variableId: UInt): TapRequest<ReadWriteRights, Unit> {
        return R.getCurrentAccess.resolveParameters(
                null,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.0")
    fun readProfile(): TapCall<ByteArray, Unit> {
        val request = readProfileRequest()
        return context.serviceCallRunner.toCall<ByteArray, Unit>(request)
    }

    fun readProfileRequest(): TapRequest<ByteArray, Unit> {
        // This is the only resolveParameters call with no arguments: readProfile takes no
        // variableId, and its numeric template leaves that segment empty.
        return R.readProfile.resolveParameters(
                
            )
    }

    @RequiredTapVersion(min = "1.0")
    fun getValue(variableId: UInt): TapCall<ByteArray, Unit> {
        val request = getValueRequest(variableId)
        return context.serviceCallRunner.toCall<ByteArray, Unit>(request)
    }

    fun getValueRequest(variableId: UInt): TapRequest<ByteArray, Unit> {
        // getValue and putValue share the numeric template ending in /4, so the read and the write
        // here address the same numeric location.
        return R.getValue.resolveParameters(
                null,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    /**
     * Differs from putValue only in its definition: POST to the numeric template ending in /5
     * instead of PUT to /4. Both share the named path /variable/{variableId}/value, and only
     * setValue carries the dotted path data.variables[].value.
     */
    @RequiredTapVersion(min = "1.0")
    fun setValue(variableId: UInt, `value`: ByteArray): TapCall<Unit, ByteArray> {
        val request = setValueRequest(variableId, `value`)
        return context.serviceCallRunner.toCall<Unit, ByteArray>(request)
    }

    fun setValueRequest(variableId: UInt, `value`: ByteArray): TapRequest<Unit, ByteArray> {
        return R.setValue.resolveParameters(
                `value`,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.0")
    fun putValue(variableId: UInt, `value`: ByteArray): TapCall<Unit, ByteArray> {
        val request = putValueRequest(variableId, `value`)
        return context.serviceCallRunner.toCall<Unit, ByteArray>(request)
    }

    fun putValueRequest(variableId: UInt, `value`: ByteArray): TapRequest<Unit, ByteArray> {
        // The raw bytes are the body for a PUT on the /4 template; unlike setValue, this
        // definition has null as its dotted path.
        return R.putValue.resolveParameters(
                `value`,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.0")
    fun getBundleId(variableId: UInt): TapCall<UInt, Unit> {
        // Exposed as UInt, while the definition names the uint16 converter.
        val request = getBundleIdRequest(variableId)
        return context.serviceCallRunner.toCall<UInt, Unit>(request)
    }

    fun getBundleIdRequest(variableId: UInt): TapRequest<UInt, Unit> {
        return R.getBundleId.resolveParameters(
                null,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.0")
    fun putBundleId(variableId: UInt, `value`: UInt): TapCall<Unit, UInt> {
        val request = putBundleIdRequest(variableId, `value`)
        return context.serviceCallRunner.toCall<Unit, UInt>(request)
    }

    fun putBundleIdRequest(variableId: UInt, `value`: UInt): TapRequest<Unit, UInt> {
        // `value` goes to the uint16 converter as the body; how a value above 65535 is treated
        // rests with that converter.
        return R.putBundleId.resolveParameters(
                `value`,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.0")
    fun getBundleValues(variableId: UInt): TapCall<ByteArray, Unit> {
        // Returns undecoded bytes through ConverterMapping.bytes, and its definition has no dotted
        // path.
        val request = getBundleValuesRequest(variableId)
        return context.serviceCallRunner.toCall<ByteArray, Unit>(request)
    }

    fun getBundleValuesRequest(variableId: UInt): TapRequest<ByteArray, Unit> {
        return R.getBundleValues.resolveParameters(
                null,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    @RequiredTapVersion(min = "1.0")
    fun create(variableId: UInt, extraSize: UInt): TapCall<Unit, UInt> {
        // Tagged 1.0 like the plain variable calls. It returns a call with a Unit result, since
        // its definition is built with createWithEmptyResponse.
        val request = createRequest(variableId, extraSize)
        return context.serviceCallRunner.toCall<Unit, UInt>(request)
    }

    fun createRequest(variableId: UInt, extraSize: UInt): TapRequest<Unit, UInt> {
        // extraSize is the body and goes to the uint8 converter, while variableId only fills the
        // path templates.
        return R.create.resolveParameters(
                extraSize,
                mapOf(
                    Pair("variableId", variableId)
                )
            )
    }

    object R {
        @JvmField
        val getVariableAddress: TapRequestDefinition<UInt, Unit> = TapRequestDefinition.create(
                MethodType.GET,
                "/1029/{variableId}/0",
                "/variable/{variableId}/variable-address",
                ConverterMapping.uint32,
                false,
                false,
                "data.variables[].address"
            )

        /**
         * Every PUT or POST definition here is built with createWithEmptyResponse and every GET
         * with create. This matches the Unit result types of the writes and the typed results of
         * the reads.
         */
        @JvmField
        val putVariableAddress: TapRequestDefinition<Unit, UInt> =
                TapRequestDefinition.createWithEmptyResponse(
                MethodType.PUT,
                "/1029/{variableId}/0",
                "/variable/{variableId}/variable-address",
                ConverterMapping.uint32,
                false,
                false,
                "data.variables[].address"
            )

        /**
         * Shares its numeric template with the plain address definitions; only the named path,
         * converter and dotted path tell them apart.
         */
        @JvmField
        val putModbusVariableAddress: TapRequestDefinition<Unit, ModbusVariableAddress> =
                TapRequestDefinition.createWithEmptyResponse(
                MethodType.PUT,
                "/1029/{variableId}/0",
                "/variable/{variableId}/modbus-variable-address",
                ConverterMapping.modbusVariableAddress,
                false,
                false,
                "data.variables[].modbusAddress"
            )

        /**
         * Getter and setter for the type use the final segment 1, the variableType converter and
         * the dotted path data.variables[].type.
         */
        @JvmField
        val getType: TapRequestDefinition<VariableType, Unit> = TapRequestDefinition.create(
                MethodType.GET,
                "/1029/{variableId}/1",
                "/variable/{variableId}/type",
                ConverterMapping.variableType,
                false,
                false,
                "data.variables[].type"
            )

        @JvmField
        val putType: TapRequestDefinition<Unit, VariableType> =
                TapRequestDefinition.createWithEmptyResponse(
                MethodType.PUT,
                "/1029/{variableId}/1",
                "/variable/{variableId}/type",
                ConverterMapping.variableType,
                false,
                false,
                "data.variables[].type"
            )

        /**
         * Final segment 8 is shared by four definitions, raw and decoded meta for both reading and
         * writing. Changing it in one place without the others makes them point at different
         * numeric paths.
         */
        @JvmField
        val getRawMeta: TapRequestDefinition<ByteArray, Unit> = TapRequestDefinition.create(
                MethodType.GET,
                "/1029/{variableId}/8",
                "/variable/{variableId}/raw-meta",
                ConverterMapping.bytes,
                false,
                false,
                "data.variables[].rawMeta"
            )

        @JvmField
        val putRawMeta: TapRequestDefinition<Unit, ByteArray> =
                TapRequestDefinition.createWithEmptyResponse(
                MethodType.PUT,
                "/1029/{variableId}/8",
                "/variable/{variableId}/raw-meta",
                ConverterMapping.bytes,
                false,
                false,
                "data.variables[].rawMeta"
            )

        /**
         * Matches getRawMeta except for the named path, the variableMeta converter and the dotted
         * path data.variables[].meta.
         */
        @JvmField
        val getMeta: TapRequestDefinition<VariableMeta, Unit> = TapRequestDefinition.create(
                MethodType.GET,
                "/1029/{variableId}/8",
                "/variable/{variableId}/meta",
                ConverterMapping.variableMeta,
                false,
                false,
                "data.variables[].meta"
            )

        @JvmField
        val putMeta: TapRequestDefinition<Unit, VariableMeta> =
                TapRequestDefinition.createWithEmptyResponse(
                MethodType.PUT,
                "/1029/{variableId}/8",
                "/variable/{variableId}/meta",
                ConverterMapping.variableMeta,
                false,
                false,
                "data.variables[].meta"
            )

        /**
         * Final segment 9; unit, current-access, read-profile, the plain value read and write, and
         * the bundle values read all pass null as the dotted path.
         */
        @JvmField
        val getUnit: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
                MethodType.GET,
                "/1029/{variableId}/9",
                "/variable/{variableId}/unit",
                ConverterMapping.ascii,
                false,
                false,
                null
            )

        @JvmField
        val putUnit: TapRequestDefinition<Unit, String> =
                TapRequestDefinition.createWithEmptyResponse(
                MethodType.PUT,
                "/1029/{variableId}/9",
                "/variable/{variableId}/unit",
                ConverterMapping.ascii,
                false,
                false,
                null
            )

        /**
         * Final segment 2, shared with putNumberOfElements. Both use the uint8 converter and the
         * dotted path data.variables[].length.
         */
        @JvmField
        val getNumberOfElements: TapRequestDefinition<UInt, Unit> = TapRequestDefinition.create(
                MethodType.GET,
                "/1029/{variableId}/2",
                "/variable/{variableId}/number-of-elements",
                ConverterMapping.uint8,
                false,
                false,
                "data.variables[].length"
            )

        @JvmField
        val putNumberOfElements: TapRequestDefinition<Unit, UInt> =
                TapRequestDefinition.createWithEmptyResponse(
                MethodType.PUT,
                "/1029/{variableId}/2",
                "/variable/{variableId}/number-of-elements",
                ConverterMapping.uint8,
                false,
                false,
                "data.variables[].length"
            )

        /**
         * Final segment 3 has only this GET definition; the named path ends in current-access and
         * the result uses the readWriteRights converter.
         */
        @JvmField
        val getCurrentAccess: TapRequestDefinition<ReadWriteRights, Unit> =
                TapRequestDefinition.create(
                MethodType.GET,
                "/1029/{variableId}/3",
                "/variable/{variableId}/current-access",
                ConverterMapping.readWriteRights,
                false,
                false,
                null
            )

        /**
         * The numeric template /1029//4 has an empty segment where other templates hold
         * {variableId}, and its final segment 4 is the same one getValue uses.
         */
        @JvmField
        val readProfile: TapRequestDefinition<ByteArray, Unit> = TapRequestDefinition.create(
                MethodType.GET,
                "/1029//4",
                "/variable/read-profile",
                ConverterMapping.bytes,
                false,
                false,
                null
            )

        /**
         * GET on the /4 template with the bytes converter; putValue below writes to the same
         * template.
         */
        @JvmField
        val getValue: TapRequestDefinition<ByteArray, Unit> = TapRequestDefinition.create(
                MethodType.GET,
                "/1029/{variableId}/4",
                "/variable/{variableId}/value",
                ConverterMapping.bytes,
                false,
                false,
                null
            )

        /**
         * POST rather than PUT, with final segment 5 instead of 4, yet it keeps the same named
         * path as getValue and putValue.
         */
        @JvmField
        val setValue: TapRequestDefinition<Unit, ByteArray> =
                TapRequestDefinition.createWithEmptyResponse(
                MethodType.POST,
                "/1029/{variableId}/5",
                "/variable/{variableId}/value",
                ConverterMapping.bytes,
                false,
                false,
                "data.variables[].value"
            )

        /**
         * PUT on the /4 template with no dotted path, the counterpart of getValue.
         */
        @JvmField
        val putValue: TapRequestDefinition<Unit, ByteArray> =
                TapRequestDefinition.createWithEmptyResponse(
                MethodType.PUT,
                "/1029/{variableId}/4",
                "/variable/{variableId}/value",
                ConverterMapping.bytes,
                false,
                false,
                null
            )

        /**
         * Final segment 6, shared with putBundleId; both name the uint16 converter and the dotted
         * path data.variables[].bundleId.
         */
        @JvmField
        val getBundleId: TapRequestDefinition<UInt, Unit> = TapRequestDefinition.create(
                MethodType.GET,
                "/1029/{variableId}/6",
                "/variable/{variableId}/bundle/id",
                ConverterMapping.uint16,
                false,
                false,
                "data.variables[].bundleId"
            )

        @JvmField
        val putBundleId: TapRequestDefinition<Unit, UInt> =
                TapRequestDefinition.createWithEmptyResponse(
                MethodType.PUT,
                "/1029/{variableId}/6",
                "/variable/{variableId}/bundle/id",
                ConverterMapping.uint16,
                false,
                false,
                "data.variables[].bundleId"
            )

        /**
         * Final segment 7, read only, with raw bytes and no dotted path.
         */
        @JvmField
        val getBundleValues: TapRequestDefinition<ByteArray, Unit> = TapRequestDefinition.create(
                MethodType.GET,
                "/1029/{variableId}/7",
                "/variable/{variableId}/bundle/values",
                ConverterMapping.bytes,
                false,
                false,
                null
            )

        /**
         * POST with final segment 65535 and the uint8 converter for extraSize. This is the only
         * definition whose second flag is true, and its dotted path stops at data.variables[] with
         * no field after it.
         */
        @JvmField
        val create: TapRequestDefinition<Unit, UInt> = TapRequestDefinition.createWithEmptyResponse(
                MethodType.POST,
                "/1029/{variableId}/65535",
                "/variable/{variableId}/create",
                ConverterMapping.uint8,
                false,
                true,
                "data.variables[]"
            )
    }
}
