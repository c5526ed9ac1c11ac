package com.gartaria.android.communication.protocol.nfc.scanner;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

import com.gartaria.android.communication.protocol.nfc.NFCIntentParser;
import com.gartaria.android.device.api.device.scanner.IDeviceScanner;
import com.gartaria.android.device.api.device.scanner.IOnDeviceDiscovered;

/**
 * Finds the tags tapped while its activity is in front: start() turns on the NFC foreground
 * dispatch, so that each tag comes to the activity's onNewIntent, which hands the intent to
 * onNewIntent here; an intent carrying a tag goes to the callback.
 */
public class NFCScanner implements IDeviceScanner<Intent> {

  private final Activity mActivity;
  private final NfcAdapter mNfcAdapter;
  private IOnDeviceDiscovered<Intent> onDeviceDiscovered;

  public NFCScanner(Activity activity) {
    mActivity = activity;
    mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
  }

  public boolean isAvailable() {
    return mNfcAdapter != null && mNfcAdapter.isEnabled();
  }

  @Override
  public void setOnDeviceDiscoveredCallback(IOnDeviceDiscovered<Intent> onDeviceDiscovered) {
    this.onDeviceDiscovered = onDeviceDiscovered;
  }

  /**
   * Every tag comes to the activity, as a single-top intent filled in by the NFC service.
   */
  @Override
  public void start() {
    Intent intent = new Intent(mActivity, mActivity.getClass())
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    PendingIntent pendingIntent =
        PendingIntent.getActivity(mActivity, 0, intent, PendingIntent.FLAG_MUTABLE);
    mNfcAdapter.enableForegroundDispatch(mActivity, pendingIntent, null, null);
  }

  @Override
  public void stop() {
    mNfcAdapter.disableForegroundDispatch(mActivity);
  }

  public void onNewIntent(Intent intent) {
    if (onDeviceDiscovered != null && NFCIntentParser.hasNFCTag(intent)) {
      onDeviceDiscovered.onDeviceDiscovered(intent);
    }
  }
}
