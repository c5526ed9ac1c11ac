package com.gartaria.android.applibrary.ui.device.info;

import android.content.Context;
import android.util.Log;

import com.gartaria.android.applibrary.ui.flexibleadapter.MyFlexibleAdapter;
import com.gartaria.android.applibrary.ui.flexibleadapter.RefreshableItem;

import eu.davidea.flexibleadapter.items.IHeader;

public class DeviceInfoAdapter extends MyFlexibleAdapter {

  private static final String TAG = "DeviceInfoAdapter";

  public DeviceInfoAdapter(Context context) {
    super(context);
  }

  /**
   * Only headers that implement RefreshableItem are refreshed. Disabled or hidden headers are
   * skipped.
   */
  public void refreshAllSections() {
    for(IHeader header : this.getHeaderItems()) {
      if(header instanceof RefreshableItem && header.isEnabled() && !header.isHidden()) {
        Log.d(TAG, "Refreshing item: " + header);
        ((RefreshableItem) header).refresh();
      }
    }
  }
}
