package com.gartaria.android.device.mqtt;

import android.net.Uri;

import com.gartaria.android.communication.protocol.mqtt.GartaRiaMQTTClient;
import com.gartaria.android.device.device.impl.GartaRiaDevice;

import org.eclipse.paho.client.mqttv3.MqttException;

public class DeviceMqttClientFactory implements IMqttClientFactory {
    private final GartaRiaDevice tap;

    public DeviceMqttClientFactory(GartaRiaDevice tap) {
        this.tap = tap;
    }
@Override
public GartaRiaMQTTClient create() throws MqttException {
    // Broker settings are read from the device; a failed read is rethrown as MqttException.
    try {
        String host = tap.service.mqtt.getBrokerHostname().get();
        String port = tap.service.mqtt.getBrokerPort().get();
        String password = tap.service.mqtt.getPassword().get();
        String clientId = tap.service.mqtt.getUsername().get();
        Uri.Builder uriBuilder = new Uri.Builder();
        // "tcp", as in DataLogMqttClientFactory: the scheme that Paho takes for plain MQTT.
        uriBuilder.scheme("tcp");
        uriBuilder.encodedAuthority(host + ":" + port);

        GartaRiaMQTTClient client = new GartaRiaMQTTClient(uriBuilder.toString(), clientId, null);
        client.setCredentials(clientId, password);
        return client;
    } catch (Exception e) {
        throw new MqttException(e);
    }
}
}
