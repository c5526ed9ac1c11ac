/*
 * Lets the user check and change whether the connected Tap is linked to a cloud account. A nested
 * ViewModel bound to the layout turns clicks into UIEvent LiveData values, which setupUIEvents
 * observes and sends to the loading, registering or web-app handlers. loadData and the register
 * handler do network and device reads on Dispatchers.IO. Both store the outcome in the
 * shared-preference-backed isCloudRegistered flag and report progress through loading and error. A
 * sign-in dialog appears when the user is known to be logged out, on a 401, or on a
 * CloudLoginRequiredEvent; a successful login runs loadData again.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.getViewModel
import com.androidisland.vita.vita
import com.gartaria.android.applibrary.UIEvent
import com.gartaria.android.applibrary.cloud.CloudUserViewModel
import com.gartaria.android.applibrary.tap.config.TapViewModel
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.CloudLoginRequiredEvent
import com.gartaria.android.communicationapp.app.ui.device.dialog.CloudLoginDialog
import com.gartaria.android.communicationapp.databinding.FragmentDeviceCloudRegisterBinding
import com.gartaria.android.tapcloudplatform.bodyOrThrow
import com.gartaria.android.tapcloudplatform.service.device.LinkToAccountBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows whether the Tap is registered on the cloud and lets the user register it.
 */
class CloudRegisterTapFragment : AbstractDeviceFragment<FragmentDeviceCloudRegisterBinding>() {
  /**
   * Holds only UI state and click relays: each on… method wraps the clicked View in a UIEvent so
   * the fragment reacts once per click.
   */
  class ViewModel : androidx.lifecycle.ViewModel() {
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val error: MutableLiveData<Exception?> = MutableLiveData(null)
    val onRegisterTapClick = MutableLiveData<UIEvent<View>>()
    val onVisitTapCloudWebAppClick = MutableLiveData<UIEvent<View>>()
    val onReloadClick = MutableLiveData<UIEvent<View>>()

    fun onRegisterTap(view: View) {
      onRegisterTapClick.value = UIEvent(view)
    }

    fun onVisitTapCloudWebAppClick(view: View) {
      onVisitTapCloudWebAppClick.value = UIEvent(view)
    }

    fun onReloadClick(view: View) {
      onReloadClick.value = UIEvent(view)
    }
  }

  private var mBinding: FragmentDeviceCloudRegisterBinding? = null

  /**
   * Obtained through vita with a Multiple owner of this fragment instead of viewModels(), unlike
   * cloudRegisterModel below.
   */
  internal val tapViewModel: TapViewModel = vita.with(VitaOwner.Multiple(this)).getViewModel()

  private val cloudUserViewModel: CloudUserViewModel = vita.with(VitaOwner.Multiple(this)).getViewModel()

  internal val cloudRegisterModel: ViewModel by viewModels()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_device_cloud_register, container, false)
    // Without a lifecycle owner the binding would not observe the LiveData the layout reads, so
    // the loading and error views would not update.
    mBinding!!.lifecycleOwner = this
    mBinding!!.tapViewModel = tapViewModel
    mBinding!!.cloudRegisterModel = cloudRegisterModel
    return mBinding!!.root
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupUIEvents()
    loadData()
  }

  override fun onStart() {
    super.onStart()
    // Registration runs only between onStart and onStop, so login-required events reach the
    // fragment only while it is started.
    EventBus.getDefault().register(this)
  }

  override fun onStop() {
    EventBus.getDefault().unregister(this)
    super.onStop()
  }

  private fun loadData(force: Boolean = false, checkLogin: Boolean = true) {
    // Only an explicit false stops here; a null login state falls through and attempts the fetch.
    if (checkLogin && cloudUserViewModel.isLoggedIn.value == false) {
      showCloudSignIn()
      return
    }

    // The cached flag is reused unless forced: with a stored true or false and force = false,
    // nothing is fetched and loading stays unchanged.
    if (force || tapViewModel.isCloudRegistered.readCurrentValue() == null) {
      cloudRegisterModel.error.value = null
      cloudRegisterModel.loading.value = true
      // The inner IO job is a child of lifecycleScope, so it is cancelled with the fragment's
      // lifecycle.
      lifecycleScope.launch {
        launch(Dispatchers.IO) {
          try {
            // The serial number comes from the view model if present, otherwise from a blocking
            // read on the device, which is why this runs on IO.
            val serialNumber = tapViewModel.serialNumber.value ?: device.service.device.getSerialNumber().get(true)
            val response = BaseApplication.tapCloudApi.deviceService.getDevice(serialNumber).execute()
            // Status mapping: 404 stores false, 403 stores true, 401 opens sign-in without
            // touching the flag, and any other code goes through bodyOrThrow before storing true.
            if (response.code() == 404) {
              tapViewModel.isCloudRegistered.updateSharedPreference(false)
            } else if (response.code() == 403) {
              tapViewModel.isCloudRegistered.updateSharedPreference(true)
            } else if(response.code() == 401) {
              withContext(Dispatchers.Main) {
                showCloudSignIn()
              }
            }
            else {
              response.bodyOrThrow()
              tapViewModel.isCloudRegistered.updateSharedPreference(true)
            }
          } catch (e: Exception) {
            cloudRegisterModel.error.postValue(e)
          } finally {
            // postValue is needed because this runs on an IO thread; it clears loading on success,
            // failure and 401 alike.
            cloudRegisterModel.loading.postValue(false)
          }
        }
      }
    }
  }

  private fun setupUIEvents() {
    // The empty observer keeps isCloudRegistered active for the view's lifetime.
    tapViewModel.isCloudRegistered.observe(viewLifecycleOwner, androidx.lifecycle.Observer { })

    cloudRegisterModel.onReloadClick.observe(viewLifecycleOwner, Observer {
      loadData(force = true)
    })

    // Unlike loadData, registering does not reset error first and does not check login state.
    cloudRegisterModel.onRegisterTapClick.observe(viewLifecycleOwner, Observer {
      cloudRegisterModel.loading.value = true
      lifecycleScope.launch(Dispatchers.IO) {
        try {
          val deviceSerialNumber = tapViewModel.serialNumber.value ?: device.service.device.getSerialNumber().get(true)
          // The product key is sent in the link request body together with the serial number in
          // the path call.
          val productKey = tapViewModel.productKey.value ?: device.service.gartaria.getProductKey().get(true)
          val response = BaseApplication.tapCloudApi.deviceService.linkToAccount(
              deviceSerialNumber,
              LinkToAccountBody(productKey = productKey))
              .execute()
          response.bodyOrThrow()
          tapViewModel.isCloudRegistered.updateSharedPreference(true)
        } catch (e: Exception) {
           cloudRegisterModel.error.postValue(e)
        } finally {
           cloudRegisterModel.loading.postValue(false)
        }
      }
    })

    cloudRegisterModel.onVisitTapCloudWebAppClick.observe(viewLifecycleOwner, Observer {
      val intent = BaseApplication.navigator.tapCloudUserWebApp()
      startActivity(intent)
    })
  }

  /**
   * ThreadMode.MAIN lets showCloudSignIn touch the dialog and activity directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onCloudLoginRequired(event: CloudLoginRequiredEvent?) {
    showCloudSignIn()
  }

  private var cloudLoginDialog: CloudLoginDialog? = null

  internal fun showCloudSignIn() {
    // A 401 both posts CloudLoginRequiredEvent and reaches loadData: one dialog for both
    if (cloudLoginDialog?.dialog?.isShowing == true) {
      return
    }
    // The reference is kept so the isShowing check above can detect an open dialog.
    cloudLoginDialog = CloudLoginDialog(requireActivity(), onCloudLoginCallback).also { it.show() }
  }

  private val onCloudLoginCallback = object : CloudLoginDialog.Callback {
    override fun onLoginSuccessful() {
      // checkLogin = false skips the isLoggedIn test; without force, the fetch still runs only if
      // isCloudRegistered has no value yet.
      loadData(checkLogin = false)
    }

    override fun onLoginError(error: Exception) {
      cloudRegisterModel.error.value = error
    }

    override fun onLoginCancel(dialog: DialogInterface) {
      // A cancelled sign-in is reported through error, so the layout shows it like a failed
      // request.
      cloudRegisterModel.error.value = Exception("You must be sign in to register this Tap")
    }

  }

  override fun getPageTitle(): Int {
    return R.string.page_title_tap_cloud_register
  }

  companion object {
    private val TAG = "RegisterTapFragment"
    /**
     * Delegates to the base class helper, which receives the new fragment and device tag; the
     * result is cast back to this type.
     */
    fun newInstance(mDeviceTag: String?): CloudRegisterTapFragment {
      return newInstance(CloudRegisterTapFragment(), mDeviceTag) as CloudRegisterTapFragment
    }
  }
}
