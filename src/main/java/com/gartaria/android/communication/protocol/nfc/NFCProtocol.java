package com.gartaria.android.communication.protocol.nfc;

/**
 * The NFC transport. For now only the APDU that selects the TAP's LwM2M applet (NFC pairing); the
 * transport itself comes with the NFC part.
 */
public class NFCProtocol {
  /**
   * SELECT by name of the proprietary AID F0 "LWM2M".
   */
  public static final byte[] LWM2M_CARD_AID_BYTES = {
      0x00, (byte) 0xA4, 0x04, 0x00, 0x06, (byte) 0xF0, 0x4C, 0x57, 0x4D, 0x32, 0x4D, 0x00
  };
}
