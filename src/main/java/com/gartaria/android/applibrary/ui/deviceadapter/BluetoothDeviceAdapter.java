package com.gartaria.android.applibrary.ui.deviceadapter;

import android.view.View;
import android.widget.TextView;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory;
import com.gartaria.android.communication.protocol.ble.BLEProtocolFactory;
import com.gartaria.android.communication.protocol.ble.scanner.BLEScanner;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

/**
 * Item for a BLE scan result that shows the device name, address and signal strength.
 */
public class BluetoothDeviceAdapter extends AbstractScanDeviceAdapter<BluetoothDeviceAdapter.MyViewHolder, BLEScanner.BLEScanData> {

  private static final String TAG = "BluetoothDeviceAdapter";
  private BLEScanner.BLEScanData bluetoothDevice;

  @Override
  public int getLayoutRes() {
    return R.layout.item_scanned_device_bluetooth;
  }

  @Override
  public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
    return new MyViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int position, List<Object> payloads) {
    holder.mName.setText(this.bluetoothDevice.getDevice().getName());
    holder.mAddress.setText(this.bluetoothDevice.getDevice().getAddress());
    holder.mIcon.setImageResource(R.drawable.ic_bluetooth_24dp);
    // RSSI is shown with a dBm suffix, for example -67 becomes "-67 dBm".
    holder.mRssi.setText(String.valueOf(this.bluetoothDevice.getRssi()) + " dBm");

  }

  public BluetoothDeviceAdapter(final BLEScanner.BLEScanData bluetoothDevice) {
    this.bluetoothDevice = bluetoothDevice;
  }

  @Override
  public void createProtocol(ICreateProtocolFactoryCallback callback) {
    try {
      // The factory is built from the device address alone. Any throwable, including one from the
      // success callback, goes to the error callback and is not rethrown.
      ProtocolFactory<?> protocolFactory = new BLEProtocolFactory(this.bluetoothDevice.getDevice().getAddress());
      callback.onProtocolFactoryCreated(protocolFactory);
    }
    catch(Throwable e) {
      callback.onProtocolFactoryCreateError(e);
    }
  }

  @Override
  public void setData(BLEScanner.BLEScanData bluetoothDevice) {
    // Changes what the next bind shows and what equals and hashCode compare.
    this.bluetoothDevice = bluetoothDevice;
  }

  @Override
  public BLEScanner.BLEScanData getData() {
    return bluetoothDevice;
  }

  @Override
  public boolean equals(Object o) {
    if(this == o) {
      return true;
    }
    if(o == null || getClass() != o.getClass()) {
      return false;
    }

    BluetoothDeviceAdapter that = (BluetoothDeviceAdapter) o;

    // Equal exactly when the scan data are equal. Null data equals only null data.
    return bluetoothDevice != null ? bluetoothDevice.equals(that.bluetoothDevice) : that.bluetoothDevice == null;
  }

  @Override
  public int hashCode() {
    return bluetoothDevice != null ? bluetoothDevice.hashCode() : 0;
  }

  /**
   * Adds the RSSI view to the base holder's views, so this layout must also provide device_name,
   * device_address and iv_icon.
   */
  public class MyViewHolder extends ScannedDeviceAdapter.MyViewHolder {

    public TextView mRssi;

    public MyViewHolder(View view, FlexibleAdapter adapter) {
      super(view, adapter);
      mRssi = (TextView) view.findViewById(R.id.device_bluetooth_rssi);
    }
  }
}
