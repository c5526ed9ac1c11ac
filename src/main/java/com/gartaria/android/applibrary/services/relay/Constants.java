/*
 * Builds the intent action names from a shared prefix, so START becomes
 * "com.gartaria.ics.service.action.start". It also holds the extra keys, the broadcast key and the
 * notification id that RelayService, its controller and its notification builder share.
 * RelayService handles only START, STOP and INFO and logs any other action as unknown.
 */
package com.gartaria.android.applibrary.services.relay;

public class Constants {
    private static final String BASE = "com.gartaria.ics.service";
    private static final String BASE_ACTION = BASE + ".action";
    private static final String BASE_RESULT = BASE + ".result";

    public interface ACTION {
        String MAIN   = BASE_ACTION + ".main";
        String START  = BASE_ACTION + ".start";
        String PLAY   = BASE_ACTION + ".play";
        String INFO   = BASE_ACTION + ".info";
        String PAUSE  = BASE_ACTION + ".pause";
        String NEXT   = BASE_ACTION + ".next";
        String STOP   = BASE_ACTION + ".stop";
    }

    public interface INTENT_EXTRA {
        String DISCONNECT_DEVICE   = "DisconnectDevice";
        String DEVICE_INFO = "DeviceInfo";
        String RELAY_INFO = "RelayInfo";
        String ERROR_CODE = "RelayError";
        String DEVICE_TAG = "DeviceTag";
    }

    public interface RESULT {
        String DATA   = BASE_RESULT + ".command";
        String ERROR = ".error";
    }

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 101;
    }
}
