package com.gartaria.android.device.scanner.impl.protocol;

import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.communication.client.impl.testing.MockProtocolFactory;
import com.gartaria.android.device.api.device.scanner.IDeviceScanner;
import com.gartaria.android.device.api.device.scanner.IOnDeviceDiscovered;

/**
 * Finds the TAPs that the app serves itself rather than a radio: the simulated TAP of the MOCK
 * transport. Each start reports it once.
 */
public class ServiceScanner implements IDeviceScanner<ServiceScanner.ScanResult> {

  private IOnDeviceDiscovered<ScanResult> onDeviceDiscovered;

  @Override
  public void setOnDeviceDiscoveredCallback(IOnDeviceDiscovered<ScanResult> onDeviceDiscovered) {
    this.onDeviceDiscovered = onDeviceDiscovered;
  }

  @Override
  public void start() {
    if (onDeviceDiscovered != null) {
      onDeviceDiscovered.onDeviceDiscovered(new ScanResult("Simulated TAP", "MOCK", 0, new MockProtocolFactory()));
    }
  }

  @Override
  public void stop() {
  }

  /**
   * A TAP offered by a service, with the factory that connects to it. An icon of 0 means none.
   */
  public static class ScanResult {
    private final String title;
    private final String subTitle;
    private final int icon;
    private final ProtocolFactory<?> protocolFactory;

    public ScanResult(String title, String subTitle, int icon, ProtocolFactory<?> protocolFactory) {
      this.title = title;
      this.subTitle = subTitle;
      this.icon = icon;
      this.protocolFactory = protocolFactory;
    }

    public String getTitle() {
      return title;
    }

    public String getSubTitle() {
      return subTitle;
    }

    public int getIcon() {
      return icon;
    }

    public ProtocolFactory<?> getProtcolFactory() {
      return protocolFactory;
    }
  }
}
