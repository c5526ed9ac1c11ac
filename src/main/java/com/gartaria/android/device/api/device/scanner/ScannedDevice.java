/*
 * Wraps a ProtocolFactory as a scan result that Android components can pass to each other as a
 * Parcelable. Equality, hashing and id() all come from the wrapped factory. Two results for equal
 * factories are therefore equal whatever their name or address. The fluent setters return this so
 * calls can be chained.
 */
package com.gartaria.android.device.api.device.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;

public class ScannedDevice implements Parcelable {
    public static final Creator<ScannedDevice> CREATOR = new Creator<ScannedDevice>() {
        @Override
        public ScannedDevice createFromParcel(Parcel in) {
            return new ScannedDevice(in);
        }

        @Override
        public ScannedDevice[] newArray(int size) {
            return new ScannedDevice[size];
        }
    };
    public ProtocolFactory<?> protocolFactory;
    public String address;
    public String name;

    public ScannedDevice(ProtocolFactory<?> connectionInfo) {
        protocolFactory = connectionInfo;
        // The default display name is the factory's toString(), which setName can replace.
        name = connectionInfo.toString();
    }

    /**
     * Only the factory is read back, matching writeToParcel, so name and address are null after a
     * round trip through a parcel.
     */
    protected ScannedDevice(Parcel in) {
        protocolFactory = in.readParcelable(ProtocolFactory.class.getClassLoader());
    }

    public ProtocolFactory<?> getProtocolFactory() {
        return protocolFactory;
    }

    public ScannedDevice setAddress(String address) {
        this.address = address;
        return this;
    }

    public ScannedDevice setName(String name) {
        this.name = name;
        return this;
    }

    public String id() {
        // The id is the factory's hash code written in decimal, so equal factories always give the
        // same id.
        return String.valueOf(protocolFactory.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScannedDevice that = (ScannedDevice) o;

        return protocolFactory.equals(that.protocolFactory);

    }

    @Override
    public int hashCode() {
        return protocolFactory.hashCode();
    }

    public String name() {
        return name;
    }

    public String address() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(protocolFactory, flags);
    }

    @Override
    public String toString() {
        return "ScannedDevice{" +
                "connectionInfo=" + protocolFactory +
                ", address='" + address + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
