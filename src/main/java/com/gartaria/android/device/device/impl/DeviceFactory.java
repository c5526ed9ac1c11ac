package com.gartaria.android.device.device.impl;

import android.content.Context;

/**
 * Makes a ready device.
 */
public interface DeviceFactory {
  GartaRiaDevice create(Context context) throws Exception;
}
