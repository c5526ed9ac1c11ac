/*
 * Fixed topic segments; the answer topic places the serial between TOPIC_GENERAL and TOPIC_SUFFIX.
 */
package com.gartaria.android.communication.protocol.mqtt.relay;

public class TopicConstants {
    public static final String TOPIC_GENERAL = "GARTARIA_DEV";
    public static final String TOPIC_SUFFIX = "_DEV";
    public static final String SUBTOPIC_ANSWER = "ANSWER";
    public static final String SUBTOPIC_COMMAND = "COMMAND";
}
