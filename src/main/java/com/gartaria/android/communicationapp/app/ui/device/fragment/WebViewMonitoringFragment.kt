/*
 * Loads a web app into a web view for a device screen, exposes the device client to the page's
 * JavaScript through a bridge object, and tracks load progress in an observable model bound to the
 * layout. onCreateView builds the binding and model, onViewCreated finds the web view, and onStart
 * configures it and then picks a load path. A network URL first runs an internet check that may
 * offer mobile data or fall back to the cache, while any other path is loaded directly. The nested
 * web view client turns failures of the target path into a model error, marks the app loaded when
 * a page finishes cleanly, and sends navigation outside the target app to an external viewer.
 * onStop removes the JavaScript interfaces and cancels the pending check, so each onStart sets
 * them up again.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.DataBindingUtil

import com.gartaria.android.communication.client.impl.protocol.ComProtocol
import com.gartaria.android.communication.client.impl.protocol.ConnectionState
import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communicationapp.BR
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.BaseApplication
import com.gartaria.android.communicationapp.app.utility.OnBackPressedListener
import com.gartaria.android.communicationapp.app.utility.PermissionHelper
import com.gartaria.android.communicationapp.databinding.FragmentWebviewBinding
import com.gartaria.android.core.util.NetworkUtility
import com.gartaria.android.device.webapp.GartaRiaWebView
import com.gartaria.android.device.webapp.clientapi.WebViewComProtocolAdapter
import com.gartaria.android.device.webapp.exception.InvalidConfigAppException
import com.gartaria.android.internal.applibrary.ui.dialog.ConfirmActionDialog

import java.util.Collections
import java.util.HashMap

import kotlin.jvm.JvmStatic

class WebViewMonitoringFragment : AbstractDeviceFragment<FragmentWebviewBinding>(),
        ComProtocol.OnConnectionStatusChangeListener,
        OnBackPressedListener {
  /**
   * Created in onCreateView; every non-null assertion on it elsewhere assumes onCreateView has
   * already run.
   */
  private var mBindingModel: BindingModel? = null

  private var listNotif: HashMap<String, Boolean> = HashMap()

  /**
   * Whether this is a network URL decides the remote or local load path. Replaced from the
   * fragment arguments in onCreate and by the change-URL dialog.
   */
  private var targetApplicationPath: String = DEFAULT_CONTENT_URL
  /**
   * Kept from onCreateOptionsMenu so refreshMenu can toggle items; while it is null, refreshMenu
   * does nothing.
   */
  private var menu: Menu? = null

  /**
   * Built in createWebview from the device client and registered under
   * DEVICE_COM_PROTCOL_ADAPTER_API_NAME.
   */
  private var mComProtocolAdapter: WebViewComProtocolAdapter? = null
  var mWebView: GartaRiaWebView? = null

  /**
   * While non-null, loadRemoteTargetApplication skips a new internet check and loads at once. It
   * is cleared in onStop and in retryLoadTargetApp.
   */
  var configureWebViewTask: NetworkUtility.InternetCheck? = null

  override fun onCreate(
    savedInstanceState: Bundle?
  ) {
    super.onCreate(savedInstanceState);
    val args: Bundle? = arguments
    if (args != null) {
      // A missing bundle, key or null value all leave the default path, so newInstance(null, tag)
      // opens the default URL.
      targetApplicationPath = args.getString(ARG_CONTENT_URL) ?: DEFAULT_CONTENT_URL
    }
    // The menu is offered only when the action bar stays visible, because onResume hides the bar
    // when hideActionBar is true.
    if (!this.hideActionBar()) {
      this.setHasOptionsMenu(true)
    }
  }

  override fun onResume() {
    super.onResume()
    if (hideActionBar()) {
      (activity as AppCompatActivity).supportActionBar!!.hide()
    }
    // Flushes pending bindings so the views show the model's current state before focus is
    // decided.
    binding!!.executePendingBindings()
    if (mBindingModel!!.isAppLoaded) {
      mWebView!!.requestFocus()
    }
    startMonitoring();
  }


  /**
   * True when no preference store exists; otherwise the stored value, which defaults to true, so
   * an unset preference hides the bar.
   */
  private fun hideActionBar(): Boolean {
    return BaseApplication.preference == null || BaseApplication.preference!!
      .getBoolean(
        R.string.key_preference_category_device_hide_nav_bar_monitoring,
        true
      );
  }

  override fun onStart() {
    super.onStart()
    // createWebview must run first: it installs the client, settings and bridge that loading
    // depends on, and it throws if onViewCreated found no web view.
    createWebview();
    loadTargetApplication()
  }

  /**
   * Marks loading, then starts an asynchronous internet check. Its callback sets the cache mode,
   * and either asks the user about mobile data or loads the app.
   */
  fun loadRemoteTargetApplication() {
    mBindingModel!!.isLoading = true
    if (configureWebViewTask == null) {
      configureWebViewTask = NetworkUtility.internetCheck { hasNetwork ->
        if (context == null) {
          // The fragment was detached before the check finished; nothing is loaded and isLoading
          // stays true.
          return@internetCheck;
        }
        // Check network availability
        // if no available then ask to use only mobile data
        val webView = mWebView!!;
        val context = context!!;
        val webSettings = webView.settings;
        // Decided on each check: with the user setting on, cached copies are used before the
        // network; otherwise the network is always used.
        if (BaseApplication.userSettings.webViewCache.getValue()) {
          webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
          Log.w(TAG, "Cache is disabled for WebView")
          webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // Example: no network and a WIFI device protocol opens the dialog. No network with any
        // other protocol type, or a null protocol (the elvis yields null), loads straight away.
        if (!hasNetwork && (device.protocol?.type ?: null) == HostProtocol.WIFI) {
          ConfirmActionDialog(context)
            .setOnConfirmAction("Try using mobile data",
              DialogInterface.OnClickListener { dialogInterface, i ->
                val activity = activity!!;
                // Subscribe order is next, error, complete: each grant is logged, a refusal falls
                // back to cache-only loading, and completion switches to mobile data before
                // loading.
                PermissionHelper.requestMissingPermissions(activity, REQUEST_NETWORK_STATE,
                  Manifest.permission.CHANGE_NETWORK_STATE)
                  .subscribe({
                    Log.d(TAG, "Permission $it granted")
                  }, {
                    Log.e(TAG, "Cannot have permission", it)
                    loadLocalApplicationFromCache()

                  }, {
                    NetworkUtility.useMobileData(context)
                    loadLocalApplication()
                  })
              })
            .setOnNegativeAction(R.string.ignore, { dialogInterface: DialogInterface, i: Int ->
              loadLocalApplicationFromCache();
            }).apply {
            setTitle(R.string.no_network_access)
            setMessage(R.string.load_remote_app_with_mobile_data)
          }.show();
        } else {
          loadLocalApplication()
        }
      };
    } else {
      // A check already created since the last onStop or retry is not repeated; the load keeps
      // whatever cache mode the web view has.
      Log.i(TAG, "Loading application: " + targetApplicationPath);
      loadLocalApplication();
    }

  }

  fun loadLocalApplicationFromCache() {
    val webView = mWebView!!;
    val webSettings = webView.settings;
    Log.w(TAG, "User does not have internet connection. Trying to load from cache")
    // Cache-only mode serves stored copies without touching the network. The mode stays on the web
    // view until a later check or reload sets another.
    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
    loadLocalApplication();
  }

  fun loadLocalApplication() {
    // An empty path, for example from the change-URL dialog, becomes a model error instead of a
    // load.
    if (targetApplicationPath.length == 0) {
      mBindingModel!!.isLoading = false
      mBindingModel!!.loadTargetAppError =
        InvalidConfigAppException("application path is empty")
    } else {
      // Switching isLoading from false to true also clears isAppLoaded and any previous error
      // through the model's setter.
      mBindingModel!!.isLoading = true;
      val webView = mWebView!!;
      webView.loadTargetApp(targetApplicationPath)
    }
  }

  fun loadTargetApplication() {
    if (isRemoteApplication()) {
      loadRemoteTargetApplication();
    } else {
      loadLocalApplication();
    }
  }

  private fun isRemoteApplication(): Boolean {
    // True only for http and https URLs; file paths and other schemes take the local path.
    return URLUtil.isNetworkUrl(targetApplicationPath);
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false)
    mBindingModel = BindingModel();
    // Bound views follow the model's loading, error and loaded properties from here on.
    binding!!.setModel(mBindingModel)
    return binding!!.root
  }

  private fun cannotLoadTargetApp(reason: String) {
    // A non-null error also switches isLoading off through the setter, so the view moves from the
    // spinner to the error state.
    mBindingModel!!.loadTargetAppError =
      CannotLoadTargetAppException(reason, targetApplicationPath);
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Null if the layout lacks this id, which makes createWebview throw in onStart.
    mWebView = view.findViewById<GartaRiaWebView>(R.id.gartaria_web_view)
  }

  /** Class to handle error on the WebView  */
  inner class MyWebViewClient : WebViewClient() {
    override fun onReceivedSslError(
      view: WebView?,
      handler: SslErrorHandler?,
      error: SslError?
    ) {
      // Installed by createWebview. After the default handling, the primary error code becomes a
      // readable toast; unlisted codes get a generic message.
      super.onReceivedSslError(view, handler, error)
      Log.e("Ssl Error:", "" + handler + " error: " + error)
      if (error != null) {
        val msg: String? = when(error.primaryError) {
          SslError.SSL_EXPIRED -> "The certificate has expired."
          SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
          SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
          SslError.SSL_UNTRUSTED ->  "The certificate authority is not trusted."
          else -> "SSL Certificate error."
        }
        Log.e(TAG, "SSL error explained: " + msg)
        showError("Ssl Error: " + msg)
      }
    }

    private fun onReceivedErrorAdapter(failingUrl: String) {
      if (failingUrl == targetApplicationPath ||
        (!targetApplicationPath.endsWith("/") &&
          failingUrl == "${targetApplicationPath}/") ||
        (failingUrl.startsWith("file://") &&
          failingUrl == "file://${targetApplicationPath}")
      ) {
        cannotLoadTargetApp("cannot resolve url")
      } else {
        Log.e(TAG, "Cannot load resource: " + failingUrl)
      }
    }

    /**
     * Older callback form; it feeds the same target check as the request-based form.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
      Log.w(TAG, "onReceivedError api < Build.VERSION_CODES.M $failingUrl")
      super.onReceivedError(view, errorCode, description, failingUrl)
      onReceivedErrorAdapter(failingUrl)
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onReceivedError(
      view: WebView,
      request: WebResourceRequest,
      error: WebResourceError
    ) {
      Log.w(
        TAG,
        "onReceivedError api >= Build.VERSION_CODES.M ${request.url} error $error (error code: ${error.errorCode})"
      )
      // Applies the same target check to the request URL, whatever the error type.
      onReceivedErrorAdapter(request.url.toString())
    }

    /**
     * Fires on any HTTP error status. A 404 for the target path fails the app, while a 404 for an
     * image is only logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedHttpError(
      view: WebView,
      request: WebResourceRequest,
      errorResponse: WebResourceResponse
    ) {
      Log.w(TAG, "onReceivedHttpError content ${request.url} error $errorResponse")
      onReceivedErrorAdapter(request.url.toString())
    }

    private fun isWithinTargetApp(url: String): Boolean {
      val uri = Uri.parse(url)
      if (!isRemoteApplication()) {
        return uri.scheme == "file"
      }
      val target = Uri.parse(targetApplicationPath)
      return uri.scheme == target.scheme && uri.host == target.host && uri.port == target.port
    }

    /**
     * A page outside the target app opens in the browser, away from the device bridge.
     */
    private fun openOutsideTargetApp(url: String): Boolean {
      // Returning false lets the web view load the URL itself.
      if (isWithinTargetApp(url)) {
        return false
      }
      try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
      } catch (e: ActivityNotFoundException) {
        Log.w(TAG, "No app to open $url", e)
      }
      // The URL counts as handled even if no activity could open it, so the web view never
      // navigates there.
      return true
    }

    /**
     * This form has no frame information, so every URL gets the main-frame rule.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      return openOutsideTargetApp(url)
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
      // A frame from outside the target app is not loaded
      if (!request.isForMainFrame) {
        // Returning true cancels an outside subframe without opening any viewer.
        return !isWithinTargetApp(request.url.toString())
      }
      return openOutsideTargetApp(request.url.toString())
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
      super.onPageStarted(view, url, favicon)
      Log.d(TAG, "onPageStarted $url")
    }

    override fun onPageFinished(view: WebView, url: String) {
      super.onPageFinished(view, url)
      Log.d(TAG, "onPageFinished $url")
      val model = mBindingModel!!;
      // A recorded error keeps the error state; otherwise the setter also clears isLoading.
      if (model.loadTargetAppError == null) {
        model.isAppLoaded = true;
      }
    }

    override fun onLoadResource(view: WebView, url: String) {
      super.onLoadResource(view, url)
      Log.d(TAG, "onLoadResource $url")
    }
  }

  /**
   * Throws IllegalStateException when the web view is missing. JavaScript, DOM storage and file
   * access are enabled so local targets run, universal access from file URLs is turned off on
   * Jelly Bean and later, and the bridge becomes callable from page scripts.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private fun createWebview(
  ) {
    mWebView
      ?.let { webView ->
        GartaRiaWebView.configure(webView);
        webView.webViewClient = MyWebViewClient()
        val webSettings = webView.settings;
        webSettings.javaScriptEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.setAppCachePath(requireContext().cacheDir.path)
        // 1024 * 1024 * 100 = 104,857,600 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 100) // 100Mb
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Requires the base class to have a device bound. A new adapter is made on each onStart
        // because onStop removes the interface.
        mComProtocolAdapter = WebViewComProtocolAdapter(device!!.client)
        webView.addJavascriptInterface(mComProtocolAdapter!!, DEVICE_COM_PROTCOL_ADAPTER_API_NAME)
      } ?: throw IllegalStateException("Cannot retrofit webview as it's null");
  }


  companion object {
    /**
     * Kept to 23 characters, the tag length limit Log enforces on older Android releases.
     */
    const val TAG = "WebviewMonitoringFragme"
    private const val DEFAULT_CONTENT_URL = "https://www.company.example";

    /**
     * Request code handed to the permission helper for CHANGE_NETWORK_STATE.
     */
    const val REQUEST_NETWORK_STATE = 1;
    private const val ARG_CONTENT_URL: String = "arg_gartaria_app_url"
    private const val DEVICE_COM_PROTCOL_ADAPTER_API_NAME = "WebViewDeviceComAdapter"
    /**
     * Load the given url
     *
     * @param appUrl The url to open on webView
     * @return new instance of [WebViewMonitoringFragment]
     */
    @JvmStatic
    fun newInstance(
      appUrl: String?,
      mDeviceTag: String
    ): WebViewMonitoringFragment {
      // Puts the device tag and URL into the arguments, where onCreate reads the URL.
      val fragment = WebViewMonitoringFragment()
      val bundle = AbstractDeviceFragment.createBundle(mDeviceTag)
      bundle.putString(ARG_CONTENT_URL, appUrl)
      fragment.setArguments(bundle)
      return fragment
    }

    private const val ARGS_DISABLE_ON_NOTIFY_API: String = "on_notify_api"

    /**
     * Load the given url
     *
     * @param appUrl The url to open on webView
     * @return new instance of [WebViewMonitoringFragment]
     */
    @JvmStatic
    fun newInstance(appUrl: String?, mDeviceTag: String, disableOnNotifyApi: Boolean): WebViewMonitoringFragment {
      // Same as the two-argument factory, but also stores the flag under
      // ARGS_DISABLE_ON_NOTIFY_API.
      val fragment = WebViewMonitoringFragment()
      val bundle = AbstractDeviceFragment.createBundle(mDeviceTag)
      bundle.putString(ARG_CONTENT_URL, appUrl)
      bundle.putBoolean(ARGS_DISABLE_ON_NOTIFY_API, disableOnNotifyApi)
      fragment.setArguments(bundle)
      return fragment
    }
  }


  /**
   * Removed from the web view in onStop together with the bridge.
   */
  private val ASYN_ON_NOTIFY_API_NAME = "GartaRia"
  override fun onPause() {
    super.onPause()
    // Returns the menu to the stopped state, showing the start item.
    stopMonitoring()
  }

  override fun onStop() {
    Log.i(TAG, "onStop")
    // Interfaces are detached on every stop; the next onStart registers the bridge again.
    mWebView?.let { webView ->
      webView.removeJavascriptInterface(ASYN_ON_NOTIFY_API_NAME);
      webView.removeJavascriptInterface(DEVICE_COM_PROTCOL_ADAPTER_API_NAME)
    }
    // Cancelling keeps the check callback from loading after the stop; clearing the field makes
    // the next remote load run a fresh check.
    if (configureWebViewTask?.isCancelled == false) {
      configureWebViewTask?.cancel(true);
    }
    configureWebViewTask = null;
    (activity as AppCompatActivity).supportActionBar!!.show()
    // The action bar is shown again, having possibly been hidden in onResume.
    super.onStop()
  }

  override fun onDestroy() {
    // Releases the web view; it must not be used after this.
    mWebView?.destroy();
    super.onDestroy()
  }


  override fun onConnectionStatusChange(
    newState: ConnectionState,
    oldState: ConnectionState?
  ) {
    // Loads again once the device connects, unless the app has already loaded.
    if (newState == ConnectionState.CONNECTED &&  !mBindingModel!!.isAppLoaded) {
      loadTargetApplication();
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.menu_topbar_monitoring, menu);
    this.menu = menu;
    // Starts in the monitoring state: stop item visible, start item hidden.
    refreshMenu(true);
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.action_change_url -> {
        showDialogChangeUrl();
      }
      R.id.action_reload -> {
        reloadTargetApplication()
      }
      R.id.action_start_monitoring -> {
        startMonitoring()
      }
      R.id.action_stop_monitoring -> {
        stopMonitoring()
      }
    }
    // Handled items still fall through to the superclass result.
    return super.onOptionsItemSelected(item)
  }

  private fun reloadTargetApplication() {
    // Clears the cache, including disk files, and forces network loading before the reload. For a
    // remote target, the internet check then sets the cache mode again from the user setting.
    stopMonitoring()
    mWebView!!.let {
      it.clearCache(true);
      it.settings.cacheMode = WebSettings.LOAD_NO_CACHE;
    }
    loadTargetApplication();
  }

  private fun showDialogChangeUrl() {
    val alert: AlertDialog.Builder = AlertDialog.Builder(context!!)
    alert.setTitle(R.string.dialog_title_change_target_app)

    // Set an EditText view to get user input
    val input = EditText(context!!)
    // Multi-line text so long URLs stay readable while being edited.
    input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    input.setText(targetApplicationPath);
    alert.setView(input);

    alert.setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
      override fun onClick(dialog: DialogInterface?, whichButton: Int) {
        // The text is taken as typed: an empty value gives a model error, and isRemoteApplication
        // re-evaluates the new value.
        targetApplicationPath = input.text.toString()
        reloadTargetApplication();
        if (dialog != null) {
          dialog.dismiss()
        }
      }
    })

    alert.setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
      override fun onClick(dialog: DialogInterface?, whichButton: Int) {
        if (dialog != null) {
          dialog.cancel()
        }
      }
    })
    alert.show();
  }

  private fun startMonitoring() {
    refreshMenu(true)
  }

  private fun notifParam(): Int {
    listNotif = HashMap()

    return Collections.frequency(listNotif.values, true);
  }

  private fun refreshMenu(
    started: Boolean
  ) {
    // Missing menu or items are skipped; started=true shows stop and hides start.
    menu?.let {
      it.findItem(R.id.action_start_monitoring)?.let { it.setVisible(!started) }
      it.findItem(R.id.action_stop_monitoring)?.let {
        it.setVisible(started)
      }
    }
  }

  private inner class CannotLoadTargetAppException(reason: String, path : String)
    : Exception("Cannot load application $path: $reason")

  override fun onBackPressed(): Boolean {
    val webView = mWebView!!;
    /**
     * Returns false after stepping back in the web history, and true only when there is no
     * history.
     */
    if (webView.canGoBack()) {
      webView.goBack()
      return false
    } else {
      return true
    }
  }

  private fun stopMonitoring() {
    refreshMenu(false)
  }

  fun showError(message: String) {
    // Long toast built from the fragment's current context.
    android.widget.Toast.makeText(context, message, Toast.LENGTH_LONG).show();
  }

  /**
   * Binding model
   *
   */
  inner class BindingModel : BaseObservable() {

    /**
     * The three properties link: isLoading=true clears the loaded flag and the error, a non-null
     * error clears isLoading, and isAppLoaded=true clears the error and isLoading. Each setter
     * changes and notifies only on a real change, which ends the chain of setters calling each
     * other.
     */
    @get:Bindable
    var isLoading = true
      set(loading) {
        if (field != loading) {
          field = loading
          if (loading) {
            isAppLoaded = false
            loadTargetAppError = null
          }
          notifyPropertyChanged(BR.loading)
        }
      }

    @get:Bindable
    var loadTargetAppError: Exception? = null
      set(error) {
        if (field != error) {
          field = error
          if (error != null) {
            isLoading = false
          }
          notifyPropertyChanged(
            BR.loadTargetAppError
          )
        }
      }

    @get:Bindable
    var isAppLoaded = false
      set(isLoaded) {
        if (isLoaded != field) {
          field = isLoaded;
          if (isLoaded) {
            loadTargetAppError = null;
            isLoading = false;
          }
          notifyPropertyChanged(BR.appLoaded)
        }
      }

    fun retryLoadTargetApp() {
      // Clearing the task makes a remote target go through a fresh internet check.
      configureWebViewTask = null
      loadTargetApplication();
    }
  }

  /**
   * Title resource shown for this page by the hosting screen.
   */
  override fun getPageTitle(): Int = R.string.page_title_monitoring
}
