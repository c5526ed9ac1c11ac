/*
 * Fills the relay service's foreground notification. init sets a stop button, the ticker, a title
 * holding the device's app name, the ongoing flag and the icon. setInfo rewrites the multi-line
 * text from a RelayServiceInfoModel each time the service's observer receives the model. Through
 * NotificationBuilderFactory an app can supply its own subclass.
 */
package com.gartaria.android.applibrary.services.relay;

import android.content.Context;
import android.content.Intent;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.applibrary.services.NotificationBuilder;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.relay.RelayServiceInfoModel;

public class RelayNotificationBuilder extends NotificationBuilder {

    /**
     * Set on RelayService through setNotificationBuilderFactory; when it is absent, the service
     * builds this class directly.
     */
    public interface NotificationBuilderFactory {
        RelayNotificationBuilder create(Context context, GartaRiaDevice device);
    }

    public RelayNotificationBuilder(Context context, GartaRiaDevice device) {
        super(context);
        init(device);
    }

    public RelayNotificationBuilder init(GartaRiaDevice device) {
        // The button's intent reaches RelayService.onStartCommand with ACTION.STOP, which runs
        // cleanStop and ends the service.
        Intent pauseIntent = new Intent(context, RelayService.class);
        pauseIntent.setAction(Constants.ACTION.STOP);
        addIntentAction(android.R.drawable.ic_media_pause, R.string.btn_stop, pauseIntent)
        .setTicker(R.string.notification_relay_ticker)
        .setContentTitle(context.getString(R.string.notification_relay_content_title, device.getAppName()))
        .setOngoing(true);
        setSmallIcon(R.drawable.ic_notification_relay);
        return this;
    }

    public RelayNotificationBuilder setInfo(RelayServiceInfoModel info) {
        // The text starts with the state. An Error line appears only when there is a last error,
        // and a Device line and a Remote line appear only when their infos exist. The frame
        // counters always come last.
        String progress = "Relay is " + info.state;
        if (info.getLastError() != null) {
            progress += "\nError: " + context.getString(RelayServiceErrorCodeMap.getResourceId(info.getLastError().getCode()));
        }
        if (info.targetInfo != null) {
            progress += "\nDevice " + info.targetInfo.state + " (over " + info.targetInfo.type + ")";
        }
        if (info.sourceInfo != null) {
            progress += "\nRemote " + info.sourceInfo.state + " (over " + info.sourceInfo.type + ")";
        }
        progress += "\nFrame received: " + info.getCommandReceivedByRelayCount() + " - Frame sent to device: " + info.getCommandSentToTargetCount();
        setMultilineText(progress);
        return this;
    }

}
