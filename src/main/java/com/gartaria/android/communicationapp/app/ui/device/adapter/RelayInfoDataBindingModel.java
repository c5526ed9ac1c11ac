/*
 * Bindable holder for a relay URL: setUrl notifies observers, getURI parses the stored string, and
 * onUpdateWithPhoneIp fills the URL with the phone's network IP address.
 */
package com.gartaria.android.communicationapp.app.ui.device.adapter;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.gartaria.android.core.util.NetworkUtility;

import java.net.URI;
import java.net.URISyntaxException;

public class RelayInfoDataBindingModel extends BaseObservable {
  public String url;

  public URI getURI() throws URISyntaxException {
    return URI.create(url);
  }

  @Bindable
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
    notifyPropertyChanged(26);
  }

  public void onUpdateWithPhoneIp() {
    String ip = null;
    try {
      // On failure the stack trace is printed, ip stays null, and the URL keeps its previous
      // value.
      ip = NetworkUtility.getIpAddressFromNetwork(true);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if(ip != null) {
      setUrl(ip);
    }
  }
}
