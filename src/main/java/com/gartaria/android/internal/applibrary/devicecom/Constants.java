/*
 * Names the strings shared between DeviceComService and its callers: ACTION values are the intent
 * actions the service dispatches on, RESULT values are the actions of the intents it broadcasts
 * back, and INTENT_EXTRA values are the extra keys those intents carry.
 */
package com.gartaria.android.internal.applibrary.devicecom;

/**
 * Constants used by the {@link DeviceComService}
 */
public class Constants {

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 102;
    }

    public interface INTENT_EXTRA {
        String PAYLOAD = "payload";
        String DEVICE_TAG = "DeviceTag";
        String DEVICE_INFO = "DeviceInfo";
        String NEW_CONNECTION_STATE = "NewConnectionState";
        String OLD_CONNECTION_STATE = "OldConnectionState";
        String DEVICE_COMMAND = "DeviceCommand";
        /**
         * The constant's name and its value differ; intents carry the key "CommandResult".
         */
        String RESPONSE_MESSAGE = "CommandResult";
        String REQUEST_ID = "RequestId";
    }

    public interface ACTION {
        /**
         * DeviceComService matches these by exact string in a switch, so an intent with any other
         * action is ignored.
         */
        String COMMAND = "com.gartaria.ics.androidsdk.service.devicecom.action.command";
        String CONNECT = "com.gartaria.ics.androidsdk.service.devicecom.action.connect";
        String DISCONNECT = "com.gartaria.ics.androidsdk.service.devicecom.action.disconnect";
    }


    public interface RESULT {
        String CONNECT = "com.gartaria.ics.androidsdk.service.devicecom.result.connect";
        String DISCONNECT = "com.gartaria.ics.androidsdk.service.devicecom.result.disconnect";
        String COMMAND = "com.gartaria.ics.androidsdk.service.devicecom.result.command";
        /**
         * Sent with NEW_CONNECTION_STATE and OLD_CONNECTION_STATE string extras rather than a
         * PAYLOAD parcelable.
         */
        String CONNECTION_STATE = "com.gartaria.ics.androidsdk.service.devicecom.result.connectionstate";
        String ERROR = "com.gartaria.ics.androidsdk.service.devicecom.result.error";
    }

}
