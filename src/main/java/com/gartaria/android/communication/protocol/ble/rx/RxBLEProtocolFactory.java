/*
 * Builds an RxBLEProtocol for one BLE peripheral named by its MAC address, and can be passed
 * between Android components as a Parcelable. Only the address goes into a parcel. The
 * BluetoothDevice is looked up in create from the default adapter and then cached on this
 * instance. Equality and hash depend on the address alone.
 */
package com.gartaria.android.communication.protocol.ble.rx;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;

import com.gartaria.android.communication.client.impl.protocol.HostProtocol;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.communication.client.impl.protocol.exception.AdapterNotAvailableException;
import com.gartaria.android.communication.protocol.ble.exception.ManagerNotAvailableException;

public class RxBLEProtocolFactory implements ProtocolFactory<RxBLEProtocol>, Parcelable {

  public static final Creator<RxBLEProtocolFactory> CREATOR = new Creator<RxBLEProtocolFactory>() {
    @Override
    public RxBLEProtocolFactory createFromParcel(Parcel in) {
      return new RxBLEProtocolFactory(in);
    }

    @Override
    public RxBLEProtocolFactory[] newArray(int size) {
      return new RxBLEProtocolFactory[size];
    }
  };
  /**
   * Stored upper-cased, so "aa:bb:…" and "AA:BB:…" give equal factories; may be null.
   */
  public final String addressMac;
  /**
   * Filled on the first create and reused after that; it is not parcelled, so an unparcelled copy
   * looks the device up again.
   */
  public BluetoothDevice device;

  public RxBLEProtocolFactory(String addressMac) {
    this.addressMac = addressMac != null ? addressMac.toUpperCase() : addressMac;
  }

  /**
   * Reads back the single string writeToParcel writes; device stays null.
   */
  protected RxBLEProtocolFactory(Parcel in) {
    addressMac = in.readString();
  }

  @RequiresApi(18)
  @Override
  public RxBLEProtocol create(Context context) throws AdapterNotAvailableException, ManagerNotAvailableException {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    // Without a default adapter the hardware has no Bluetooth, so no protocol can be built.
    if (adapter == null) {
      throw new AdapterNotAvailableException("Bluetooth adapter is not available on this device");
    }

    if (this.device == null) {
      this.device = adapter.getRemoteDevice(this.addressMac);
    }

    return new RxBLEProtocol(BLEPeripheral.create(context, device));
  }

  @Override
  public HostProtocol getType() {
    return HostProtocol.BLE;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(addressMac);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    RxBLEProtocolFactory that = (RxBLEProtocolFactory) o;

    // Compares the address only; the cached device is ignored.
    if (addressMac != null ? !addressMac.equals(that.addressMac) : that.addressMac != null)
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = addressMac != null ? addressMac.hashCode() : 0;
    return result;
  }

  @Override
  public String toString() {
    // Uses the resolved device's address once create has run.
    return "BLE " + ((device != null) ? device.getAddress() : addressMac);
  }
}
