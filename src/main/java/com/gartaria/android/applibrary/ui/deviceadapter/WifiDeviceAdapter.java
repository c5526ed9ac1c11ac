/*
 * Presents one Wi-Fi scan result as a scanned device, with the network name as title, the BSSID as
 * subtitle and a Wi-Fi icon. The same scan result seeds the protocol factory, and both equality
 * and hashing rest on the SSID alone.
 */
package com.gartaria.android.applibrary.ui.deviceadapter;

import android.net.wifi.ScanResult;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.communication.protocol.socket.wifi.WIFIProtocolFactory;

public class WifiDeviceAdapter extends ScannedDeviceAdapter {

  private final ScanResult scanResult;

  public WifiDeviceAdapter(final ScanResult scanResult) {
    // The anonymous view adapter reads the constructor argument directly because the field is only
    // assigned after the super call.
    super(new ViewAdapter() {
      @Override
      public String getTitle() {
        return scanResult.SSID;
      }

      @Override
      public String getSubTitle() {
        return scanResult.BSSID;
      }

      @Override
      public int getIcon() {
        return R.drawable.ic_wifi_black_24dp;
      }
    });
    this.scanResult = scanResult;
  }

  @Override
  public void createProtocol(ICreateProtocolFactoryCallback callback) {
    // Anything thrown while building the factory is reported through the error callback, and so is
    // anything the success callback throws, so both callbacks can run for one request.
    try {
    callback.onProtocolFactoryCreated(new WIFIProtocolFactory(scanResult));
    }catch (Throwable e){
      callback.onProtocolFactoryCreateError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (o == null || getClass() != o.getClass()) return false;

    WifiDeviceAdapter that = (WifiDeviceAdapter) o;

    // Two access points with the same SSID but different BSSIDs compare equal, which matches
    // hashCode.
    if (scanResult != null) {
      return scanResult.SSID.equals(that.scanResult.SSID);
    }
    else if (that.scanResult != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return scanResult != null && scanResult.SSID != null ? scanResult.SSID.hashCode() : 0;
  }
}
