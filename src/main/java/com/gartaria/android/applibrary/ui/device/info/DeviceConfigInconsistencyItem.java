package com.gartaria.android.applibrary.ui.device.info;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.ui.bindingutil.EditDialog;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * This item contains an header and the state of the config inconsistency detector states.
 */
public class DeviceConfigInconsistencyItem
        extends AbstractFlexibleItem<DeviceConfigInconsistencyItem.MyViewHolder>
        implements ISectionable<DeviceConfigInconsistencyItem.MyViewHolder, IHeader> {

  private static final String TAG = "DeviceInfoAdapter";

  @NonNull
  private final String title;
  @NonNull
  private final String subTitle;

  /**
   * Optional editor opened by the item's button. When it is null, bind clears any click listener
   * on the button.
   */
  @Nullable
  private final EditDialog dialog;

  /**
   * The adapter assigns the section header through setHeader. It stays null until then and is not
   * part of equals or hashCode.
   */
  @Nullable
  private IHeader header;

  public DeviceConfigInconsistencyItem(@NonNull String title, @NonNull String subTitle, @Nullable EditDialog dialog) {
    this.title = title;
    this.subTitle = subTitle;
    this.dialog = dialog;
  }


  @Override
  public int getLayoutRes() {
    return R.layout.item_device_config_inconsistency;
  }

  @Override
  public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
    return new MyViewHolder(view, adapter);
  }





  /**
   * Any exception from dialog.show() is caught and printed, so a failing dialog never escapes the
   * click handler.
   */
  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int i, List<Object> list) {
    holder.mTitle.setText(this.title);
    holder.mSubTitle.setText(subTitle);
    if(this.dialog != null) {
      holder.mParam.setOnClickListener(view -> {
        try {
          this.dialog.show();
        }
        catch(Exception ex) {
          ex.printStackTrace();
        }
      });
    } else {
      holder.mParam.setOnClickListener(null);
    }
  }

  public class MyViewHolder extends FlexibleViewHolder {

    public TextView mTitle;
    public TextView mSubTitle;
    public Button mParam;

    public MyViewHolder(View view, FlexibleAdapter adapter) {
      super(view, adapter);
      mTitle = view.findViewById(R.id.device_config_inconsistency_title);
      mSubTitle = view.findViewById(R.id.device_config_inconsistency_subtitle);
      mParam = view.findViewById(R.id.device_config_inconsistency_edit_button);
    }
  }

  @Override
  public boolean equals(Object o) {
    if(this == o) {
      return true;
    }
    if(o == null || getClass() != o.getClass()) {
      return false;
    }

    DeviceConfigInconsistencyItem that = (DeviceConfigInconsistencyItem) o;

    if(!title.equals(that.title)) {
      return false;
    }
    if(!subTitle.equals(that.subTitle)) {
      return false;
    }
    // Items are equal only when title, subtitle and dialog all match. A null dialog matches only
    // another null dialog.
    return  dialog!= null ? dialog.equals(that.dialog) : that.dialog == null;
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, mixed with the usual 31 multiplier, so equal items
    // always hash alike.
    int result = title.hashCode();
    result = 31 * result + subTitle.hashCode();
    result = 31 * result + (dialog != null ? dialog.hashCode() : 0);
    return result;
  }

  @Override
  public IHeader getHeader() {
    return this.header;
  }

  @Override
  public void setHeader(IHeader iHeader) {
    this.header = iHeader;
  }
}
