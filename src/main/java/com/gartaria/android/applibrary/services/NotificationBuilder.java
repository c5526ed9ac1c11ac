/*
 * Extends NotificationCompat.Builder with shortcuts that take resource ids and Intents and build
 * the PendingIntents. Each method returns this, so calls can be chained the way the base builder's
 * can.
 */
package com.gartaria.android.applibrary.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

public class NotificationBuilder extends NotificationCompat.Builder {
    public final Context context;

    public NotificationBuilder(Context context) {
        super(context);
        this.context = context;
    }

    public NotificationBuilder addIntentAction(int icon, int title, Intent intent) {
        // Every action uses request code 0 with FLAG_CANCEL_CURRENT, so an earlier PendingIntent
        // that matches the same intent is cancelled and replaced.
        addAction(icon, title, PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        return this;
    }

    public NotificationBuilder setContentIntent(Intent intent) {
        // FLAG_UPDATE_CURRENT keeps a matching PendingIntent but replaces its extras with this
        // intent's extras.
        super.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        return this;
    }

    public NotificationBuilder setMultilineText(String text) {
        // BigTextStyle shows the whole text when the notification is expanded, and setContentText
        // gives the one-line collapsed form.
        setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        setContentText(text);
        return this;
    }

    public NotificationBuilder addAction(int icon, int title, PendingIntent intent) {
        // title is a string resource id, resolved through the base builder's mContext.
        super.addAction(icon, mContext.getString(title), intent);
        return this;
    }

    public NotificationBuilder setTicker(int resId) {
        super.setTicker(mContext.getText(resId));
        return this;
    }
}
