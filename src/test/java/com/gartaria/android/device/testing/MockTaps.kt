package com.gartaria.android.device.testing

import android.app.Service
import android.content.Intent
import android.os.Looper
import com.gartaria.android.communication.client.impl.model.TapResponseFrame
import com.gartaria.android.communication.client.impl.model.toLogString
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.core.filter.Filter
import com.gartaria.android.device.device.api.service.definition.DeviceService
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.device.api.service.definition.MqttService
import com.gartaria.android.device.device.impl.model.SecurityOptions
import com.gartaria.android.device.device.impl.request.TapRequestDefinition
import com.gartaria.android.device.testing.mockdevices.createDefaultMockProtocol
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory
import com.gartaria.android.hosts.MqttBroker
import com.gartaria.android.hosts.TapDeviceTcpServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.net.URI

/** The default mock TAP, connecting and disconnecting at once. */
fun createQuickMockProtocol(): MockProtocol = createDefaultMockProtocol().setConnectDelay(0).setDisconnectDelay(0)

/** The TAP's MQTT relay settings, pointing at the broker. */
private fun mqttSettings(broker: MqttBroker, password: String, clientId: String) = URI(broker.url).let { url ->
    listOf(MqttService.R.getBrokerHostname to url.host, MqttService.R.getBrokerPort to url.port.toString(),
        MqttService.R.getUsername to broker.user, MqttService.R.getPassword to password, MqttService.R.getClientId to clientId,
        MqttService.R.getRelayNetKey to "net-id:net-pass")
}

fun MockProtocol.mapMqttSettings(broker: MqttBroker, password: String = broker.password, clientId: String = "TAP0001") =
    apply { mqttSettings(broker, password, clientId).forEach { (def, value) -> mapResponse(def, value) } }

/** The same settings as the resources of a TAP stand-in. */
fun mqttResources(broker: MqttBroker) = mqttSettings(broker, broker.password, "TAP0001").associate { (def, value) -> def.held(value) }

/** The TAP's identity as a TAP stand-in holds it: serial number, app name and path, configuration version, security options. */
val tapIdentity = mapOf(DeviceService.R.getSerialNumber.held("TAP0001"), InterfaceService.R.getAppName.held("TestApp"),
    InterfaceService.R.getAppPath.held("\$2/tap.example"), InterfaceService.R.getConfigVersion.held("1.0.0"),
    InterfaceService.R.getSecurityOptions.held(SecurityOptions()))

/** The value as a TAP stand-in holds it at the path that the definition reads. */
fun <T> TapRequestDefinition<T, Unit>.held(value: T, pathParameters: Map<String, UInt> = mapOf()) =
    resolveParameters(null, pathParameters).toFrame().header.path.toLogString() to responseBodyConverter!!.encode(value)

/** The app's socket transport to the TAP stand-in behind the server, as the scan page's network discovery makes it. */
fun TapDeviceTcpServer.protocol() = SocketProtocolFactory.createFromIp("127.0.0.1", port).create(RuntimeEnvironment.getApplication())

/** Answers each request of the definition with a frame made at that moment. */
fun MockProtocol.answer(def: TapRequestDefinition<*, Unit>, response: () -> TapResponseFrame) = apply {
    val request = tapRequestConverter.encode(def.resolveParameters().toFrame())
    mapResponse(Filter { !it.contentEquals(request) }, MockProtocol.ResponseBuilder { tapResponseConverter.encode(response()) })
}

/**
 * Runs the block that runs the main looper. Robolectric gives an ordered broadcast its result when it is sent, not when
 * it is delivered: after a burst of them to one receiver, finishing the second fails once the receiver has run. This
 * lets that error pass; the other deliveries go on at the next run of the looper.
 */
fun <T> deliveringBroadcastBursts(block: () -> T): T? = try {
    block()
} catch (e: IllegalStateException) {
    if (e.message != "Broadcast already finished") throw e
    null
}

/** Runs the service on the intent it was started with, as Android would. */
fun <T : Service> runService(service: Class<T>, intent: Intent): ServiceController<T> =
    Robolectric.buildService(service, intent).also {
        deliveringBroadcastBursts { it.create() }
        deliveringBroadcastBursts { it.startCommand(0, 1) }
    }

/** Runs the main looper until the value is there (work of other threads lands on it), for at most 10 s. */
fun <T> waitFor(value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        deliveringBroadcastBursts { shadowOf(Looper.getMainLooper()).idle() }
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(10)
    }
}
