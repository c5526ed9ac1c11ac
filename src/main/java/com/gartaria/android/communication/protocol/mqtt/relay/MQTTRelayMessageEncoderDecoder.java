package com.gartaria.android.communication.protocol.mqtt.relay;

import android.util.Log;

import com.gartaria.android.communication.protocol.mqtt.io.MQTTMessageEncoderDecoder;
import com.gartaria.android.communication.protocol.mqtt.model.MQTTMessagePayload;
import com.gartaria.android.communication.protocol.mqtt.model.MqttMessageWrapper;
import com.gartaria.android.core.algo.crc.CRCEncoderDecoder;
import com.gartaria.android.core.converter.EncoderDecoder;
import com.gartaria.android.core.util.Helper;
import com.gartaria.android.core.util.KeoComCrypto;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * The type Mqtt relay message encoderdecoder.
 */
public class MQTTRelayMessageEncoderDecoder implements EncoderDecoder<MQTTMessagePayload, MqttMessageWrapper> {

    /**
     * The constant GARTARIA_MQTT_RELAY_HASH_SUBTOPIC_SIZE.
     */
//The MQTT relay SubTopic size in bytes
    public static final int GARTARIA_MQTT_RELAY_HASH_SUBTOPIC_SIZE = 40;
    /**
     * The constant GARTARIA_MQTT_RELAY_HASH_CRYPTOKEY_SALT.
     */
// The MQTT relay Crypto Key salt
    public static final String GARTARIA_MQTT_RELAY_HASH_CRYPTOKEY_SALT = "MQTTcryptokey";
    /**
     * The constant ITERATIONS_CRYPTOKEY.
     */
// The MQTT relay Crypto number of iteration
    public static final int ITERATIONS_CRYPTOKEY = 5000;


    /**
     * The constant GARTARIA_MQTT_RELAY_EXPANDED_KEY_SIZE.
     */
//The MQTT Relay Crypto expanded key size in bytes
    public static final int GARTARIA_MQTT_RELAY_EXPANDED_KEY_SIZE = 44;
    /**
     * The constant GARTARIA_MQTT_RELAY_HASH_CRYPTOKEY_SIZE.
     */
//The MQTT relay Crypto Key size in bytes
    public static final int GARTARIA_MQTT_RELAY_HASH_CRYPTOKEY_SIZE = 40;
    /**
     * The constant GARTARIA_MQTT_RELAY_HASH_SUBTOPIC_SALT.
     */
// The MQTT relay SubTopic salt
    public static final String GARTARIA_MQTT_RELAY_HASH_SUBTOPIC_SALT = "MQTTsubtopic";
    /**
     * Changing this count changes every derived sub-topic key.
     */
    private static final int ITERATIONS_SUBTOPIC = 5000;
    private static final String TAG = "MQTTRelayMessageED";
    private final MQTTMessageEncoderDecoder messageAlgo;
    /**
     * Set by each successful decode. encode copies its sender id and request reference into the
     * reply.
     */
    private MQTTMessagePayload lastMessageReceived;
    /**
     * When null, encode and decode skip the CRC stage.
     */
    private CRCEncoderDecoder crcAlgo = null;

    /**
     * Instantiates a new Mqtt relay message encoderdecoder.
     */
    public MQTTRelayMessageEncoderDecoder() {
        // Only this constructor adds a CRC stage. The other one leaves crcAlgo null.
        this(new MQTTMessageEncoderDecoder());
        crcAlgo = new CRCEncoderDecoder();
        crcAlgo.skipCrcCheck = true;
    }

    /**
     * Instantiates a new Mqtt relay message encoderdecoder.
     *
     * @param algo the algo
     */
    public MQTTRelayMessageEncoderDecoder(MQTTMessageEncoderDecoder algo) {
        messageAlgo = algo;
    }

    /**
     * Sets crc algo.
     *
     * @param algo the algo
     * @return the crc algo
     */
    public MQTTRelayMessageEncoderDecoder setCrcAlgo(CRCEncoderDecoder algo) {
        this.crcAlgo = algo;
        return this;
    }

    @Override
    public MQTTMessagePayload decode(MqttMessageWrapper message) throws Exception {
        String topic = message.getTopic();
        MqttMessage msg = message.getMessage();
        // The wire payload is hex text, so it is turned back into bytes. This conversion runs
        // before the try, so its failures are not wrapped.
        String payload = new String(msg.getPayload());
        byte[] rawData = Helper.HexStringToByteArray(payload);
        Log.d(TAG, "messageArrived: topic=" + topic + ", payload=" + payload + ", length=" + payload.length());
        try {
            byte[] data = rawData;
            // The CRC stage runs before message decoding here, and after message encoding in
            // encode.
            if (this.crcAlgo != null) {
                data = this.crcAlgo.decode(rawData);
                Log.d(TAG, "AFTER CRC DECODING: " + Helper.ByteArrayToHexString(data));
            }
            MQTTMessagePayload decodedMessage = this.messageAlgo.decode(data);
            Log.d(TAG, "MQTT MESSAGE DECODING: " + decodedMessage);
            this.lastMessageReceived = decodedMessage;
            return decodedMessage;
        } catch (Exception e) {
            Log.e(TAG, "Error while decoding message: ", e);
            // Every failure inside the try, including CRC errors, reaches the caller as
            // CannotDecodeMessageException.
            throw new CannotDecodeMessageException(e);
        }
    }

    @Override
    public MqttMessageWrapper encode(MQTTMessagePayload input) throws Exception {
        // This changes the caller's input object. Before any message has been decoded, the input
        // ids are kept unchanged.
        if (this.lastMessageReceived != null) {
            input.setSenderId(lastMessageReceived.getSenderId());
            input.setRequestReferenceId(lastMessageReceived.getRequestReferenceId());
        }
        byte[] dataToWrite = this.messageAlgo.encode(input);
        Log.d(TAG, "AFTER MQTT ENCODING: " + Helper.ByteArrayToHexString(dataToWrite));
        if (this.crcAlgo != null) {
            dataToWrite = this.crcAlgo.encode(dataToWrite);
            Log.d(TAG, "AFTER CRC ENCODING: " + Helper.ByteArrayToHexString(dataToWrite));
        }
        // Sent as hex text, matching what decode expects.
        String payload= Helper.ByteArrayToHexString(dataToWrite);
        MqttMessage result = new MqttMessage();
        result.setPayload(payload.getBytes());
        MqttMessageWrapper message = new MqttMessageWrapper(result);
        return message;
    }



    /**
     * Compute sub topic key string.
     *
     * @param nom the nom
     * @return the string
     */
    public static String computeSubTopicKey(String nom) {
        String subTopicKey = nom;
        // If the hash throws, nom itself comes back unhashed.
        try {
            subTopicKey = Helper.ByteArrayToHexString(KeoComCrypto.GartaRia_Generic_Hash(256, nom, GARTARIA_MQTT_RELAY_HASH_SUBTOPIC_SALT, ITERATIONS_SUBTOPIC, GARTARIA_MQTT_RELAY_HASH_SUBTOPIC_SIZE));
            // Keep at most 32 hex characters
            int size = 32;
            // Example: a 40-byte hash as hex is 80 characters, and the first 32 are kept.
            if (subTopicKey.length() >= size) {
                subTopicKey = subTopicKey.substring(0, size);
            }
            Log.d(TAG, "computeSubTopicKey: done");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "computeSubTopicKey: " + e.getMessage(), e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, "computeSubTopicKey: " + e.getMessage(), e);
        }

        // On hash failure the input itself is returned
        return subTopicKey;
    }

    /**
     * Compute crypto key byte [ ].
     *
     * @param keyPart1 the key part 1
     * @return the byte [ ]
     */
    public static byte[] computeCryptoKey(String keyPart1) {
        byte[] key = null;
        try {
            key = KeoComCrypto.GartaRia_Generic_Hash(256, keyPart1, GARTARIA_MQTT_RELAY_HASH_CRYPTOKEY_SALT, ITERATIONS_CRYPTOKEY, GARTARIA_MQTT_RELAY_HASH_CRYPTOKEY_SIZE);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "computeCryptoKey: " + e.getMessage());
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, "computeCryptoKey: " + e.getMessage());
        }
        // The key goes through OpaqueToUIntArray and then UIntArrayToOpaque with opposite flags
        // before hex encoding.
        String hexKey = Helper.ByteArrayToHexString(Helper.UIntArrayToOpaque(Helper.OpaqueToUIntArray(key, true), false));
        Log.d(TAG, "computeCryptoKey: done");
        // Returns the bytes of the hex text, not the raw key bytes.
        return hexKey.getBytes();
    }

    /**
     * Compute crypto key byte [ ].
     *
     * @param keyPart1 the key part 1
     * @param keyPart2 the key part 2
     * @return the byte [ ]
     */
    public static byte[] computeCryptoKey(String keyPart1, String keyPart2) {
        // The parts are joined in argument order with no separator.
        return computeCryptoKey(keyPart1 + keyPart2);
    }

    public static String computeSubTopicKey(String serialNumber, String netIdNetPass) {
        // The arguments are joined in reverse order: netIdNetPass first, then serialNumber.
        return computeSubTopicKey(netIdNetPass + serialNumber);
    }

    private class InvalidMqttMessage extends Exception {
        public InvalidMqttMessage(String message) {
            super(message);
        }
    }

    private class CannotDecodeMessageException extends InvalidMqttMessage {
        public Exception cause;

        public CannotDecodeMessageException(String message) {
            super(message);
        }

        /**
         * Uses the cause's message when present, otherwise its toString. The cause is kept in the
         * public field, not passed to the superclass.
         */
        public CannotDecodeMessageException(Exception e) {
            super(e.getMessage() != null ? "Cannot decode message. Cause: " + e.getMessage() : e.toString());
            this.cause = e;
        }
    }


}
