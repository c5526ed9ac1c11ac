/*
 * Carries only a device tag, which ComServiceMessage holds and writes to the parcel. This subclass
 * adds no state, so its Parcel constructor rebuilds it through super(in).
 */
package com.gartaria.android.internal.applibrary.devicecom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ComServiceDisconnect extends ComServiceMessage implements Parcelable {

    public ComServiceDisconnect(String deviceTag) {
        super(deviceTag);
    }

    protected ComServiceDisconnect(Parcel in) {
        super(in);
    }

    /**
     * CREATOR lets the parcel machinery rebuild this exact subclass rather than a plain
     * ComServiceMessage.
     */
    public static final Creator<ComServiceDisconnect> CREATOR = new Creator<ComServiceDisconnect>() {
        @Override
        public ComServiceDisconnect createFromParcel(Parcel in) {
            return new ComServiceDisconnect(in);
        }

        @Override
        public ComServiceDisconnect[] newArray(int size) {
            return new ComServiceDisconnect[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
