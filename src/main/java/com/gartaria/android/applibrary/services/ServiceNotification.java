/*
 * Owns one service's foreground notification. A builder must be set first. show starts the service
 * in the foreground under the given id and marks the notification as shown. update re-posts the
 * same id only after show. cancel removes it by id and clears the shown flag. show, update and
 * cancel are synchronized on this instance, so they do not interleave with each other. On API 26
 * and later, a low-importance channel is created and set on the builder before every build.
 */
package com.gartaria.android.applibrary.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ServiceNotification {

    private static final String TAG = "ServiceNotification";

    private int notificationId;
    /**
     * Guards update so a notification is never posted before show or after cancel.
     */
    private boolean isShown = false;
    @Nullable
    public NotificationBuilder builder;
    @NonNull
    private Service service;
    @NonNull
    private NotificationManager notificationManager;

    public ServiceNotification(@NonNull Service service, @NonNull NotificationManager notificationManager) {
        this.service = service;
        this.notificationManager = notificationManager;
    }

    public synchronized ServiceNotification show(int notificationId) {
        // The id is stored before the builder check, so a failed show still records it for later
        // update or cancel calls.
        this.notificationId = notificationId;
        if(builder == null) {
            throw new IllegalStateException("Notification builder should be set");
        }
        createChannelIfRequired();
        Notification notification = builder.build();
        // startForeground both posts the notification and ties it to the service's foreground
        // state.
        service.startForeground(this.notificationId, notification);
        isShown = true;
        return this;
    }

    public synchronized ServiceNotification update() {
        if(builder == null) {
            throw new IllegalStateException("Notification builder should be set");
        }
        // Before show, or after cancel, update does nothing and returns.
        if (isShown) {
            createChannelIfRequired();
            notificationManager.notify(notificationId, builder.build());
        }
        return this;
    }

    private void createChannelIfRequired() {
        if(builder == null) {
            throw new IllegalStateException("Notification builder should be set");
        }
        // 1- create NotificationChannel
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "notify_tap_device";
            CharSequence name = "Tap device notifications";
            String description = "Manage GartaRia notifications";
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setDescription(description);

            notificationManager.createNotificationChannel(mChannel);
            // The channel id must be on the builder before build, because channel-less
            // notifications are dropped on API 26 and later.
            builder.setChannelId(CHANNEL_ID);
        }
    }

    public void setBuilder(@Nullable NotificationBuilder builder) {
        this.builder = builder;
    }

    public <T extends NotificationBuilder> T getBuilder() {
        // The cast is unchecked, so the caller picks the subtype; a wrong choice fails with
        // ClassCastException where the result is assigned.
        return (T) builder;
    }

    public synchronized void cancel() {
        isShown = false;
        notificationManager.cancel(notificationId);
    }
}
