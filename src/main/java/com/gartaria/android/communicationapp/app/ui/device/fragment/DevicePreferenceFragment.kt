/*
 * Shows the settings screen for one connected device, built from a preference XML resource.
 * onAttach takes the device from the host activity. This must come before onCreate, which
 * registers an auth-state listener that onDestroy removes again. Every auth change re-runs
 * refreshBindings, which enables, shows or hides entries depending on whether any user or the
 * "admin" user is logged in. Clicks open dialogs or activities. Factory reset and password change
 * run their device calls through OAsync and post progress text back to the UI thread.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment

import android.annotation.TargetApi
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.gartaria.android.applibrary.ui.login.ChangePasswordDialog
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.component.ProgressDialogBuilder
import com.gartaria.android.communicationapp.app.ui.device.DeviceActivity
import com.gartaria.android.communicationapp.app.ui.device.DeviceInstanceProvider
import com.gartaria.android.communicationapp.app.ui.device.DeviceUtility
import com.gartaria.android.device.api.device.auth.DeviceAuth
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.device.util.OAsync
import com.gartaria.android.internal.applibrary.ui.dialog.ConfirmActionDialog

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class DevicePreferenceFragment : PreferenceFragmentCompat(), DeviceFragment {

  /**
   * Log tag, used only when the preferences have to be reset because of a type mismatch.
   */
  private val TAG = "DeviceSettingsPrefFrgmt"

  /**
   * Set in onAttach; reading it any earlier throws UninitializedPropertyAccessException.
   */
  lateinit var tap: GartaRiaDevice

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    refreshBindings()
  }

  /**
   * The framework calls onAttach before onCreate, so tap is already set when onCreate registers
   * the listener.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is DeviceInstanceProvider) {
      tap = context.device
    } else {
      // A host that does not provide the device makes the attach fail outright instead of leaving
      // tap unset.
      throw InternalError("Holding fragement activity must implement DeviceInstanceProvider")
    }
  }


  /**
   * The new state is ignored; refreshBindings reads the current auth state from tap itself.
   */
  private val authStateListener = object : DeviceAuth.AuthStateListener {
    override fun onAuthStateChanged(state: DeviceAuth.AuthState) {
      refreshBindings()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Paired with removeAuthStateListener in onDestroy, so each fragment instance is registered
    // exactly once while it exists.
    tap.addAuthStateListener(authStateListener)
  }

  override fun onDestroy() {
    tap.removeAuthStateListener(authStateListener)
    super.onDestroy()
  }

  override fun getPageTitle(): Int {
    return R.string.page_title_device_settings
  }

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    try {
      setPreferencesFromResource(R.xml.pref_device_settings, rootKey)
    } catch (e: ClassCastException) {
      Log.w(TAG, "Preference types have changed. Resetting preferences.")
      BaseApplication.preference.clear()
      setPreferencesFromResource(R.xml.pref_device_settings, rootKey)
    }

    // findPreference returns null for a key missing from the XML, and that entry then gets no
    // listener. Returning true marks the click as handled.
    findPreference<Preference>(PrefKey.CHANGE_PASSWORD)?.setOnPreferenceClickListener(
      object : Preference.OnPreferenceClickListener {
        override fun onPreferenceClick(preference: Preference): Boolean {
          changePassword()
          return true
        }
      })

    findPreference<Preference>(PrefKey.FACTORY_RESET)?.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
      override fun onPreferenceClick(preference: Preference): Boolean {
        tapFactoryReset()
        return true
      }
    })

    findPreference<Preference>(PrefKey.CONFIGURE_MODULE)?.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
      override fun onPreferenceClick(preference: Preference): Boolean {
        configureModule()
        return true
      }
    })

    findPreference<Preference>(PrefKey.TAP_FIRMWARE_UPDATE)?.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
      override fun onPreferenceClick(preference: Preference): Boolean {
        tapFirmwareUpdate()
        return true
      }
    })

    findPreference<Preference>(PrefKey.TAP_REBOOT)?.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
      override fun onPreferenceClick(preference: Preference): Boolean {
        tapReboot()
        return true
      }
    })

    findPreference<Preference>(PrefKey.TAP_LOGIN)?.setOnPreferenceClickListener(object :
      Preference.OnPreferenceClickListener {
      override fun onPreferenceClick(preference: Preference?): Boolean {
        tapLogin()
        return true
      }

    })
  }

  private fun configureModule() {
    // The module is configured on the configuration explorer page of this device screen
    startActivity(BaseApplication.navigator.device(tap, R.id.nav_device_info).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
  }


  @UiThread
  fun refreshBindings() {
    // The auth listener may fire off the main thread, so the view changes are posted to the UI
    // thread. For example, a plain user sees password change enabled, reset, firmware and reboot
    // hidden, and login shown; an admin sees all three shown and login hidden.
    ThreadUtils.runOnUiThread(Runnable {
      val userLoggedIn = tap.getAuthState().isLoggedIn()
      val isAdmin = tap.getAuthState().isLoggedIn("admin")

      findPreference<Preference>(PrefKey.CHANGE_PASSWORD)?.let {
        // Password change is only disabled when nobody is logged in; it stays visible.
        it.isEnabled = userLoggedIn
      }
      findPreference<Preference>(PrefKey.FACTORY_RESET)?.let {
        it.isVisible = isAdmin
      }
      findPreference<Preference>(PrefKey.TAP_FIRMWARE_UPDATE)?.let {
        it.isVisible = isAdmin
      }
      findPreference<Preference>(PrefKey.TAP_REBOOT)?.let {
        it.isVisible = isAdmin
      }
      findPreference<Preference>(PrefKey.TAP_LOGIN)?.let {
        it.isVisible = !isAdmin
      }
    })
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return super.onOptionsItemSelected(item)
  }

  private fun tapLogin() {
    // Does nothing if the host is not a DeviceActivity.
    if (activity is DeviceActivity) {
      val activity = activity as DeviceActivity
      activity.showLoginDialog()
    }
  }

  private fun tapFactoryReset() {
    // The admin check is repeated at click time, since the auth state can change after the entry
    // was made visible.
    if (!tap.getAuthState().isLoggedIn("admin")) {
      showError(R.string.error_admin_login_required)
      return
    }
    // If the fragment is detached there is no context, and no dialog is shown.
    context?.let {
      val dialog = ConfirmActionDialog(it)
      dialog.setTitle(R.string.dialog_title_confirm_factory_reset)
      dialog.setMessage(R.string.dialog_content_confirm_factory_reset)
      dialog.setOnConfirmAction(R.string.reset, DialogInterface.OnClickListener { _, _ ->
        ProgressDialogBuilder.show(requireContext(), R.string.dialog_title_performing_factory_reset, R.string.dialog_message_factory_reset) {
          dialog ->
          OAsync.run {
            tap.factoryReset();
            activity?.runOnUiThread(Runnable {
              dialog.setMessage("Tap configuration reset done")
            })
            // A failed logout is only printed, so the device is still reread and reconnected.
            try {
              tap.logout().execute();
            } catch (e: Exception) {
              e.printStackTrace()
            }
            DeviceManager.readRequiredInfo(tap);
            // activity?. skips the progress updates if the fragment has been detached while the
            // work runs.
            activity?.runOnUiThread(Runnable {
              dialog.setMessage("Reconnecting...")
            })
            tap.disconnect();
            Thread.sleep(1000);
            tap.connect();
            activity?.runOnUiThread(Runnable {
              dialog.setMessage("Tap configuration reset successful!")
              // The menu is refreshed only after reconnecting, so it reflects the device's new
              // state.
              if (activity is DeviceActivity) {
                (activity as DeviceActivity).refreshMenu()
              }
            })
          }
        }
      })
      dialog.show()
    }
  }

  private fun showError(@StringRes errorMessageRes: Int) {
    context?.let {
      ConfirmActionDialog(it)
        .setDialogTitle(R.string.dialog_title_error)
        .setMessage(errorMessageRes)
        .show()
    }
  }

  /**
   * Needs any logged-in user, not only admin; the dialog is prefilled with the current username.
   */
  private fun changePassword() {
    if (!tap.getAuthState().isLoggedIn()) {
      showError(R.string.error_login_required)
      return
    }
    activity?.let { activity ->
      ChangePasswordDialog(tap.getAuthState().username).setListener(object :
        ChangePasswordDialog.OnLoginClicked {
        override fun onConnectClicked(info: ChangePasswordDialog.FormInfo) {
          ProgressDialogBuilder.show(activity, R.string.dialog_title_changing_password,
            R.string.dialog_message_changing_password) {
            progressDialog ->
            OAsync.run { emitter ->
              tap.changePassword(info.password).successful()

              // The qualified this is needed because plain activity would resolve inside the
              // anonymous listener. The message is posted only after
              // changePassword(...).successful() returns.
              this@DevicePreferenceFragment.activity?.runOnUiThread(Runnable {
                progressDialog.setMessage("Password updated!")
              })

              // Completion is signalled last, after the success message has been posted.
              emitter.onComplete()
            }
          }
        }
      })
        .show(activity.supportFragmentManager, "ChangePasswordTag");
    }
  }

  private fun tapReboot() {
    // requireActivity throws if the fragment is not attached.
    showConfirmRebootDialog(requireActivity(), tap)
  }

  private fun executeReboot() {
    executeTapReboot(requireActivity(), tap)
  }

  private fun tapFirmwareUpdate() {
    // Any logged-in user passes this check, although refreshBindings shows the entry only to
    // admin.
    if (!tap.getAuthState().isLoggedIn()) {
      showError(R.string.error_login_required)
      return
    }

    val navigator = BaseApplication.navigator;
    startActivity(navigator.firmwareUpdate(tap))
  }

  /**
   * Each value must equal an android:key in pref_device_settings for findPreference to find that
   * entry.
   */
  interface PrefKey {
    companion object {
      const val CHANGE_PASSWORD = "key_pref_device_settings_change_password"
      const val REGISTER_MODULE = "key_pref_device_settings_register_module"
      const val FACTORY_RESET = "key_pref_tap_factory_reset"
      const val TAP_FIRMWARE_UPDATE = "key_pref_tap_firmware_update"
      const val CONFIGURE_MODULE = "key_pref_tap_configure"
      const val TAP_REBOOT = "key_pref_tap_reboot";
      const val TAP_LOGIN = "key_preference_user_login";
    }
  }

  fun trySetupDevice(): GartaRiaDevice {
    // Rebuilds the device from the fragment arguments, which newInstance fills under
    // "GartaRiaDeviceTag".
    return DeviceUtility.setupDeviceFromBundle(arguments)
  }

  companion object {
    @JvmStatic
    fun newInstance(tagDevice: String): DevicePreferenceFragment {
      val fragment = DevicePreferenceFragment()
      val args = Bundle()
      // This key is the one the arguments bundle is later read with.
      args.putString("GartaRiaDeviceTag", tagDevice)
      fragment.arguments = args
      return fragment
    }
  }
}
