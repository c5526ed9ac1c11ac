/*
 * Implements AbstractComProtocol's connect, disconnect, read and write over MQTT through a
 * GartaRiaMQTTClient. Incoming messages arrive on the Paho callback thread, are decoded when an
 * encoder is set, stored in lastMessage and passed to listeners. read waits for that field to
 * become non-null and then clears it. write encodes the bytes, picks a topic and publishes,
 * blocking until done. Topics, encoder and topic builder must be set before connect or write uses
 * them.
 */
package com.gartaria.android.communication.protocol.mqtt;

import android.util.Log;

import com.gartaria.android.communication.client.impl.protocol.AbstractComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ConnectionState;
import com.gartaria.android.communication.client.impl.protocol.HostProtocol;
import com.gartaria.android.communication.client.impl.protocol.exception.TimeOutException;
import com.gartaria.android.communication.protocol.mqtt.model.ITopicBuilder;
import com.gartaria.android.communication.protocol.mqtt.model.MQTTMessagePayload;
import com.gartaria.android.communication.protocol.mqtt.model.MqttMessageWrapper;
import com.gartaria.android.core.converter.EncoderDecoder;
import com.gartaria.android.core.util.Helper;
import com.gartaria.android.core.util.SynchronizeHelper;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.util.concurrent.TimeoutException;

public class MQTTProtocol extends AbstractComProtocol {

  private static final String TAG = "MQTTProtocol";
  /**
   * QoS 0 means at-most-once delivery; it is used for subscriptions.
   */
  public static final int DEFAULT_MQTT_RELAY_MQTT_QOS = 0;

  /////////// CONFIGURABLES PARAMETERS /////////////////
  private int qos = DEFAULT_MQTT_RELAY_MQTT_QOS;
  private final GartaRiaMQTTClient mqttClient;
  /**
   * Optional; when null, incoming payloads are used as received and outgoing bytes are sent
   * unwrapped.
   */
  private EncoderDecoder<MQTTMessagePayload, MqttMessageWrapper> encodingAlgo;
  /**
   * Fallback topic for write when the encoder gives no topic.
   */
  private ITopicBuilder topicResponseBuilder;
  /** The last message received and not read yet. */
  private volatile byte[] lastMessage;

  public MQTTProtocol(
    final GartaRiaMQTTClient mqttClient
  ) {

    this.mqttClient = mqttClient;
    // Installed once, here, replacing any callback set on the client before.
    this.mqttClient.setCallback(new MqttCallback() {
      @Override
      public void messageArrived(String topic, MqttMessage message) throws Exception {
        Log.d(TAG, "New mqtt message on topic: " + topic + " => " + message);
        try {
          byte[] originalMessage;
          if (encodingAlgo != null) {
            originalMessage = encodingAlgo.decode(new MqttMessageWrapper(topic, message)).getPaload();
          } else {
            Log.w(TAG, "There is no encoding algo... ");
            originalMessage = message.getPayload();
          }
          Log.i(TAG, "RECEIVED MESSAGE PAYLOAD: " + Helper.ByteArrayToHexString(originalMessage));
          // Shares the lock with read's clearing step, so a message stored after read took its
          // value is not wiped.
          synchronized (MQTTProtocol.this) {
            lastMessage = originalMessage;
          }
          // Listeners get the same decoded bytes that read will return.
          notifyNewMessage(originalMessage);
        } catch (Exception e) {
          // Decoding failures go to the protocol's error listeners and are not rethrown to the
          // client.
          notifyError(e);
        }
      }

      @Override
      public void deliveryComplete(IMqttDeliveryToken token) {
        Log.d(TAG, "New delivery complete");
      }

      @Override
      public void connectionLost(Throwable cause) {
        Log.e(TAG, "Connection lost", cause);
        // Marks the protocol disconnected before reporting the cause.
        setConnectionStatus(ConnectionState.DISCONNECTED);
        notifyError(cause);
      }

    });

  }

  public String getServerUri() {
    return this.mqttClient.getServerURI();
  }

  @Override
  public void _connect() throws Exception {
    Log.d(TAG, "connect start");
    // Skips the connect when the client is already connected, so a repeated call only subscribes
    // again.
    if (!mqttClient.isConnected())
      mqttClient.connect().waitForCompletion();
    if (this.subscribedTopics != null) {
      for (String topic : this.subscribedTopics) {
        Log.d(TAG, "   - Subscribing to topic: " + topic + "...");
        // Each subscription waits for the broker's answer before the next one, at the configured
        // qos.
        this.mqttClient.subscribe(topic, this.qos).waitForCompletion();
        Log.i(TAG, "   - Subscribed to topic: " + topic + " successful");
      }
    } else {
      Log.w(TAG, "You didn't subscribe to any topic...");
    }

    Log.i(TAG, "connect SUCCESSFUL");
  }

  @Override
  public void _disconnect() throws Exception {
    Log.d(TAG, "disconnect start");
    if (this.subscribedTopics != null) {
      for (String topic : this.subscribedTopics) {
        Log.d(TAG, "Unsubscribe from topic: " + topic);
        // Unsubscribes are not waited for before disconnecting.
        mqttClient.unsubscribe(topic);
      }
    }
    mqttClient.disconnect();
    Log.i(TAG, "disconnect SUCCESSFUL");
  }


  @Override
  public byte[] read() throws Exception {
    Log.d(TAG, "read message input");
    // Waits for the next message that messageArrived receives, for at most the send timeout.
    try {
      // The timeout is cast to int milliseconds.
      byte[] message = SynchronizeHelper.waitForNotNull(() -> lastMessage, (int) protocolConfiguration.sendTimeoutMillis);
      synchronized (this) {
        // Clears the field only if it still holds the message returned; a newer message stored
        // meanwhile stays for the next read.
        if (lastMessage == message) {
          lastMessage = null;
        }
      }
      return message;
    } catch (TimeoutException e) {
      // Turns the java.util.concurrent timeout into the protocol's TimeOutException with the
      // configured limit.
      throw new TimeOutException(protocolConfiguration.sendTimeoutMillis);
    }
  }

  @Override
  public void write(byte[] message) throws Exception {
    Log.d(TAG, "write : 0x" + Helper.ByteArrayToHexString(message));

    // Topic order: the encoder's topic first, then topicResponseBuilder; otherwise the write fails
    // with IllegalStateException before anything is published.
    String topic = null;
    MqttMessage mqttMessage;
    if (this.encodingAlgo != null) {
      MQTTMessagePayload payload = new MQTTMessagePayload();
      // No sender or request reference is set; only the payload is filled.
      payload.setSenderId(null)
        .setRequestReferenceId(null)
        .setPayload(message);
      Log.d(TAG, "Wrap message:" + payload);
      MqttMessageWrapper wrapper = this.encodingAlgo.encode(payload);
      if (wrapper.getTopic() != null) {
        topic = wrapper.getTopic();
      }
      mqttMessage = wrapper.getMessage();
    } else {
      mqttMessage = new MqttMessage();
      mqttMessage.setPayload(message);
    }
    if (topic == null && this.topicResponseBuilder != null) {
      topic = this.topicResponseBuilder.buildMessageTopic();
    }
    if (topic == null) {
      throw new IllegalStateException("Topic is null");
    }
    Log.d(TAG, "Publish on topic " + topic + " : 0x" + Helper.ByteArrayToHexString(message));
    // A message left from before this write is not the answer to it.
    lastMessage = null;
    mqttClient.publish(topic, mqttMessage).waitForCompletion();
  }

  public MQTTProtocol setEncodingAlgo(EncoderDecoder<MQTTMessagePayload, MqttMessageWrapper> encodingAlgo) {
    this.encodingAlgo = encodingAlgo;
    return this;
  }

  @Override
  public String toString() {
    return "MQTTProtocol{" +
      "mqttClient=" + mqttClient +
      '}';
  }

  @Override
  public HostProtocol getType() {
    return HostProtocol.MQTT;
  }


  /////// subscribe topics on connect //////////
  private String[] subscribedTopics;

  public void subscribeToTopics(String[] topics) {
    this.subscribedTopics = topics;
  }

  @Override
  public void sendAsync(byte[] input, ComProtocol.IOnEvent<byte[]> callback) {

  }

  public MQTTProtocol setTopicResponseBuilder(ITopicBuilder topicResponseBuilder) {
    this.topicResponseBuilder = topicResponseBuilder;
    return this;
  }
}
