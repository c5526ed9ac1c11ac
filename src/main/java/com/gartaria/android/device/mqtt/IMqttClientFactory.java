package com.gartaria.android.device.mqtt;

import com.gartaria.android.communication.protocol.mqtt.GartaRiaMQTTClient;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Builds an MQTT client, not yet connected.
 */
public interface IMqttClientFactory {
    GartaRiaMQTTClient create() throws MqttException;
}
