/*
 * Builds the ongoing data-logging notification and rewrites its body from a DataLogInfoModel. The
 * constructor sets up a non-dismissable notification whose stop button sends DataLogService its
 * stop action. setInfo rebuilds the whole multiline text on each call from the app name, the last
 * error, the device link and the packet counters.
 */
package com.gartaria.android.applibrary.services.datalog;

import android.content.Context;
import android.content.Intent;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.services.NotificationBuilder;
import com.gartaria.android.device.device.impl.GartaRiaDevice;

public class DataLogNotificationBuilder extends NotificationBuilder {

    public DataLogNotificationBuilder(Context ctx) {
        super(ctx);
        Intent stop = new Intent(ctx, DataLogService.class);
        stop.setAction("com.gartaria.ics.service.datalog.action.stop");
        // The button's intent carries the same stop action string that DataLogService dispatches
        // to its stop handler; auto-cancel off and ongoing on keep the notification from going
        // away on tap or swipe.
        addIntentAction(android.R.drawable.ic_media_pause, R.string.btn_stop, stop)
                .setMultilineText(ctx.getString(R.string.initialization))
                .setContentTitle(ctx.getString(R.string.notification_title_data_logging))
                .setTicker(ctx.getString(R.string.notification_ticker_data_logging))
                .setAutoCancel(false)
                .setOngoing(true);
        setSmallIcon(R.drawable.ic_notification_datalog);
    }

    public DataLogNotificationBuilder setInfo(DataLogInfoModel info) {
        GartaRiaDevice device = info.getDevice();
        // Text starts empty and each present part is appended. With appName "X", no error, no
        // device, 3 uploaded and 7 remaining, it becomes "X\nUploaded: 3 - Remaining on device:
        // 7".
        String text = "";
        if (info.appName != null) {
            text += info.appName;
        }

        if (info.getLastError() != null) {
            DataLogException exception = info.getLastError();
            int errorCode = exception.getCode();
            // The error code is mapped to a string resource for the readable text, and the raw
            // code is appended after it.
            text += "\n" + context.getString(DataLogErrorCodeMap.getResourceId(errorCode)) + " (error code n°" + errorCode + ")";
            if (exception.cause != null) {
                text += "\n" + exception.cause.getMessage();
            }

        }
        if (device != null) {
            text += "\nDevice is " + device.getConnectionStatus() + " (over " + device.getCurrentProtocol().getType() + ")";
        }

        text += "\nUploaded: " + info.uploaded + " - Remaining on device: " + info.remainingOnDevice;
        // The progress bar is indeterminate, so it animates rather than showing a fraction of
        // remaining packets.
        setMultilineText(text)
                .setOngoing(true)
                .setProgress(info.remainingOnDevice, 1, true);

        return this;
    }


}
