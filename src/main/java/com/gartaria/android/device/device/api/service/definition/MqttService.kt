/*
 * Exposes a device's MQTT settings as typed read and write calls. Each setting has a definition
 * held as a val field in object R, which the JVM builds once on first access. A Request method
 * binds that definition to its argument through resolveParameters. The matching call method then
 * hands the resulting TapRequest to context.serviceCallRunner.toCall to get a TapCall. The service
 * keeps no state besides its context, and every setting follows this same pair of methods.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition

/**
 * Holds only the context. Each call method reads serviceCallRunner from it at the moment of the
 * call, so the runner is looked up each time rather than stored by this class.
 */
class MqttService(val context: TapServiceContext) {

    // Request definitions for the MQTT configuration resources
    object R {
        /**
         * Each entry gives, in order, the method type, a numeric-style path, a readable path, the
         * payload converter, two flags that are false for every entry here, and a dotted key or
         * null. Getters are typed String then Unit and are built with create. Setters are typed
         * Unit then their payload and are built with createWithEmptyResponse.
         */
        @JvmField val getClientId: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(TapRequestFrame.MethodType.GET, "/1024//52", "/mqtt/client-id", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.clientId")

        /**
         * Uses the same two path strings and the same key as getClientId. Editing one side of a
         * pair without the other would leave reading and writing on different paths.
         */
        @JvmField val putClientId: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(TapRequestFrame.MethodType.PUT, "/1024//52", "/mqtt/client-id", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.clientId")

        @JvmField val getUsername: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(TapRequestFrame.MethodType.GET, "/1024//53", "/mqtt/username", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.username")

        @JvmField val putUsername: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(TapRequestFrame.MethodType.PUT, "/1024//53", "/mqtt/username", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.username")

        @JvmField val getBrokerHostname: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(TapRequestFrame.MethodType.GET, "/1024//50", "/mqtt/broker-hostname", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.brokerHostname")

        @JvmField val putBrokerHostname: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(TapRequestFrame.MethodType.PUT, "/1024//50", "/mqtt/broker-hostname", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.brokerHostname")

        /**
         * The port travels as ASCII text, not as a number. Callers format and parse it themselves;
         * for example, port 8080 is written as the four-character string "8080".
         */
        @JvmField val getBrokerPort: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(TapRequestFrame.MethodType.GET, "/1024//51", "/mqtt/broker-port", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.brokerPort")

        @JvmField val putBrokerPort: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(TapRequestFrame.MethodType.PUT, "/1024//51", "/mqtt/broker-port", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.brokerPort")

        @JvmField val getPassword: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(TapRequestFrame.MethodType.GET, "/1024//54", "/mqtt/password", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.password")

        @JvmField val putPassword: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(TapRequestFrame.MethodType.PUT, "/1024//54", "/mqtt/password", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.password")

        /**
         * The relay net key pair follows the same ASCII pattern as the other text settings, with
         * its own path and key.
         */
        @JvmField val getRelayNetKey: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(TapRequestFrame.MethodType.GET, "/1024//55", "/mqtt/relay-net-key", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.relayNetKey")

        @JvmField val putRelayNetKey: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(TapRequestFrame.MethodType.PUT, "/1024//55", "/mqtt/relay-net-key", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.relayNetKey")

        /**
         * This is the only binary entry in R. It uses the bytes converter and a ByteArray payload,
         * and R defines no getter for it, so this service can write the certificate but cannot
         * read it back.
         */
        @JvmField val putBrokerCertificate: TapRequestDefinition<Unit, ByteArray> = TapRequestDefinition.createWithEmptyResponse(TapRequestFrame.MethodType.PUT, "/1024//57", "/mqtt/broker-certificate", ConverterMapping.bytes, false, false, "wireless.protocols.mqtt.brokerCertificate")

        /**
         * The dotted key here is null, while putTopicPrefix carries one. The request topic and
         * response topic getters below show the same split between getter and setter.
         */
        @JvmField val getTopicPrefix: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(TapRequestFrame.MethodType.GET, "/1024//58", "/mqtt/topic-prefix", ConverterMapping.ascii, false, false, null)

        @JvmField val putTopicPrefix: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(TapRequestFrame.MethodType.PUT, "/1024//58", "/mqtt/topic-prefix", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.topicPrefix")

        /**
         * Shares its first path string with the topic prefix pair and differs from it only in the
         * readable path.
         */
        @JvmField val getRequestTopic: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(TapRequestFrame.MethodType.GET, "/1024//58", "/mqtt/request-topic", ConverterMapping.ascii, false, false, null)

        @JvmField val putRequestTopic: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(TapRequestFrame.MethodType.PUT, "/1024//58", "/mqtt/request-topic", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.requestTopic")

        /**
         * Shares its first path string with its own setter only, like every other pair except the
         * topic prefix and request topic.
         */
        @JvmField val getResponseTopic: TapRequestDefinition<String, Unit> = TapRequestDefinition.create(TapRequestFrame.MethodType.GET, "/1024//59", "/mqtt/response-topic", ConverterMapping.ascii, false, false, null)

        @JvmField val putResponseTopic: TapRequestDefinition<Unit, String> = TapRequestDefinition.createWithEmptyResponse(TapRequestFrame.MethodType.PUT, "/1024//59", "/mqtt/response-topic", ConverterMapping.ascii, false, false, "wireless.protocols.mqtt.responseTopic")
    }

    /**
     * Version requirements are annotated on each call method only; none of the Request builders in
     * this class carries one.
     */
    @RequiredTapVersion(min = "1.86")
    fun getClientId(): TapCall<String, Unit> {
        // Each invocation calls getClientIdRequest, and so resolveParameters, again before
        // wrapping the result.
        return context.serviceCallRunner.toCall(getClientIdRequest())
    }

    /**
     * Resolves with no arguments, which matches the Unit second type of every getter definition.
     */
    fun getClientIdRequest(): TapRequest<String, Unit> {
        return R.getClientId.resolveParameters()
    }

    /**
     * The parameter is named url, but its value is the client id payload for R.putClientId.
     */
    @RequiredTapVersion(min = "1.86")
    fun putClientId(url: String): TapCall<Unit, String> {
        // The argument passes through unchanged to the Request builder; only the definition's
        // ASCII converter turns it into bytes.
        return context.serviceCallRunner.toCall(putClientIdRequest(url))
    }

    fun putClientIdRequest(url: String): TapRequest<Unit, String> {
        return R.putClientId.resolveParameters(url)
    }

    /**
     * Only this getter is marked deprecated. putUsername and getUsernameRequest carry no such
     * mark, so code that reads the username through this method gets a warning while code that
     * writes it does not.
     */
    @RequiredTapVersion(min = "1.86")
    @Deprecated("getUsername is deprecated")
    fun getUsername(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getUsernameRequest())
    }

    fun getUsernameRequest(): TapRequest<String, Unit> {
        return R.getUsername.resolveParameters()
    }

    @RequiredTapVersion(min = "1.86")
    fun putUsername(url: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putUsernameRequest(url))
    }

    fun putUsernameRequest(url: String): TapRequest<Unit, String> {
        return R.putUsername.resolveParameters(url)
    }

    /**
     * Broker hostname, port, password and relay net key need only version 1.0. Client id,
     * username, certificate, topic prefix and request topic need 1.86, and the response topic
     * needs 1.107.
     */
    @RequiredTapVersion(min = "1.0")
    fun getBrokerHostname(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getBrokerHostnameRequest())
    }

    fun getBrokerHostnameRequest(): TapRequest<String, Unit> {
        return R.getBrokerHostname.resolveParameters()
    }

    /**
     * The hostname is sent as a plain ASCII string; this class does not check its format.
     */
    @RequiredTapVersion(min = "1.0")
    fun putBrokerHostname(url: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putBrokerHostnameRequest(url))
    }

    fun putBrokerHostnameRequest(url: String): TapRequest<Unit, String> {
        return R.putBrokerHostname.resolveParameters(url)
    }

    /**
     * The result is the text form of the port, so a reader must convert it to a number.
     */
    @RequiredTapVersion(min = "1.0")
    fun getBrokerPort(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getBrokerPortRequest())
    }

    fun getBrokerPortRequest(): TapRequest<String, Unit> {
        return R.getBrokerPort.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putBrokerPort(url: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putBrokerPortRequest(url))
    }

    fun putBrokerPortRequest(url: String): TapRequest<Unit, String> {
        return R.putBrokerPort.resolveParameters(url)
    }

    /**
     * Reads the password as ASCII text through the same path as putPassword.
     */
    @RequiredTapVersion(min = "1.0")
    fun getPassword(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getPasswordRequest())
    }

    fun getPasswordRequest(): TapRequest<String, Unit> {
        return R.getPassword.resolveParameters()
    }

    @RequiredTapVersion(min = "1.0")
    fun putPassword(url: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putPasswordRequest(url))
    }

    fun putPasswordRequest(url: String): TapRequest<Unit, String> {
        return R.putPassword.resolveParameters(url)
    }

    @RequiredTapVersion(min = "1.0")
    fun getRelayNetKey(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getRelayNetKeyRequest())
    }

    fun getRelayNetKeyRequest(): TapRequest<String, Unit> {
        return R.getRelayNetKey.resolveParameters()
    }

    /**
     * The net key string is the only payload, and no length or character check happens here.
     */
    @RequiredTapVersion(min = "1.0")
    fun putRelayNetKey(netkey: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putRelayNetKeyRequest(netkey))
    }

    fun putRelayNetKeyRequest(netkey: String): TapRequest<Unit, String> {
        return R.putRelayNetKey.resolveParameters(netkey)
    }

    /**
     * The certificate pair needs 1.86, unlike the other broker settings, which need only 1.0.
     */
    @RequiredTapVersion(min = "1.86")
    fun putBrokerCertificate(value: ByteArray): TapCall<Unit, ByteArray> {
        return context.serviceCallRunner.toCall(putBrokerCertificateRequest(value))
    }

    /**
     * Passes the ByteArray as given to the bytes converter, so no text encoding takes place in
     * this class.
     */
    fun putBrokerCertificateRequest(value: ByteArray): TapRequest<Unit, ByteArray> {
        return R.putBrokerCertificate.resolveParameters(value)
    }

    @RequiredTapVersion(min = "1.86")
    fun getTopicPrefix(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getTopicPrefixRequest())
    }

    /**
     * Resolves R.getTopicPrefix, whose key is null, unlike the definition used by
     * putTopicPrefixRequest.
     */
    fun getTopicPrefixRequest(): TapRequest<String, Unit> {
        return R.getTopicPrefix.resolveParameters()
    }

    /**
     * The topicPrefix argument becomes the single parameter of resolveParameters through
     * putTopicPrefixRequest.
     */
    @RequiredTapVersion(min = "1.86")
    fun putTopicPrefix(topicPrefix: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putTopicPrefixRequest(topicPrefix))
    }

    fun putTopicPrefixRequest(topicPrefix: String): TapRequest<Unit, String> {
        return R.putTopicPrefix.resolveParameters(topicPrefix)
    }

    @RequiredTapVersion(min = "1.86")
    fun getRequestTopic(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getRequestTopicRequest())
    }

    /**
     * The path strings resolved here differ from getTopicPrefixRequest's only in the readable
     * path.
     */
    fun getRequestTopicRequest(): TapRequest<String, Unit> {
        return R.getRequestTopic.resolveParameters()
    }

    @RequiredTapVersion(min = "1.86")
    fun putRequestTopic(topic: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putRequestTopicRequest(topic))
    }

    fun putRequestTopicRequest(topic: String): TapRequest<Unit, String> {
        return R.putRequestTopic.resolveParameters(topic)
    }

    /**
     * This is the highest requirement in the class, and both response topic call methods share it.
     */
    @RequiredTapVersion(min = "1.107")
    fun getResponseTopic(): TapCall<String, Unit> {
        return context.serviceCallRunner.toCall(getResponseTopicRequest())
    }

    fun getResponseTopicRequest(): TapRequest<String, Unit> {
        return R.getResponseTopic.resolveParameters()
    }

    /**
     * Writes the response topic as ASCII text and, like the getter, needs 1.107.
     */
    @RequiredTapVersion(min = "1.107")
    fun putResponseTopic(topic: String): TapCall<Unit, String> {
        return context.serviceCallRunner.toCall(putResponseTopicRequest(topic))
    }

    /**
     * Like every setter here, it passes its single argument to resolveParameters and returns a
     * TapRequest typed Unit then String.
     */
    fun putResponseTopicRequest(topic: String): TapRequest<Unit, String> {
        return R.putResponseTopic.resolveParameters(topic)
    }
}
