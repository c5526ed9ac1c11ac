/*
 * Makes a factory that creates an NFCProtocol for one tapped Tag and lets that factory travel as a
 * Parcel. writeToParcel stores only the tag, and CREATOR reads it back, so a factory rebuilt from
 * the Parcel creates protocols bound to the same tag.
 */
package com.gartaria.android.communication.protocol.nfc;

import android.content.Context;
import android.nfc.Tag;
import android.os.Parcel;

import com.gartaria.android.communication.client.impl.protocol.HostProtocol;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;

/**
 * Builds an NFCProtocol to a tapped tag; the Parcel form carries the tag.
 */
public class NFCProtocolFactory implements ProtocolFactory<NFCProtocol> {

  public static final Creator<NFCProtocolFactory> CREATOR = new Creator<NFCProtocolFactory>() {
    @Override
    public NFCProtocolFactory createFromParcel(Parcel in) {
      // The tag is the only value read. It uses Tag's class loader and must stay in step with the
      // single writeParcelable in writeToParcel.
      return new NFCProtocolFactory(in.<Tag>readParcelable(Tag.class.getClassLoader()));
    }

    @Override
    public NFCProtocolFactory[] newArray(int size) {
      return new NFCProtocolFactory[size];
    }
  };
  private final Tag tag;

  public NFCProtocolFactory(Tag tag) {
    this.tag = tag;
  }

  @Override
  public NFCProtocol create(Context context) {
    // Each call returns a new NFCProtocol that only holds the tag; it does not connect.
    return new NFCProtocol(tag);
  }

  @Override
  public HostProtocol getType() {
    return HostProtocol.NFC;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(tag, flags);
  }
}
