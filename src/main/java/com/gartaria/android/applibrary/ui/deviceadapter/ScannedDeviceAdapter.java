package com.gartaria.android.applibrary.ui.deviceadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gartaria.android.applibrary.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Base item whose title, subtitle and icon come from a ViewAdapter and are read again on every
 * bind.
 */
public abstract class ScannedDeviceAdapter
    extends AbstractScanDeviceAdapter<ScannedDeviceAdapter.MyViewHolder, ScannedDeviceAdapter.ViewAdapter> {

  private static final String TAG = "ScannedDeviceAdapter";
  @NonNull
  private ViewAdapter viewAdapter;

  @Override
  public int getLayoutRes() {
    return R.layout.item_scanned_device;
  }

  @Override
  public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
    return new MyViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int position, List<Object> payloads) {
    holder.mName.setText(this.viewAdapter.getTitle());
    holder.mAddress.setText(this.viewAdapter.getSubTitle());
    holder.mIcon.setImageResource(this.viewAdapter.getIcon());
  }

  public ScannedDeviceAdapter(@NonNull ViewAdapter viewAdapter) {
    this.viewAdapter = viewAdapter;
  }

  /**
   * Swapping the ViewAdapter changes the shown content only at the next bind.
   */
  @Override
  public void setData(@NonNull ViewAdapter viewAdapter) {
    this.viewAdapter = viewAdapter;
  }

  @Override
  @NonNull
  public ViewAdapter getData() {
    return viewAdapter;
  }

  /**
   * Subclass holders extend this one. Any layout used with it must contain the device_name,
   * device_address and iv_icon views.
   */
  public static class MyViewHolder extends FlexibleViewHolder {

    public TextView mName;
    public TextView mAddress;
    public ImageView mIcon;

    public MyViewHolder(View view, FlexibleAdapter adapter) {
      super(view, adapter);
      mName = view.findViewById(R.id.device_name);
      mAddress = view.findViewById(R.id.device_address);
      mIcon = view.findViewById(R.id.iv_icon);
    }
  }

  public interface ViewAdapter {

    String getTitle();

    String getSubTitle();

    /**
     * A drawable resource id, passed directly to setImageResource.
     */
    int getIcon();
  }
}
