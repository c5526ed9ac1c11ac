/*
 * Holds one relay message as three byte arrays: sender id, request reference and application
 * payload. The setters for the two header fields force them to fixed widths, while the constructor
 * and setPayload store arrays as given. Equality, hashing and toString all work on array contents.
 */
package com.gartaria.android.communication.protocol.mqtt.model;

import com.gartaria.android.core.buffer.ByteArrayHelper;
import com.gartaria.android.core.util.Helper;

import java.util.Arrays;

public class MQTTMessagePayload {
    /**
     * Byte widths of the relay header fields; setSenderId and setRequestReferenceId enforce the
     * first two.
     */
    public static final int MQTT_RELAY_SENDER_ID_LEN = 4;
    public static final int MQTT_RELAY_REQUEST_REFERENCE_LEN = 2;
    public static final int MQTT_RELAY_LENGTH_LEN = 4;

    protected byte[] senderId;
    protected byte[] requestReferenceId;
    protected byte[] payload;

    /**
     * Stores the arrays by reference with no length check, unlike the setters below.
     */
    public MQTTMessagePayload(byte[] senderId, byte[] requestReferenceId, byte[] payload) {
        this.senderId = senderId;
        this.requestReferenceId = requestReferenceId;
        this.payload = payload;
    }

    public MQTTMessagePayload() {
    }

    public byte[] getPaload() {
        return payload;
    }

    public byte[] getSenderId() {
        return senderId;
    }

    public byte[] getRequestReferenceId() {
        return requestReferenceId;
    }

    /**
     * Keeps a non-null 4-byte array as is; null or any other length goes through
     * ByteArrayHelper.reallocate with the 4-byte width. Returns this for chaining.
     */
    public MQTTMessagePayload setSenderId(byte[] senderId) {
        this.senderId = senderId != null && senderId.length == MQTT_RELAY_SENDER_ID_LEN ?  senderId : ByteArrayHelper.reallocate(senderId, MQTT_RELAY_SENDER_ID_LEN);
        return this;
    }

    /**
     * Same rule as setSenderId, with a 2-byte width.
     */
    public MQTTMessagePayload setRequestReferenceId(byte[] requestReferenceId) {
        this.requestReferenceId = requestReferenceId != null && requestReferenceId.length == MQTT_RELAY_REQUEST_REFERENCE_LEN ?  requestReferenceId : ByteArrayHelper.reallocate(requestReferenceId, MQTT_RELAY_REQUEST_REFERENCE_LEN);
        return this;
    }


    public MQTTMessagePayload setPayload(byte[] payload) {
        this.payload = payload;
        return this;
    }

    /**
     * Arrays.equals compares contents, so instances built from separate but equal arrays are
     * equal; classes must match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MQTTMessagePayload that = (MQTTMessagePayload) o;

        if (!Arrays.equals(senderId, that.senderId)) return false;
        if (!Arrays.equals(requestReferenceId, that.requestReferenceId))
            return false;
        return Arrays.equals(payload, that.payload);
    }

    @Override
    public int hashCode() {
        // Folds the three content hashes with factor 31, consistent with equals.
        return (((Arrays.hashCode(senderId) * 31) + Arrays.hashCode(requestReferenceId)) * 31) + Arrays.hashCode(payload);
    }

    @Override
    public String toString() {
        return "MQTTMessagePayload{" +
                "senderId=" + Helper.ByteArrayToHexString(senderId) +
                ", requestReferenceId=" + Helper.ByteArrayToHexString(requestReferenceId) +
                ", payload=" + Helper.ByteArrayToHexString(payload) +
                '}';
    }
}
