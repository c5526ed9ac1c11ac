/*
 * Builds the Intents the app uses to reach its own screens, two web pages and the system Wi-Fi
 * settings. Device screens are addressed by a device tag string and a start fragment id, both
 * carried as extras under the RouteParam keys. The GartaRiaDevice overloads take the tag from the
 * device, and the relay and data-logging helpers fix the fragment id. Each method only returns an
 * Intent, so the caller is responsible for starting it.
 */
package com.gartaria.android.communicationapp.app.routing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.gartaria.android.applibrary.tap.config.TapViewModel
import com.gartaria.android.applibrary.ui.device.scan.ScanDeviceFragment
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.ui.device.DeviceActivity
import com.gartaria.android.communicationapp.app.ui.device.FirmwareUpdateActivity
import com.gartaria.android.communicationapp.app.ui.main.MainActivity
import com.gartaria.android.communicationapp.app.ui.scan.MyScanActivity
import com.gartaria.android.device.device.impl.GartaRiaDevice

class Navigator constructor(private val appContext: Context) {
  /**
   * These are the extra keys the Intents are written with, and any reader must use the same
   * strings.
   */
  object RouteParam {
    const val DEVICE_TAG = "GartaRiaDeviceTag"
    const val CONNECTION_INFO_KEY = "GartaRiaConnectionInfo"
    const val START_FRAGMENT_ID = "StartFragmentId"
  }

  var tapViewModel: TapViewModel? = null

  fun home(): Intent {
    return Intent(appContext, MainActivity::class.java)
  }

  /**
   * device(gartaRiaDevice) without a fragment passes -1 as fragmentId.
   */
  fun device(tagName: String, fragmentId: Int): Intent {
    return Intent(appContext, DeviceActivity::class.java).apply {
      putExtra(RouteParam.DEVICE_TAG, tagName)
      putExtra(RouteParam.START_FRAGMENT_ID, fragmentId)
    }
  }

  fun deviceRelay(tagName: String): Intent {
    return device(tagName, R.id.nav_device_relay)
  }

  fun deviceDataLogging(tagName: String) : Intent {
    return device(tagName, R.id.nav_device_data_logging)
  }

  fun device(gartaRiaDevice: GartaRiaDevice): Intent {
    // tag!! throws a NullPointerException if the device has no tag.
    return device(gartaRiaDevice.tag!!, -1)
  }

  fun device(gartaRiaDevice: GartaRiaDevice, fragmentId: Int): Intent {
    return device(gartaRiaDevice.tag!!, fragmentId)
  }

  fun signUp(): Intent {
    return Intent(Intent.ACTION_VIEW, Uri.parse("https://app.gartaria.com/cloud/visitor/signup"))
  }

  fun scan() : Intent {
    return Intent(appContext, MyScanActivity::class.java).apply {
      val options = ScanDeviceFragment.BundleOptions.createWithAllScanners()
      // The user setting is read when scan() is called and stored in the bundle at that moment.
      options.switchProtocolOnNfcTap = BaseApplication.userSettings.autoChangeProtocolOnConnect()
      putExtras(options.toBundle())
    }
  }

  fun relay() : Intent  {
    return Intent(appContext, MainActivity::class.java).apply {
      putExtra(RouteParam.START_FRAGMENT_ID, R.menu.menu_relay)
    }
  }

  fun wifiSettings(): Intent {
    return Intent().apply {
      // The Intent names no component, so the system resolves which settings screen opens.
      action = Settings.ACTION_WIFI_SETTINGS
    }
  }

  fun tapCloudUserWebApp(): Intent {
    return Intent(Intent.ACTION_VIEW, Uri.parse("https://app.gartaria.com/cloud/user/devices"))
  }

  fun firmwareUpdate(tap: GartaRiaDevice): Intent {
    return Intent(appContext, FirmwareUpdateActivity::class.java).apply {
      // Unlike device(), tap.tag is passed here without !!, so the extra can be null.
      putExtra(RouteParam.DEVICE_TAG, tap.tag)
    }
  }
}
