/*
 * Pairs a HostProtocol with a Parcelable metadata object so the pair can pass through an Android
 * Parcel. writeToParcel stores the metadata's runtime class name, then the metadata, then the
 * protocol name. The Parcel constructor reads them back in that order, using the class name only
 * to find a class loader. equals and hashCode combine both fields.
 */
package com.gartaria.android.device.device.api;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.gartaria.android.communication.client.impl.protocol.HostProtocol;

public class ConnectionInfo<MetaDataType extends Parcelable> implements Parcelable {

  public static final Creator<ConnectionInfo> CREATOR = new Creator<ConnectionInfo>() {
    @Override
    public ConnectionInfo createFromParcel(Parcel in) {
      return new ConnectionInfo(in);
    }

    @Override
    public ConnectionInfo[] newArray(int size) {
      return new ConnectionInfo[size];
    }
  };
  public final MetaDataType info;
  public final HostProtocol type;

  public ConnectionInfo(@NonNull HostProtocol type, @NonNull MetaDataType info) {
    this.type = type;
    this.info = info;
  }

  /**
   * Reads must follow the write order exactly. An unknown class name becomes
   * ParcelFormatException, and a protocol name missing from HostProtocol makes valueOf throw
   * IllegalArgumentException.
   */
  public ConnectionInfo(Parcel in) {
    String className = in.readString();
    try {
      this.info = in.readParcelable(Class.forName(className).getClassLoader());
      this.type = HostProtocol.valueOf(in.readString());
    } catch (ClassNotFoundException e) {
      throw new ParcelFormatException(e.getMessage());
    }
  }

  public MetaDataType getInfo() {
    return info;
  }

  @Override
  public String toString() {
    return "DeviceProtocolConnectInfo{" +
        "info=" + info +
        ", type=" + type +
        '}';
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ConnectionInfo<?> that = (ConnectionInfo<?>) o;

    if (!info.equals(that.info)) {
      return false;
    }
    return type == that.type;
  }

  @Override
  public int hashCode() {
    int result = info.hashCode();
    // Standard 31-based combination of the metadata hash and the protocol hash, matching the two
    // fields compared in equals.
    result = 31 * result + type.hashCode();
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(info.getClass().getName());
    dest.writeParcelable(info, flags);
    dest.writeString(type.toString());
  }
}
