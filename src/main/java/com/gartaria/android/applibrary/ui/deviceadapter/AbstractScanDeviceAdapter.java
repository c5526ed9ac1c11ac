package com.gartaria.android.applibrary.ui.deviceadapter;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * List item for a scanned device that can build the protocol factory used to connect to it.
 */
public abstract class AbstractScanDeviceAdapter<T extends RecyclerView.ViewHolder, DataType>
    extends AbstractFlexibleItem<T> {

  public abstract void createProtocol(ICreateProtocolFactoryCallback callback);

  public abstract void setData(DataType data);

  public abstract DataType getData();
}
