package com.gartaria.android.applibrary.ui.device.scan;

import android.content.Intent;

public interface NFCTagDiscoveredListener {

  /**
   * Receives the raw intent that carries the discovered NFC tag.
   */
  void onNFCTagDiscovered(Intent intent);
}
