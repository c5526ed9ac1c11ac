package com.gartaria.android.communication.protocol.nfc;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import com.gartaria.android.communication.client.impl.protocol.AbstractComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ConnectionState;
import com.gartaria.android.communication.client.impl.protocol.HostProtocol;
import com.gartaria.android.core.algo.apdu.APDUHelper;
import com.gartaria.android.device.api.client.exceptions.NotATapDeviceException;

import java.util.Arrays;

/**
 * The NFC transport: an ISO-DEP link to the tag of a TAP. Connecting selects the TAP's LwM2M
 * applet; each request frame is then one APDU, and the tag's answer is read back.
 */
public class NFCProtocol extends AbstractComProtocol {
  /**
   * SELECT by name of the proprietary AID F0 "LWM2M".
   */
  public static final byte[] LWM2M_CARD_AID_BYTES = {
      0x00, (byte) 0xA4, 0x04, 0x00, 0x06, (byte) 0xF0, 0x4C, 0x57, 0x4D, 0x32, 0x4D, 0x00
  };

  private final Tag tag;
  private IsoDep isoDep;
  private byte[] response;

  public NFCProtocol(Tag tag) {
    this.tag = tag;
  }

  /**
   * The same tag tapped again: a tag object of the same id.
   */
  public boolean isSameTag(Tag other) {
    return other != null && Arrays.equals(tag.getId(), other.getId());
  }

  @Override
  protected void _connect() throws Exception {
    isoDep = IsoDep.get(tag);
    if (isoDep == null) {
      throw new NotATapDeviceException("This NFC tag does not speak ISO-DEP");
    }
    isoDep.connect();
    if (!APDUHelper.INSTANCE.isSuccessful(isoDep.transceive(LWM2M_CARD_AID_BYTES))) {
      isoDep.close();
      throw new NotATapDeviceException("This NFC tag has no TAP application");
    }
  }

  @Override
  protected void _disconnect() throws Exception {
    if (isoDep != null) {
      isoDep.close();
    }
  }

  /**
   * Sends the APDU and keeps the tag's answer for read(). A tag that left the field ends the link.
   */
  @Override
  public void write(byte[] data) throws Exception {
    try {
      response = isoDep.transceive(data);
    } catch (TagLostException e) {
      setConnectionStatus(ConnectionState.DISCONNECTED);
      throw e;
    }
  }

  @Override
  public byte[] read() {
    return response;
  }

  @Override
  public HostProtocol getType() {
    return HostProtocol.NFC;
  }
}
