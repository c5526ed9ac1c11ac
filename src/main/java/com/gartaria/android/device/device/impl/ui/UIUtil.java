/*
 * Produces short display strings for a communication protocol or a protocol factory by checking
 * its concrete type. Each known type contributes its address, host and port, server URI, SSID or
 * endpoint; a null protocol, unrecognised types and BLE before API 18 give an empty string.
 */
package com.gartaria.android.device.device.impl.ui;

import android.os.Build;

import androidx.annotation.NonNull;

import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.communication.protocol.ble.BLEProtocol;
import com.gartaria.android.communication.protocol.ble.BLEProtocolFactory;
import com.gartaria.android.communication.protocol.mqtt.MQTTProtocol;
import com.gartaria.android.communication.protocol.socket.SocketProtocol;
import com.gartaria.android.communication.protocol.socket.SocketProtocolFactory;
import com.gartaria.android.communication.protocol.socket.wifi.WIFIProtocol;
import com.gartaria.android.communication.protocol.websocket.WebSocketProtocol;
import com.gartaria.android.communication.protocol.websocket.WebSocketProtocolFactory;
import com.gartaria.android.communication.protocol.websocket.WebSocketProtocolMeta;
import com.gartaria.android.device.relay.mqtt.MQTTRelayProtocolFactory;

public class UIUtil {
  public static String protocolToDescription(ComProtocol protocol) {
    if (protocol ==  null)
      return "";
    if (protocol instanceof BLEProtocol) {
      // BLE APIs arrived in API 18 (JELLY_BEAN_MR2), so older versions get no address.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        return "";
      BLEProtocol bleProtocol = (BLEProtocol) protocol;
      String deviceAddress = bleProtocol.getBluetoothDevice().getAddress();
      // Prefixed with "@" to mark a Bluetooth hardware address.
      return "@"+deviceAddress;
    } else if (protocol instanceof SocketProtocol){
      SocketProtocol socketProtocol = (SocketProtocol) protocol;
      // The IP text from getHostAddress, not a host name, is joined to the port with a colon.
      return socketProtocol.getAddress().getAddress().getHostAddress()
        +":"+
        socketProtocol.getAddress().getPort();
    } else if (protocol instanceof WebSocketProtocol){
      WebSocketProtocol webSocketProtocol = (WebSocketProtocol) protocol;
      return webSocketProtocol.getMeta().getHost()
        +":"+
        webSocketProtocol.getMeta().getPort();
    } else if (protocol instanceof MQTTProtocol) {
      return ((MQTTProtocol)protocol).getServerUri();
    } else if (protocol instanceof WIFIProtocol) {
      return "SSID: " + ((WIFIProtocol)protocol).getSSID();
    }
    return "";
  }

  public static String protocolFactoryToDescription(@NonNull ProtocolFactory<?> protocolFactory) {
    // Factories are described by the endpoint they will connect to rather than by a live
    // connection.
    if (protocolFactory instanceof SocketProtocolFactory) {
      return ((SocketProtocolFactory)protocolFactory).getURI().toString();
    } else if (protocolFactory instanceof WebSocketProtocolFactory) {
      WebSocketProtocolMeta meta = ((WebSocketProtocolFactory)protocolFactory).getMeta();
      return "ws://"+meta.getHost()+":"+meta.getPort();
    } else if (protocolFactory instanceof BLEProtocolFactory) {
      // BLE factories expose the MAC address as a public field, returned as is.
      return ((BLEProtocolFactory)protocolFactory).addressMac;
    } else if (protocolFactory instanceof MQTTRelayProtocolFactory) {
      return ((MQTTRelayProtocolFactory)protocolFactory).getRelayInfo().endpoint;
    }

    return "";
  }
}
