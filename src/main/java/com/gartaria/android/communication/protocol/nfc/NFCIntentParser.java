package com.gartaria.android.communication.protocol.nfc;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import androidx.annotation.Nullable;

import com.gartaria.android.communication.client.impl.protocol.HostProtocol;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the intent of a tapped tag: the tag, and what the TAP's NDEF record tells of the TAP. That
 * record has the MIME type {@link #MIME_TYPE}; its payload is UTF-8 lines "key=value": "protocol"
 * (the transport the TAP prefers, a HostProtocol name), "ssid" (its WiFi access point) and "mac"
 * (its BLE address).
 */
public class NFCIntentParser {
  public static final String MIME_TYPE = "application/vnd.gartaria.tap";
  private final Intent intent;
  @Nullable
  private final Tag tag;
  private final Map<String, String> values = new HashMap<>();

  public NFCIntentParser(Intent intent) {
    this.intent = intent;
    this.tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
    Ndef ndef = tag != null ? Ndef.get(tag) : null;
    NdefMessage message = ndef != null ? ndef.getCachedNdefMessage() : null;
    if (message == null) {
      return;
    }
    for (NdefRecord record : message.getRecords()) {
      if (MIME_TYPE.equals(record.toMimeType())) {
        for (String line : new String(record.getPayload(), StandardCharsets.UTF_8).split("\n")) {
          int equal = line.indexOf('=');
          if (equal > 0) {
            values.put(line.substring(0, equal).trim(), line.substring(equal + 1).trim());
          }
        }
      }
    }
  }

  public static boolean hasNFCTag(Intent intent) {
    return intent.getParcelableExtra(NfcAdapter.EXTRA_TAG) != null;
  }

  public Intent getIntent() {
    return intent;
  }

  @Nullable
  public Tag getTag() {
    return tag;
  }

  /**
   * The transport the TAP prefers, or null when its record names none or an unknown one.
   */
  @Nullable
  public HostProtocol getAvailableProtocol() {
    String protocol = values.get("protocol");
    try {
      return protocol != null ? HostProtocol.valueOf(protocol) : null;
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  public String getSSID() {
    return values.get("ssid");
  }

  public String getMacAddress() {
    return values.get("mac");
  }
}
