/*
 * Checks that both MQTT client factories read a TAP's MQTT settings. With settings pointing at a
 * local test broker, each built client connects and disconnects; without them, building either
 * client throws MqttException. The TAP is a GartaRiaDevice over a quick mock protocol, connected
 * before either factory reads it.
 */
package com.gartaria.android.device.mqtt

import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.testing.createQuickMockProtocol
import com.gartaria.android.device.testing.mapMqttSettings
import com.gartaria.android.hosts.MqttBroker
import org.eclipse.paho.client.mqttv3.MqttException
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MqttClientFactoriesTest {
    @Test
    fun buildClientsFromTheTapMqttSettingsThatConnectToItsBroker() {
        // use closes the broker when the block ends, also when an assertion fails inside it.
        MqttBroker().use { broker ->
            val tap = GartaRiaDevice.fromProtocol(createQuickMockProtocol().mapMqttSettings(broker)).apply { connect() }
            for (client in listOf(DataLogMqttClientFactory.create(tap), DeviceMqttClientFactory(tap).create())) {
                // connect() and disconnect() return tokens, and waiting on them makes each check
                // run after its operation has finished.
                client.connect().waitForCompletion()
                assertTrue(client.isConnected)
                client.disconnect().waitForCompletion()
                client.close()
            }
        }
    }

    @Test
    fun aTapWithoutMqttSettingsEndsInAnMqttException() {
        val tap = GartaRiaDevice.fromProtocol(createQuickMockProtocol()).apply { connect() }
        assertThrows(MqttException::class.java) { DataLogMqttClientFactory.create(tap) }
        assertThrows(MqttException::class.java) { DeviceMqttClientFactory(tap).create() }
    }
}
