package com.gartaria.android.applibrary.ui.device.scan;

/**
 * Package-private marker interface that declares no members.
 */
interface NFCDeviceConnectEvent  {
}
