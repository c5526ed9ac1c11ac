/*
 * Holds the intent actions, extra keys, result actions, notification id and error codes shared by
 * the data-log service and its clients. Every string is built from one base prefix, so senders and
 * receivers only agree if both use these constants rather than literals.
 */
package com.gartaria.android.applibrary.services.datalog;

public class Constants {

    private static final String BASE = "com.gartaria.ics.service.datalog";
    private static final String BASE_ACTION = BASE + ".action";
    private static final String BASE_RESULT = BASE + ".result";
    /**
     * No dot follows this prefix, so extras read like
     * "com.gartaria.ics.service.datalog.extraDeviceTagName".
     */
    private static final String INTENT_EXTRA_PREFIX = BASE + ".extra";

    public interface ACTION {
        String START = BASE_ACTION + ".start";
        String STOP = BASE_ACTION + ".stop";
        String REQUEST_INFO = BASE_ACTION + ".requestinfo";
    }

    public interface INTENT_EXTRA {
        String DEVICE_TAG_NAME = INTENT_EXTRA_PREFIX + "DeviceTagName";
        String IS_EXPLICIT_USER_ACTION = INTENT_EXTRA_PREFIX + "IsExplicitUserAction";
        // Output
        String DATA = INTENT_EXTRA_PREFIX + "RelayInfo";
        String ERROR_CODE = INTENT_EXTRA_PREFIX + "ErrorCode";
        String DEVICE_INFO = INTENT_EXTRA_PREFIX + "DeviceInfo";
    }

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 102;
    }


    /**
     * These are the actions DataLogLiveData registers for.
     */
    public interface RESULT {
        String DATA = BASE_RESULT + ".data";
        String ERROR = BASE_RESULT + ".error";
    }

    /**
     * These ints travel in broadcasts; DataLogErrorCodeMap turns each into a message, and 1 along
     * with any unlisted value falls back to the unknown message.
     */
    public interface ERROR_CODE {
        int UNKNOWN = 1;
        int INVALID_CLOUD_HOST = 3;
        int INVALID_MQTT_CONFIGURATION = 4;
        int CANNOT_CONNECT_TO_DEVICE = 5;
        int INVALID_INTENT_ARGUMENT = 6;
        int CANNOT_GET_NEXT_DATALOG_PACKET = 7;
        int UPLOAD_DATALOG_PACKET_FAILED = 8;
        int DEVICE_DISCONNECTED = 9;
        int UPLOAD_PERIOD_SET_TO_0 = 10;
        int NOT_SUPPORTED = 11;
    }

}
