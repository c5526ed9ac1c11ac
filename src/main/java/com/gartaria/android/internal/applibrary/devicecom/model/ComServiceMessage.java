/*
 * Base for the parcelled messages: holds the device tag and writes it as the first parcel entry,
 * which the subclasses read back through super(in) before their own fields.
 */
package com.gartaria.android.internal.applibrary.devicecom.model;

import android.os.Parcel;

public abstract class ComServiceMessage {
    public String deviceTag;

    public ComServiceMessage(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public ComServiceMessage() {

    }

    public ComServiceMessage(Parcel in) {
        deviceTag = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceTag);
    }

    public String getDeviceTag() {
        return deviceTag;
    }
}
