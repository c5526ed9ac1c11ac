/*
 * Extends the Paho async MQTT client with stored connect options and a fixed publish topic. reset,
 * called by the constructor, creates the options. setCredentials adds to them, and connect uses
 * them. publish(byte[], int) sends the hex text of the bytes to that topic and blocks until it
 * completes.
 */
package com.gartaria.android.communication.protocol.mqtt;

import android.util.Log;

import com.gartaria.android.core.util.Helper;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class GartaRiaMQTTClient extends MqttAsyncClient {

  private static final String TAG = "GartaRiaMQTTClient";

  /**
   * Never null after construction; reset replaces it as a whole.
   */
  private MqttConnectOptions mConnOpts;

  private String publishTopic;

  public GartaRiaMQTTClient(String brokerUrl, String clientId, String publishTopic) throws MqttException {
    super(brokerUrl, clientId, null);
    this.reset();
    this.publishTopic = publishTopic;
  }

  @Override
  public IMqttToken connect() throws MqttException {
    Log.d(TAG, "Connecting to " + this.getServerURI() + "...");
    if (this.mConnOpts != null) {
      // Uses the stored options, including any credentials from setCredentials.
      return this.connect(this.mConnOpts);
    } else {
      return super.connect();
    }
  }

  /**
   * Discards earlier credentials, so setCredentials must be called again after a reset.
   */
  public void reset() {
    this.mConnOpts = new MqttConnectOptions();
    this.mConnOpts.setCleanSession(true);
    // Keep-alive interval in seconds.
    this.mConnOpts.setKeepAliveInterval(120);
  }

  public IMqttDeliveryToken publish(byte[] message, int qos) throws MqttException {
    String topic = this.publishTopic;
    Log.i(TAG, "Publishing datalog response: " +message);
    String stringMessage = Helper.ByteArrayToHexString(message);
    // The payload is the text form, encoded with the platform default charset, not the raw bytes.
    MqttMessage mqttMessage = new MqttMessage(stringMessage.getBytes());
    mqttMessage.setQos(qos);
    IMqttDeliveryToken sendToken = this.publish(topic, mqttMessage);
    // Blocks the calling thread until the broker exchange for this message finishes.
    sendToken.waitForCompletion();
    return sendToken;
  }

  public void setCredentials(String username, String password) {
    Log.d(TAG, "Setting credentials " + username);
    char[] safe_password = new char[password.length()];
    password.getChars(0, password.length(), safe_password, 0);
    this.mConnOpts.setPassword(safe_password);
    this.mConnOpts.setUserName(username);
  }


}
