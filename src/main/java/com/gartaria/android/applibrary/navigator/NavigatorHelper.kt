/*
 * Opens other apps by package name. openApp checks through PackageManager whether the app is
 * installed, sends users to the app's Play Store page when it is missing, and otherwise starts its
 * launch intent with optional extras. The tap-info overload packs an OpenExternalAppTapInfo into a
 * Bundle and delegates to the Bundle overload.
 */
package com.gartaria.android.applibrary.navigator

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log

object NavigatorHelper {
    private val TAG: String = "NavigatorHelper"

    fun launchPlayStoreWithAppPackage(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // For example, package "com.example.app" yields the details page URL ending in
        // id=com.example.app.
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        context.startActivity(intent)
    }

    fun isAppInstalled(context: Context, packageName: String): Boolean {
        val pm: PackageManager = context.packageManager
        try {
            // Only whether NameNotFoundException is thrown matters here; the returned package info
            // is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    fun isAppEnabled(context: Context, packageName: String): Boolean {
        val pm: PackageManager = context.packageManager
        try {
            val appInfo = pm.getApplicationInfo(packageName, 0)
            // Reflects the enabled flag of the application record; unknown packages count as
            // disabled.
            return appInfo != null && appInfo.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    /**
     * Tap details go out as string extras prefixed "com.gartaria.android.tap"; the protocol extra is
     * left out when protocolType is null, so receivers must treat it as optional.
     */
    fun openApp(context: Context, packageName: String, openTapInfo: OpenExternalAppTapInfo) {
        val bundle = Bundle()
        bundle.putString("com.gartaria.android.tap" + ".serialNumber", openTapInfo.serialNumber)
        bundle.putString("com.gartaria.android.tap" + ".appName", openTapInfo.appName)
        bundle.putString("com.gartaria.android.tap" + ".appPath", openTapInfo.appPath)
        if (openTapInfo.protocolType != null) {
            bundle.putString("com.gartaria.android.tap" + ".device.protocol", openTapInfo.protocolType.toString())
        }
        openApp(context, packageName, bundle)
    }

    fun openApp(context: Context, packageName: String, extras: Bundle?) {
        // A missing app gets the store page instead, and any extras are dropped because nothing is
        // launched.
        if (!isAppInstalled(context, packageName)) {
            launchPlayStoreWithAppPackage(context, packageName)
            return
        }
        // A disabled app is only reported; launching is still attempted
        if (!isAppEnabled(context, packageName)) {
            Log.w(TAG, "App $packageName is not enabled")
        }
        val packageManager: PackageManager = context.packageManager
        // An installed package without a launch intent raises InternalError rather than returning
        // silently.
        val intent = packageManager.getLaunchIntentForPackage(packageName)
            ?: throw InternalError("Launch intent for package $packageName was not found")
        if (extras != null) {
            // Extras are copied onto the launch intent, so the target reads them from its starting
            // Intent.
            intent.putExtras(extras)
        }
        context.startActivity(intent)
    }
}
