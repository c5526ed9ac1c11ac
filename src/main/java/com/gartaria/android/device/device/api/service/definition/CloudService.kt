/*
 * Exposes the device's cloud and MQTT connection settings as typed read and write requests. Each
 * setting has a get and a put pair, and each side of that pair has two methods: a *Request builder
 * and a wrapper that turns the builder's result into a TapCall. The builder resolves a shared,
 * immutable definition held in R into a TapRequest. The wrapper passes that request to
 * context.serviceCallRunner. Nothing is cached between calls, so every call builds a fresh request
 * from the same definition. The only outside state used is the runner held by the context.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.CloudPlatform
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import kotlin.UInt
import kotlin.Unit
import kotlin.jvm.JvmField

/**
 * The context is the only dependency; its serviceCallRunner turns each TapRequest into a TapCall.
 * The class keeps no fields of its own, so one instance can serve any number of calls.
 */
class CloudService(val context: TapServiceContext) {
    /**
     * Only the TapCall-returning methods carry the minimum-version annotation; the *Request
     * builders beside them do not, so building a request skips whatever check that annotation
     * drives.
     */
    @RequiredTapVersion(min = "1.0")
    fun getPlatform(): TapCall<CloudPlatform, Unit> {
        // In TapCall<CloudPlatform, Unit> the first type is the value decoded from the reply and
        // the second is the payload sent, which is Unit because a read sends nothing.
        return context.serviceCallRunner.toCall(getPlatformRequest())
    }

    fun getPlatformRequest(): TapRequest<CloudPlatform, Unit> {
        // No arguments are passed because the GET definition has no request body; the same
        // R.getPlatform instance is reused on every call.
        return R.getPlatform.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putPlatform(key: CloudPlatform): TapCall<Unit, CloudPlatform> {
        // The reply type is Unit and the sent type is CloudPlatform, which is the mirror image of
        // getPlatform.
        return context.serviceCallRunner.toCall(putPlatformRequest(key))
    }

    fun putPlatformRequest(key: CloudPlatform): TapRequest<Unit, CloudPlatform> {
        // The key becomes the request body, which ConverterMapping.cloudPlatform encodes;
        // getPlatform decodes with that same converter, so a value written here reads back through
        // the matching path.
        return R.putPlatform.resolveParameters(key)
    }

    @RequiredTapVersion(min = "1.0")
    fun getDataLogUploadPeriod(): TapCall<UInt, Unit> {
        // The period is read as a UInt decoded by the uint32 converter declared in
        // R.getDataLogUploadPeriod.
        return context.serviceCallRunner.toCall(getDataLogUploadPeriodRequest())
    }

    fun getDataLogUploadPeriodRequest(): TapRequest<UInt, Unit> {
        return R.getDataLogUploadPeriod.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putDataLogUploadPeriod(key: UInt): TapCall<Unit, UInt> {
        return context.serviceCallRunner.toCall(putDataLogUploadPeriodRequest(key))
    }

    fun putDataLogUploadPeriodRequest(key: UInt): TapRequest<Unit, UInt> {
        // The UInt is encoded with uint32, the converter the getter uses, so both directions agree
        // on the width.
        return R.putDataLogUploadPeriod.resolveParameters(key)
    }

    @RequiredTapVersion(min = "1.0")
    fun getMqttBrokerPort(): TapCall<String, Unit> {
        // The broker port is typed as String and goes through the ascii converter, so callers pass
        // and receive it as text, not as a number.
        return context.serviceCallRunner.toCall(getMqttBrokerPortRequest())
    }

    fun getMqttBrokerPortRequest(): TapRequest<String, Unit> {
        return R.getMqttBrokerPort.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putMqttBrokerPort(name: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putMqttBrokerPortRequest(name))
    }

    fun putMqttBrokerPortRequest(name: String): TapRequest<Unit, String> {
        // The name argument is the port text; it is sent through the ascii converter just as it is
        // given.
        return R.putMqttBrokerPort.resolveParameters(name)
    }

    @RequiredTapVersion(min = "1.0")
    fun getMqttClientId(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getMqttClientIdRequest())
    }

    fun getMqttClientIdRequest(): TapRequest<String, Unit> {
        return R.getMqttClientId.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putMqttClientId(value: String): TapCall<Unit, String> {
        // This method calls its argument value while most other putters here call it key; the role
        // is the same, the body to be written.
        return context.serviceCallRunner.toCall(putMqttClientIdRequest(value))
    }

    fun putMqttClientIdRequest(value: String): TapRequest<Unit, String> {
        return R.putMqttClientId.resolveParameters(value)
    }

    @RequiredTapVersion(min = "1.0")
    fun getMqttUsername(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getMqttUsernameRequest())
    }

    fun getMqttUsernameRequest(): TapRequest<String, Unit> {
        return R.getMqttUsername.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putMqttUsername(key: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putMqttUsernameRequest(key))
    }

    fun putMqttUsernameRequest(key: String): TapRequest<Unit, String> {
        return R.putMqttUsername.resolveParameters(key)
    }

    @RequiredTapVersion(min = "1.0")
    fun getMqttPassword(): TapCall<String, Unit> {
        // The password is read back as a plain ascii String; this layer applies no transformation
        // to it.
        return context.serviceCallRunner.toCall(getMqttPasswordRequest())
    }

    fun getMqttPasswordRequest(): TapRequest<String, Unit> {
        return R.getMqttPassword.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putMqttPassword(key: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putMqttPasswordRequest(key))
    }

    fun putMqttPasswordRequest(key: String): TapRequest<Unit, String> {
        // The key is encoded by the same ascii converter as the other MQTT string settings.
        return R.putMqttPassword.resolveParameters(key)
    }

    @RequiredTapVersion(min = "1.0")
    fun getDataLogPublishTopic(): TapCall<String, Unit> {
        // The topic travels as ascii text in both directions, like the other MQTT string settings.
        return context.serviceCallRunner.toCall(getDataLogPublishTopicRequest())
    }

    fun getDataLogPublishTopicRequest(): TapRequest<String, Unit> {
        return R.getDataLogPublishTopic.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putDataLogPublishTopic(key: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putDataLogPublishTopicRequest(key))
    }

    fun putDataLogPublishTopicRequest(key: String): TapRequest<Unit, String> {
        return R.putDataLogPublishTopic.resolveParameters(key)
    }

    @RequiredTapVersion(min = "1.0")
    fun getDataLogSubscribeTopic(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getDataLogSubscribeTopicRequest())
    }

    fun getDataLogSubscribeTopicRequest(): TapRequest<String, Unit> {
        return R.getDataLogSubscribeTopic.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putDataLogSubscribeTopic(key: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putDataLogSubscribeTopicRequest(key))
    }

    fun putDataLogSubscribeTopicRequest(key: String): TapRequest<Unit, String> {
        return R.putDataLogSubscribeTopic.resolveParameters(key)
    }

    object R {
        /**
         * The arguments are, in order: method, compact path, readable path, converter, two boolean
         * flags whose meaning is set by TapRequestDefinition, and a dotted key.
         */
        @JvmField
        val getPlatform: TapRequestDefinition<CloudPlatform, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//26",
            "/cloud/platform",
            ConverterMapping.cloudPlatform,
            false,
            false,
            "cloud.platform"
        )
        /**
         * createWithEmptyResponse uses the converter for the outgoing body and types the reply as
         * Unit, which matches the Unit first parameter of the put methods.
         */
        @JvmField
        val putPlatform: TapRequestDefinition<Unit, CloudPlatform> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//26",
            "/cloud/platform",
            ConverterMapping.cloudPlatform,
            false,
            false,
            "cloud.platform"
        )
        /**
         * uint32 is used here, whereas the packet counters in DataLogService use uint16.
         */
        @JvmField
        val getDataLogUploadPeriod: TapRequestDefinition<UInt, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//33",
            "/cloud/data-log/upload-period",
            ConverterMapping.uint32,
            false,
            false,
            "cloud.dataLog.uploadPeriod"
        )
        @JvmField
        val putDataLogUploadPeriod: TapRequestDefinition<Unit, UInt> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//33",
            "/cloud/data-log/upload-period",
            ConverterMapping.uint32,
            false,
            false,
            "cloud.dataLog.uploadPeriod"
        )
        /**
         * The broker port uses the ascii converter like the string settings, although its name
         * refers to a port.
         */
        @JvmField
        val getMqttBrokerPort: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//61",
            "/cloud/mqtt/broker-port",
            ConverterMapping.ascii,
            false,
            false,
            "cloud.mqtt.brokerPort"
        )
        @JvmField
        val putMqttBrokerPort: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//61",
            "/cloud/mqtt/broker-port",
            ConverterMapping.ascii,
            false,
            false,
            "cloud.mqtt.brokerPort"
        )
        @JvmField
        val getMqttClientId: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//27",
            "/cloud/mqtt/client-id",
            ConverterMapping.ascii,
            false,
            false,
            "cloud.mqtt.clientId"
        )
        @JvmField
        val putMqttClientId: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//27",
            "/cloud/mqtt/client-id",
            ConverterMapping.ascii,
            false,
            false,
            "cloud.mqtt.clientId"
        )
        @JvmField
        val getMqttUsername: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//28",
            "/cloud/mqtt/username",
            ConverterMapping.ascii,
            false,
            false,
            "cloud.mqtt.username"
        )
        @JvmField
        val putMqttUsername: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//28",
            "/cloud/mqtt/username",
            ConverterMapping.ascii,
            false,
            false,
            "cloud.mqtt.username"
        )
        @JvmField
        val getMqttPassword: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//29",
            "/cloud/mqtt/password",
            ConverterMapping.ascii,
            false,
            false,
            "cloud.mqtt.password"
        )
        @JvmField
        val putMqttPassword: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//29",
            "/cloud/mqtt/password",
            ConverterMapping.ascii,
            false,
            false,
            "cloud.mqtt.password"
        )
        /**
         * The dotted key cloud.dataLog.mqttPublishTopic does not follow the readable path segment
         * publish-topic; keep both as written when you edit either one.
         */
        @JvmField
        val getDataLogPublishTopic: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//68",
            "/cloud/data-log/publish-topic",
            ConverterMapping.ascii,
            false,
            false,
            "cloud.dataLog.mqttPublishTopic"
        )
        @JvmField
        val putDataLogPublishTopic: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//68",
            "/cloud/data-log/publish-topic",
            ConverterMapping.ascii,
            false,
            false,
            "cloud.dataLog.mqttPublishTopic"
        )
        /**
         * As with the publish topic, the dotted key reads mqttSubscribeTopic while the path reads
         * subscribe-topic.
         */
        @JvmField
        val getDataLogSubscribeTopic: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(
            TapRequestFrame.MethodType.GET,
            "/1024//69",
            "/cloud/data-log/subscribe-topic",
            ConverterMapping.ascii,
            false,
            false,
            "cloud.dataLog.mqttSubscribeTopic"
        )
        @JvmField
        val putDataLogSubscribeTopic: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(
            TapRequestFrame.MethodType.PUT,
            "/1024//69",
            "/cloud/data-log/subscribe-topic",
            ConverterMapping.ascii,
            false,
            false,
            "cloud.dataLog.mqttSubscribeTopic"
        )
    }
}
