package com.gartaria.android.applibrary.ui.deviceadapter;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.device.scanner.impl.protocol.ServiceScanner;

public class ServiceDeviceAdapter extends ScannedDeviceAdapter {

  private final ServiceScanner.ScanResult scanResult;

  public ServiceDeviceAdapter(ServiceScanner.ScanResult scanResult) {
    super(new ViewAdapter() {
      @Override
      public String getTitle() {
        return scanResult.getTitle();
      }

      @Override
      public String getSubTitle() {
        return scanResult.getSubTitle();
      }

      @Override
      public int getIcon() {
        // Zero means the scan result has no icon, so a fallback drawable is used.
        if(scanResult.getIcon() != 0) {
          return scanResult.getIcon();
        }
        return R.drawable.ic_do_not_disturb_black_24dp;
      }
    });
    this.scanResult = scanResult;
  }

  /**
   * True only for the same instance, so every other item counts as distinct.
   */
  @Override
  public boolean equals(Object o) {
    // only identity equality for service
    return this == o;
  }

  @Override
  public void createProtocol(ICreateProtocolFactoryCallback callback) {
    try {
      // The factory comes ready-made from the scan result. Throwables from fetching it or from the
      // success callback go to the error callback.
      callback.onProtocolFactoryCreated(scanResult.getProtcolFactory());
    }
    catch(Throwable e) {
      callback.onProtocolFactoryCreateError(e);
    }
  }
}
