/*
 * Base for services that post a foreground notification and report results by broadcast. onCreate
 * fetches the system NotificationManager and wraps it in a ServiceNotification for subclasses to
 * use. The broadcast helpers pack a Parcelable or an int error code under a caller-given extra key
 * and send the intent as an ordered broadcast.
 */
package com.gartaria.android.applibrary.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

public abstract class BaseService extends Service {
    protected ServiceNotification serviceNotification;
    protected NotificationManager notificationManager;

    @Override
    @CallSuper
    public void onCreate() {
        super.onCreate();
        // Subclasses must call super.onCreate before they touch notificationManager or
        // serviceNotification, because both are null until this runs.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        serviceNotification = new ServiceNotification(this, notificationManager);
    }

    public void broadcastIntent(Intent intent) {
        // An ordered broadcast with a null permission reaches receivers one at a time in priority
        // order, and any receiver may read it.
        sendOrderedBroadcast(intent, null);
    }

    public <T extends Parcelable> void broadcastValue(String intentName, String intentExtra, T value) {
        Intent intent = new Intent();
        intent.setAction(intentName);
        Bundle bundle = new Bundle();
        bundle.putParcelable(intentExtra, value);
        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, null);
    }

    public <T extends Parcelable> void broadcastErrorCode(String intentName, String intentExtra, int errorCode) {
        Intent intent = new Intent();
        intent.setAction(intentName);
        Bundle bundle = new Bundle();
        // The code travels as a plain int extra under the caller's key, not as a Parcelable.
        bundle.putInt(intentExtra, errorCode);
        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, null);
    }

}
