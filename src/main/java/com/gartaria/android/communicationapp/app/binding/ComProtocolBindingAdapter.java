/*
 * Exposes a ProtocolInfo to data binding layouts as bindable type, description, last error,
 * connection state and a set flag. An instance either wraps a given ProtocolInfo or builds a new
 * one from a ComProtocol's state at the moment setComProtocol is called, so later protocol changes
 * show only after another call. Getters tolerate a missing info by returning an empty string or
 * null, so layouts can bind before any data arrives.
 */
package com.gartaria.android.communicationapp.app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ConnectionState;
import com.gartaria.android.communication.client.impl.protocol.ProtocolInfo;
import com.gartaria.android.device.device.impl.ui.UIUtil;

public class ComProtocolBindingAdapter extends BaseObservable {

  private ProtocolInfo info;

  public ComProtocolBindingAdapter() {
  }

  public ComProtocolBindingAdapter(ProtocolInfo info) {
    this.info = info;
  }

  static public ComProtocolBindingAdapter fromInfo(ProtocolInfo info) {
    return new ComProtocolBindingAdapter(info);
  }

  static public ComProtocolBindingAdapter fromProtocol(ComProtocol protocol) {
    ComProtocolBindingAdapter adapter = new ComProtocolBindingAdapter();
    adapter.setComProtocol(protocol);
    return adapter;
  }

  /**
   * Fills a fresh ProtocolInfo from the protocol's current status, type, description and last
   * error, then notifyChange refreshes every bound property at once.
   */
  public void setComProtocol(@NonNull ComProtocol usedComProtocol) {
    this.info = new ProtocolInfo();
    this.info.state = usedComProtocol.getConnectionStatus();
    this.info.type = usedComProtocol.getType();
    this.info.description = UIUtil.protocolToDescription(usedComProtocol);
    this.info.lastError = usedComProtocol.getLastError();
    notifyChange();
  }

  @Bindable
  public String getType() {
    if (info != null) {
      return info.type != null ? info.type.toString() : "";
    }
    return "";
  }

  /**
   * Returns the description, which can still be null when info is set but has no description.
   */
  @Bindable
  public String getUrl() {
    if (info != null) {
      return info.description;
    }
    return "";
  }

  @Bindable
  @Nullable
  public String getLastError() {
    if (info != null && info.lastError != null) {
      return info.lastError.toString();
    }
    return null;
  }

  @Bindable
  public ConnectionState getConnectionState() {
    if (info != null) {
      return info.state;
    }
    return null;
  }

  /**
   * True once any info has been assigned, so layouts can tell an empty adapter from one with data.
   */
  @Bindable
  public boolean getIsSet() {
    return info != null;
  }

  /**
   * Only the listed property ids are refreshed here, whereas setComProtocol refreshes all of them.
   */
  public void setInfo(ProtocolInfo info) {
    this.info = info;
    // generated data binding property ids
    notifyPropertyChanged(45);
    notifyPropertyChanged(22);
    notifyPropertyChanged(26);
    notifyPropertyChanged(41);
  }
}
