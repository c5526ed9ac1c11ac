/*
 * Exposes the device's SCRAM-related requests as typed calls. Each public call method takes the
 * TapRequest built by its ...Request twin and hands it to the context's serviceCallRunner, which
 * turns it into a TapCall. Each ...Request method only resolves its parameters against one
 * definition held in the nested R object. A caller can therefore get either the bare request or a
 * runnable call for the same operation. The class keeps no state beyond the injected context, and
 * no order between the operations is enforced here.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.EncryptedIVRequest
import com.gartaria.android.device.device.impl.model.EncryptedIVResponse
import com.gartaria.android.device.device.impl.model.ScramLoginParams
import com.gartaria.android.device.device.impl.model.ScramLoginResponseBody
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition

/**
 * Type parameters of every TapCall and TapRequest in this class put the response type first and
 * the parameter type second, as login shows with ScramLoginResponseBody and ScramLoginParams.
 */
class ScramService(
    val context: TapServiceContext
) {
    /**
     * A minimum of 1.0 is the lowest floor in this class; the hash-iteration, initialize and send
     * operations declare 1.11, and the two IV-based operations declare 1.85.
     */
    @RequiredTapVersion(min = "1.0")
    
    public fun login(
        params: ScramLoginParams
    ): TapCall<ScramLoginResponseBody, ScramLoginParams> =
        context.serviceCallRunner.toCall(loginRequest(params))

	/**
	 * Builds the request without running it, so login and any caller wanting the bare TapRequest
	 * get the same value resolved from R.login.
	 */
	public fun loginRequest(
        params: ScramLoginParams
    ): TapRequest<ScramLoginResponseBody, ScramLoginParams> {
        return R.login.resolveParameters(params)
    }

    /**
     * Takes and returns raw bytes; its definition uses the bytes converter in both directions, so
     * any structure inside the proof is left to the caller.
     */
    @RequiredTapVersion(min = "1.0")
    
    public fun loginProof(
        params: ByteArray
    ): TapCall<ByteArray, ByteArray> =
        context.serviceCallRunner.toCall(loginProofRequest(params))

	public fun loginProofRequest(
        params: ByteArray
    ): TapRequest<ByteArray, ByteArray> {
        return R.loginProof.resolveParameters(params)
    }

    /**
     * Takes no argument because its definition's parameter type is Unit, so resolveParameters is
     * called empty.
     */
    @RequiredTapVersion(min = "1.11")
    
    public fun getHashIteration(
    ): TapCall<UInt, Unit> =
        context.serviceCallRunner.toCall(getHashIterationRequest())

	public fun getHashIterationRequest(
    ): TapRequest<UInt, Unit> {
        return R.getHashIteration.resolveParameters()
    }

    /**
     * Pairs with getHashIteration: both definitions share the same two strings and final argument
     * and differ in method type. This one yields Unit because its definition comes from
     * createWithEmptyResponse.
     */
    @RequiredTapVersion(min = "1.11")
    
    public fun putHashIteration(
        data: UInt
    ): TapCall<Unit, UInt> =
        context.serviceCallRunner.toCall(putHashIterationRequest(data))

	public fun putHashIterationRequest(
        data: UInt
    ): TapRequest<Unit, UInt> {
        return R.putHashIteration.resolveParameters(data)
    }

    @RequiredTapVersion(min = "1.11")
    
    public fun initialize(
    ): TapCall<ByteArray, Unit> =
        context.serviceCallRunner.toCall(initializeRequest())

	public fun initializeRequest(
    ): TapRequest<ByteArray, Unit> {
        return R.initialize.resolveParameters()
    }

    /**
     * Only forwards data to the com-send-receive definition; no encryption or IV handling takes
     * place in this class.
     */
    @RequiredTapVersion(min = "1.11")
    
    public fun send(
        data: ByteArray
    ): TapCall<ByteArray, ByteArray> =
        context.serviceCallRunner.toCall(sendRequest(data))

	public fun sendRequest(
        data: ByteArray
    ): TapRequest<ByteArray, ByteArray> {
        return R.send.resolveParameters(data)
    }

    @RequiredTapVersion(min = "1.85")
    
    public fun setInitializationVector(
        data: ByteArray
    ): TapCall<ByteArray, ByteArray> =
        context.serviceCallRunner.toCall(setInitializationVectorRequest(data))

	public fun setInitializationVectorRequest(
        data: ByteArray
    ): TapRequest<ByteArray, ByteArray> {
        return R.setInitializationVector.resolveParameters(data)
    }

    /**
     * Unlike setInitializationVector, which moves raw bytes, this operation carries
     * EncryptedIVRequest and EncryptedIVResponse through dedicated converters.
     */
    @RequiredTapVersion(min = "1.85")
    
    public fun sendWithIV(
        data: EncryptedIVRequest
    ): TapCall<EncryptedIVResponse, EncryptedIVRequest> =
        context.serviceCallRunner.toCall(sendWithIVRequest(data))

	public fun sendWithIVRequest(
        data: EncryptedIVRequest
    ): TapRequest<EncryptedIVResponse, EncryptedIVRequest> {
        return R.sendWithIV.resolveParameters(data)
    }

    object R {

		/**
		 * Arguments run in this order: method type, a short path-like string, a path, the response
		 * converter, the parameter converter, two false flags, and a final nullable string. Only
		 * the hash-iteration pair passes a non-null value in that last slot.
		 */
		@JvmField
		val login: TapRequestDefinition<ScramLoginResponseBody, ScramLoginParams> =
                TapRequestDefinition.create(
                        TapRequestFrame.MethodType.GET,
                        "/1024//40",
                        "/scram/login",
                        ConverterMapping.scramLoginResponseBody,
                        ConverterMapping.scramLoginParams,
						
						false,
                        false,
                        null
                )
		@JvmField
		val loginProof: TapRequestDefinition<ByteArray, ByteArray> =
                TapRequestDefinition.create(
                        TapRequestFrame.MethodType.GET,
                        "/1024//41",
                        "/scram/login-proof",
                        ConverterMapping.bytes,
                        ConverterMapping.bytes,
						
						false,
                        false,
                        null
                )
		/**
		 * With a Unit parameter, create receives a single converter, uint32, which maps the UInt
		 * result.
		 */
		@JvmField
		val getHashIteration: TapRequestDefinition<UInt, Unit> =
                TapRequestDefinition.create(
                        TapRequestFrame.MethodType.GET,
                        "/1024//42",
                        "/scram/hash-iteration",
                        ConverterMapping.uint32,
						
						false,
                        false,
                            "tap.scram.hashIteration"
                )
		/**
		 * Same strings and final argument as getHashIteration, but PUT. Here uint32 converts the
		 * UInt parameter, and createWithEmptyResponse supplies the Unit response.
		 */
		@JvmField
		val putHashIteration: TapRequestDefinition<Unit, UInt> =
                TapRequestDefinition.createWithEmptyResponse(
                        TapRequestFrame.MethodType.PUT,
                        "/1024//42",
                        "/scram/hash-iteration",
                        ConverterMapping.uint32,
						
						false,
                        false,
                            "tap.scram.hashIteration"
                )
		@JvmField
		val initialize: TapRequestDefinition<ByteArray, Unit> =
                TapRequestDefinition.create(
                        TapRequestFrame.MethodType.GET,
                        "/1024//47",
                        "/scram/initialize",
                        ConverterMapping.bytes,
						
						false,
                        false,
                        null
                )
		@JvmField
		val send: TapRequestDefinition<ByteArray, ByteArray> =
                TapRequestDefinition.create(
                        TapRequestFrame.MethodType.GET,
                        "/1024//48",
                        "/scram/com-send-receive",
                        ConverterMapping.bytes,
                        ConverterMapping.bytes,
						
						false,
                        false,
                        null
                )
		/**
		 * Uses the bytes converter on both sides, while sendWithIV below has its own request and
		 * response converters.
		 */
		@JvmField
		val setInitializationVector: TapRequestDefinition<ByteArray, ByteArray> =
                TapRequestDefinition.create(
                        TapRequestFrame.MethodType.GET,
                        "/1024//45",
                        "/scram/initialization-vector",
                        ConverterMapping.bytes,
                        ConverterMapping.bytes,
						
						false,
                        false,
                        null
                )
		@JvmField
		val sendWithIV: TapRequestDefinition<EncryptedIVResponse, EncryptedIVRequest> =
                TapRequestDefinition.create(
                        TapRequestFrame.MethodType.GET,
                        "/1024//44",
                        "/scram/send-with-iv",
                        ConverterMapping.encryptedIVResponse,
                        ConverterMapping.encryptedIVRequest,
						
						false,
                        false,
                        null
                )
    }
}
