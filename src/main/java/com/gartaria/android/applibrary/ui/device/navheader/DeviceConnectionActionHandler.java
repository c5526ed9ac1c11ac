package com.gartaria.android.applibrary.ui.device.navheader;

import android.view.View;

/**
 * Click handlers for the connection and session actions. Each one receives the clicked view.
 */
public interface DeviceConnectionActionHandler {

  void onConnectClick(View v);

  void onDisconnectClick(View v);

  void onLoginClick(View v);

  void onLogoutClick(View v);
}
