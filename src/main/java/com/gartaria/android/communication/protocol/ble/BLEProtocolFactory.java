/*
 * Describes a BLE link by the device's MAC address alone, so that it can be parcelled and rebuilt
 * elsewhere, and turns that address into a BLEProtocol when create is called. The address is
 * upper-cased once in the constructor, so equals, hashCode and the Parcel form all see the same
 * text, and a factory read back from a Parcel equals the one written. A null address stays null,
 * and two null addresses compare equal.
 */
package com.gartaria.android.communication.protocol.ble;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;

import com.gartaria.android.communication.client.impl.protocol.HostProtocol;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.communication.client.impl.protocol.exception.AdapterNotAvailableException;

/**
 * Builds a BLEProtocol to the device of a MAC address; the Parcel form carries the address.
 */
public class BLEProtocolFactory implements ProtocolFactory<BLEProtocol>, Parcelable {

    public static final Creator<BLEProtocolFactory> CREATOR = new Creator<BLEProtocolFactory>() {
        @Override
        public BLEProtocolFactory createFromParcel(Parcel in) {
            // The text read back goes through the constructor again; upper-casing an address that
            // is already upper-case leaves it unchanged.
            return new BLEProtocolFactory(in.readString());
        }

        @Override
        public BLEProtocolFactory[] newArray(int size) {
            return new BLEProtocolFactory[size];
        }
    };
    public final String addressMac;

    public BLEProtocolFactory(String addressMac) {
        // BluetoothAdapter.getRemoteDevice only accepts upper-case addresses.
        this.addressMac = addressMac != null ? addressMac.toUpperCase() : null;
    }

    @RequiresApi(18)
    @Override
    public BLEProtocol create(Context context) throws AdapterNotAvailableException {
        // Any AdapterNotAvailableException from BLEProtocol.fromAddress reaches the caller
        // unchanged.
        return BLEProtocol.fromAddress(context, addressMac);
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
        BLEProtocolFactory that = (BLEProtocolFactory) o;
        // One address written once in lower case and once in upper case gives two equal factories,
        // since both hold the upper-cased form.
        return addressMac != null ? addressMac.equals(that.addressMac) : that.addressMac == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null address hashes to 0, and equal addresses give equal hashes.
        return addressMac != null ? addressMac.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "BLE " + addressMac;
    }
}
