/*
 * Builds the answer topic for one device, whose middle segment is a hash of the network
 * credentials and the serial number.
 */
package com.gartaria.android.communication.protocol.mqtt.relay;

import androidx.annotation.NonNull;

import com.gartaria.android.communication.protocol.mqtt.model.ITopicBuilder;

/**
 * Layout: GARTARIA_DEV/<serial>_DEV/<subTopicKey>/ANSWER.
 */
public class AnswerTopicBuilder implements ITopicBuilder {
    private final String subTopicNetKey;
    private String m_SerialNumber;

    public AnswerTopicBuilder(@NonNull String deviceSN, @NonNull String netIdNetPass) {
        m_SerialNumber = deviceSN;
        // Computed once here: computeSubTopicKey hashes netIdNetPass followed by the serial and
        // keeps the first 32 hex characters. If hashing throws, it returns that concatenation
        // itself.
        subTopicNetKey = MQTTRelayMessageEncoderDecoder.computeSubTopicKey(m_SerialNumber, netIdNetPass);
    }

    @Override
    public String buildMessageTopic() {
        return TopicConstants.TOPIC_GENERAL
                + "/"
                    + m_SerialNumber
                        + TopicConstants.TOPIC_SUFFIX
                + "/"
                + subTopicNetKey
                + "/"
                    + TopicConstants.SUBTOPIC_ANSWER;
    }

}
