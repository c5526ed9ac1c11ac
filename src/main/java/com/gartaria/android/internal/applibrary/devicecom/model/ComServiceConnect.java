/*
 * Asks for a connection to a tagged device, carrying the ProtocolFactory to use, as a Parcelable.
 * The tag is parcelled by the base class and the factory after it, and the Parcel constructor
 * reads them back in that order. getDeviceTag returns the same inherited field as the base class.
 */
package com.gartaria.android.internal.applibrary.devicecom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;

public class ComServiceConnect extends ComServiceMessage implements Parcelable {

    private final ProtocolFactory protocolFactory;

    public ComServiceConnect(String deviceTag, ProtocolFactory protocolFactory) {
        // The base no-argument constructor leaves the tag unset, so it is assigned here directly
        // instead of through super(deviceTag).
        this.deviceTag = deviceTag;
        this.protocolFactory = protocolFactory;
    }

    public ComServiceConnect(Parcel in) {
        super(in);
        // Read with the factory's class loader so the concrete Parcelable subtype can be
        // recreated; this must follow super(in), which consumes the tag.
        protocolFactory = in.readParcelable(ProtocolFactory.class.getClassLoader());
    }

    public static final Creator<ComServiceConnect> CREATOR = new Creator<ComServiceConnect>() {
        @Override
        public ComServiceConnect createFromParcel(Parcel in) {
            return new ComServiceConnect(in);
        }

        @Override
        public ComServiceConnect[] newArray(int size) {
            return new ComServiceConnect[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(protocolFactory, flags);
    }

    public ProtocolFactory getProtocolFactory() {
        return this.protocolFactory;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getDeviceTag() {
        return deviceTag;
    }
}
