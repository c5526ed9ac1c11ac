/*
 * Maps seven bundle operations onto request definitions held in R, and each definition is
 * addressed through a {bundleId} path placeholder. Every operation has a pair of methods. The
 * ...Request method resolves the shared definition with the bundleId, plus the body value for PUT,
 * into a TapRequest. The plain method hands that request to context.serviceCallRunner.toCall and
 * returns the resulting TapCall. The first type argument is the response type and the second is
 * the body type, so the PUT definitions return Unit and the GET definitions send Unit.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.ReadWriteRights
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import kotlin.jvm.JvmField

/**
 * context provides the serviceCallRunner that every call method in this class uses.
 */
class BundleService(val context: TapServiceContext) {
    
    object R {
        /**
         * Built with createWithEmptyResponse, so the response is Unit and the converter is typed
         * to the ReadWriteRights body.
         */
        @JvmField
        public val putAcl: TapRequestDefinition<Unit, ReadWriteRights> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1028/{bundleId}/0",
            "/bundle/{bundleId}/acl",
            ConverterMapping.readWriteRights as BodyConverter<ReadWriteRights>,
            false,
            false,
            "data.bundles[].acl[].$"
        )
        
        /**
         * Reads the reply into a ByteArray through the bytes converter. Its last argument is null,
         * while most other definitions here pass a data path string.
         */
        @JvmField
        public val getValues: TapRequestDefinition<ByteArray, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1028/{bundleId}/1",
            "/bundle/{bundleId}/values",
            ConverterMapping.bytes as BodyConverter<ByteArray>,
            false,
            false,
            null
        )
        
        @JvmField
        public val getDataLogPeriod: TapRequestDefinition<UInt, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1028/{bundleId}/2",
            "/bundle/{bundleId}/data-log-period",
            ConverterMapping.uint32 as BodyConverter<UInt>,
            false,
            false,
            "data.bundles[].dataLog.period"
        )
        
        /**
         * Shares both path templates with getDataLogPeriod. Only the method type and the factory
         * differ, so the read and the write use the same uint32 converter on the same address.
         */
        @JvmField
        public val putDataLogPeriod: TapRequestDefinition<Unit, UInt> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1028/{bundleId}/2",
            "/bundle/{bundleId}/data-log-period",
            ConverterMapping.uint32 as BodyConverter<UInt>,
            false,
            false,
            "data.bundles[].dataLog.period"
        )
        
        /**
         * Unlike every other definition, this one passes no converter, because both its response
         * and its body are Unit. Its data path also stops at the bundle list rather than naming a
         * field.
         */
        @JvmField
        public val create: TapRequestDefinition<Unit, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.POST,
            "/1028/{bundleId}/65535",
            "/bundle/{bundleId}/create",
            false,
            true,
            "data.bundles[]"
        )
        
        /**
         * Along with putName and create, this is one of only three definitions that pass true as
         * the second flag. getName and putName share their paths and the ascii converter.
         */
        @JvmField
        public val getName: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1028/{bundleId}/4",
            "/bundle/{bundleId}/name",
            ConverterMapping.ascii as BodyConverter<String>,
            false,
            true,
            "data.bundles[].name"
        )
        
        @JvmField
        public val putName: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1028/{bundleId}/4",
            "/bundle/{bundleId}/name",
            ConverterMapping.ascii as BodyConverter<String>,
            false,
            true,
            "data.bundles[].name"
        )
    }
    
    @RequiredTapVersion(min = "1.0")
    public fun putAcl(bundleId: UInt, rights: ReadWriteRights): TapCall<Unit, ReadWriteRights> = context.serviceCallRunner.toCall(
        putAclRequest(bundleId, rights)
    )
    
    /**
     * rights becomes the request body. The map key must match the {bundleId} placeholder in the
     * path templates for the id to be filled in.
     */
    public fun putAclRequest(bundleId: UInt, rights: ReadWriteRights): TapRequest<Unit, ReadWriteRights> = R.putAcl.resolveParameters(rights,
        mapOf("bundleId" to bundleId)
    )
    
    @RequiredTapVersion(min = "1.0")
    public fun getValues(bundleId: UInt): TapCall<ByteArray, Unit> = context.serviceCallRunner.toCall(
        getValuesRequest(bundleId)
    )
    
    /**
     * The named argument skips the body, because a GET definition has a Unit body.
     */
    public fun getValuesRequest(bundleId: UInt): TapRequest<ByteArray, Unit> = R.getValues.resolveParameters(
        pathParameters = mapOf("bundleId" to bundleId)
    )
    
    @RequiredTapVersion(min = "1.0")
    public fun getDataLogPeriod(bundleId: UInt): TapCall<UInt, Unit> = context.serviceCallRunner.toCall(
        getDataLogPeriodRequest(bundleId)
    )
    
    public fun getDataLogPeriodRequest(bundleId: UInt): TapRequest<UInt, Unit> = R.getDataLogPeriod.resolveParameters(
        pathParameters = mapOf("bundleId" to bundleId)
    )
    
    @RequiredTapVersion(min = "1.0")
    public fun putDataLogPeriod(bundleId: UInt, value: UInt): TapCall<Unit, UInt> =
        context.serviceCallRunner.toCall(
            putDataLogPeriodRequest(bundleId, value)
        )
    
    /**
     * For example, bundleId 3 and value 60 fill the templates as /1028/3/2 and
     * /bundle/3/data-log-period, and 60 is sent as the uint32 body.
     */
    public fun putDataLogPeriodRequest(bundleId: UInt, value: UInt): TapRequest<Unit, UInt> =
        R.putDataLogPeriod.resolveParameters(value,
            mapOf("bundleId" to bundleId)
        )
    
    @RequiredTapVersion(min = "1.0")
    public fun create(bundleId: UInt): TapCall<Unit, Unit> = context.serviceCallRunner.toCall(
        createRequest(bundleId)
    )
    
    /**
     * Passes no body, so the bundleId in the path is the only input the POST carries.
     */
    public fun createRequest(bundleId: UInt): TapRequest<Unit, Unit> = R.create.resolveParameters(
        pathParameters = mapOf("bundleId" to bundleId)
    )
    
    @RequiredTapVersion(min = "1.0")
    public fun getName(bundleId: UInt): TapCall<String, Unit> = context.serviceCallRunner.toCall(
        getNameRequest(bundleId)
    )
    
    public fun getNameRequest(bundleId: UInt): TapRequest<String, Unit> = R.getName.resolveParameters(
        pathParameters = mapOf("bundleId" to bundleId)
    )
    
    @RequiredTapVersion(min = "1.0")
    public fun putName(bundleId: UInt, name: String): TapCall<Unit, String> = context.serviceCallRunner.toCall(
        putNameRequest(bundleId, name)
    )
    
    /**
     * name is the body and is encoded through the ascii converter set in R.putName.
     */
    public fun putNameRequest(bundleId: UInt, name: String): TapRequest<Unit, String> = R.putName.resolveParameters(name,
        mapOf("bundleId" to bundleId)
    )
}
