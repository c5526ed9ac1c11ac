/*
 * Pairs a Paho MqttMessage with its topic, so the relay encoder can return a message without a
 * topic and callers can set it afterwards.
 */
package com.gartaria.android.communication.protocol.mqtt.model;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttMessageWrapper {
    public String topic;
    public MqttMessage message;

    /**
     * Leaves topic null until setTopic is called.
     */
    public MqttMessageWrapper(MqttMessage message) {
        this.message = message;
    }

    public MqttMessageWrapper(String topic, MqttMessage message) {
        this.topic = topic;
        this.message = message;
    }

    public MqttMessageWrapper() {
    }

    public String getTopic() {
        return topic;
    }

    public MqttMessage getMessage() {
        return message;
    }

    public MqttMessageWrapper setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public MqttMessageWrapper setMessage(MqttMessage message) {
        this.message = message;
        return this;
    }
}
