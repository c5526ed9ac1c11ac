/*
 * Sets up the whole process in onCreate: crash reporting, the navigator, the device manager,
 * preferences, service notification factories and the cloud client. These are stored in companion
 * fields that the rest of the app reads statically. Those lateinit fields are usable only after
 * onCreate, and the factories read navigator and userSettings when invoked. The class also
 * observes the process lifecycle to keep isAppBackgrounded current.
 */
package com.gartaria.android.communicationapp.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.androidisland.vita.startVita
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.gartaria.android.applibrary.account.AccountHelper
import com.gartaria.android.applibrary.services.datalog.DataLogNotificationBuilder
import com.gartaria.android.applibrary.services.datalog.DataLogService
import com.gartaria.android.applibrary.services.relay.RelayNotificationBuilder
import com.gartaria.android.applibrary.services.relay.RelayService
import com.gartaria.android.applibrary.services.relay.RelayServiceController
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.app.routing.Navigator
import com.gartaria.android.device.device.impl.factory.NFCIntentDeviceFactory
import com.gartaria.android.device.device.impl.manager.DeviceManager
import com.gartaria.android.tapcloudplatform.TapCloud
import com.gartaria.android.tapcloudplatform.TapCloudConfig
import com.gartaria.android.tapcloudplatform.service.auth.SharedPreferenceTokenRepository
import com.gartaria.android.tapcloudplatform.service.auth.SharedPreferenceUserRepository
import com.gartaria.android.tapcloudplatform.service.auth.TokenAuthenticator
import com.gartaria.android.tapcloudplatform.service.auth.TokenRepository
import io.fabric.sdk.android.Fabric
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class BaseApplication : MultiDexApplication(), LifecycleObserver {

    companion object {
        const val TAG = "BaseApplication"

        /**
         * Name of the private SharedPreferences file that holds cloud tokens, kept separate from
         * the default preferences used for settings.
         */
        const val TOKEN_SHARED_PREFERENCE_KEY = "com.gartaria.android.cloud.tokenrepository"
        /**
         * Set by the process lifecycle callbacks below, and false until the first ON_STOP.
         */
        var isAppBackgrounded = false
        lateinit var navigator: Navigator

        /**
         * Assigned only in onCreate from DeviceManager's default instance, and the private setter
         * stops other code from replacing it.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var deviceManager: DeviceManager
            private set

        //===============================================================================
        // Settings
        //===============================================================================
        @SuppressLint("StaticFieldLeak")
        lateinit var preference: AppPreference
        @SuppressLint("StaticFieldLeak")
        lateinit var userSettings: UserSettings

        lateinit var tapCloudApi: TapCloud

        /**
         * This factory is configured with user preferences
         */
        @JvmStatic
        fun createNFCIntentDeviceFactor(intent: Intent?): NFCIntentDeviceFactory {
            // Reads three user settings at call time, so a changed preference applies to the next
            // factory created.
            return NFCIntentDeviceFactory(
                intent,
                userSettings.autoChangeProtocolOnConnect(),
                userSettings.performNfcPairing(),
                userSettings.enableEncryptionWithNfc(),
                true
            )
        }

        /**
         * Static so callers other than onTerminate can run the same shutdown: relay services are
         * stopped through stopAll, then the device manager is cleared.
         */
        fun beforeTerminate(context: Context?) {
            RelayServiceController(context).stopAll(context)
            if (deviceManager != null) {
                deviceManager.clear()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Crash reporting is initialised first so that failures later in onCreate are reported,
        // and the core is explicitly enabled.
        Fabric.with(this, Crashlytics.Builder().core(CrashlyticsCore.Builder().disabled(false).build()).build())
        val app = applicationContext
        Log.i(TAG, "Creating application...")
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        AccountHelper.init(app)
        navigator = Navigator(app)
        deviceManager = DeviceManager.getDefaultInstance()
        // With readAgain false, XML defaults are written only on the first run, so values the user
        // changed survive later starts.
        PreferenceManager.setDefaultValues(this, R.xml.pref_general, false)
        PreferenceManager.setDefaultValues(this, R.xml.pref_device, false)
        // userSettings wraps this object, so preference must be assigned before it.
        preference = AppPreference(applicationContext, PreferenceManager.getDefaultSharedPreferences(app))
        userSettings = UserSettings(preference)

        // Runs when RelayService builds its notification, and tapping it opens the relay screen
        // for that device. A null device tag throws NullPointerException here.
        RelayService.setNotificationBuilderFactory { context, device ->
            val builder =
                RelayNotificationBuilder(context, device)
            val intent = navigator.deviceRelay(device.tag!!)
            // NEW_TASK is required to start an activity from a non-activity context, and
            // CLEAR_TASK replaces any existing task so the tap opens on a fresh stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            builder.setContentIntent(intent)
            Log.d(TAG, "RelayService Notification builder created with open intent: $intent")
            builder
        }
        // Same pattern for data logging, keyed by the tag the service passes, and a null tag
        // throws here as well.
        DataLogService.setNotificationBuilderFactory { context, deviceTag ->
            val builder =
                DataLogNotificationBuilder(context)
            val intent = navigator.deviceDataLogging(deviceTag!!)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            builder.setContentIntent(intent)
            Log.d(TAG, "DataLogService Notification builder created with open intent: $intent")
            builder
        }
        //===============================================================================
        // Cloud
        //===============================================================================
        // The system property tapcloud.url points both at another server (the cloud stand-in for the tests and the start).
        val cloudUrl: String? = System.getProperty("tapcloud.url")
        // If tapcloud.url is set, the API and firmware-update base URLs both use that one value;
        // otherwise each falls back to its own default.
        val config = TapCloudConfig(
            cloudUrl ?: "https://api.cloud.example/",
            cloudUrl ?: "https://api.firmware-update.example/"
        )
        val sharedPreferences: SharedPreferences =
            this.getSharedPreferences(TOKEN_SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE)
        val tokenRepository: TokenRepository =
            SharedPreferenceTokenRepository(sharedPreferences)
        val userRepository: SharedPreferenceUserRepository =
            SharedPreferenceUserRepository.fromContext(this)
        // When the authenticator reports that user credentials are required, the response is
        // posted on the default EventBus so any subscriber can react.
        val authCallback: TokenAuthenticator.Callback = object : TokenAuthenticator.Callback {
            override fun onUserCredentialsRequired(response: Response) {
                EventBus.getDefault().post(CloudLoginRequiredEvent(response))
            }
        }
        tapCloudApi = TapCloud(config, tokenRepository, userRepository, authCallback)
        //===============================================================================
        // Extension
        //===============================================================================
        startVita()
        // Registers for process-wide lifecycle events, so the two callbacks below track all
        // activities together rather than any single one.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP shortly after the last activity stops, not on
     * configuration changes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        Log.d(TAG, "onAppBackgrounded")
        isAppBackgrounded = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        Log.d(TAG, "onAppForegrounded")
        isAppBackgrounded = false
    }

    /**
     * Android calls onTerminate only in emulated process environments, not on production devices.
     */
    override fun onTerminate() {
        Log.i(TAG, "Terminating application...")
        beforeTerminate(applicationContext)
        super.onTerminate()
    }
}
