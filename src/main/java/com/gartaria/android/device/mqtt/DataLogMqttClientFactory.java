package com.gartaria.android.device.mqtt;

import android.net.Uri;
import android.util.Log;

import com.gartaria.android.communication.client.impl.TapClient;
import com.gartaria.android.communication.protocol.mqtt.GartaRiaMQTTClient;
import com.gartaria.android.device.device.impl.GartaRiaDevice;

import org.eclipse.paho.client.mqttv3.MqttException;

public class DataLogMqttClientFactory {
  /**
   * Kept to 23 characters, the tag length limit of older Android Log versions.
   */
  private static final String TAG = "DataLogMqttClientFactor";

  private static final String GARTARIA_TOPIC_HEADER = "GartaRia";
  private static final String TOPIC_GENERAL = "GARTARIA_CLOUD";
  private static final String SUBTOPIC_LOGGING = "/DATALOG";
  private static final String SUBTOPIC_EVENT = "/EVENTLOG";
  private static final String BC_PROVIDER_ID = "BC";
  private static final String TLS_VERSION = "TLSv1.2";
  private static final String AWS_IOT_ROOT_CA_KEYSTORE = "/caKeyStore";
  private static final String AWS_IOT_CLIENT_KEY_KEYSTORE = "/clientKeyStore";
  public static final String PATH_ASSET = "AWS";

  public static GartaRiaMQTTClient create(String serverUri, String clientId, String topic) throws MqttException {
    Log.d(TAG, "Creating mqtt client to " + serverUri + " with client id: " + clientId);
    GartaRiaMQTTClient client = new GartaRiaMQTTClient(serverUri, clientId, topic);
    return client;
  }

  void configureForDevice(TapClient client) {
  }


  public static GartaRiaMQTTClient create(GartaRiaDevice device, String scheme) throws MqttException {
    try {
      // Each setting is fetched from the device with get(); a failure in any of them aborts the
      // build and is wrapped below.
      String host = device.service.mqtt.getBrokerHostname().get();
      String port = device.service.mqtt.getBrokerPort().get();
      String username = device.service.mqtt.getUsername().get();
      String password = device.service.mqtt.getPassword().get();
      String serialNumber = device.service.device.getSerialNumber().get();
      Uri.Builder uriBuilder = new Uri.Builder();

      uriBuilder.scheme(scheme);
      uriBuilder.encodedAuthority(host+":"+port);

      // E.g. serial "SN01" gives "GARTARIA_CLOUD/SN01/DATALOG".
      String topic = TOPIC_GENERAL + "/" + serialNumber + SUBTOPIC_LOGGING;
      String serverUri = uriBuilder.toString();
      // The broker username doubles as the MQTT client id
      GartaRiaMQTTClient mqttClient = create(serverUri, username, topic);
      mqttClient.setCredentials(username, password);
      return mqttClient;
    } catch (Exception e) {
      // Wrapping keeps MqttException as the single checked exception the method declares.
      throw new MqttException(e);
    }
  }

  public static GartaRiaMQTTClient create(GartaRiaDevice device) throws MqttException {
    // Defaults to the plain "tcp" scheme.
    return create(device, "tcp");
  }

}
