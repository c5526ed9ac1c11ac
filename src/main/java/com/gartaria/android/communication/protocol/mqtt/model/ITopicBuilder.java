/*
 * Contract for objects that produce the MQTT topic string for a message.
 */
package com.gartaria.android.communication.protocol.mqtt.model;

public interface ITopicBuilder {
    String buildMessageTopic();
}
