/*
 * Maps a data-log error code from Constants.ERROR_CODE to a string resource id for user-facing
 * messages, taking the resources from the com.gartaria.ics.deviceapi package's R class.
 */
package com.gartaria.android.applibrary.services.datalog;

import com.gartaria.ics.deviceapi.R;

public class DataLogErrorCodeMap {


    public static int getResourceId(int errorCode) {
        switch (errorCode) {
            case Constants.ERROR_CODE.CANNOT_CONNECT_TO_DEVICE:
                return R.string.datalog_error_cannot_connect_to_device;
            case Constants.ERROR_CODE.CANNOT_GET_NEXT_DATALOG_PACKET:
                return R.string.datalog_error_get_datalog_command_failed;
            case Constants.ERROR_CODE.DEVICE_DISCONNECTED:
                return R.string.datalog_error_device_disconnected;
            case Constants.ERROR_CODE.INVALID_CLOUD_HOST:
                return R.string.datalog_error_invalid_cloud_host;
            case Constants.ERROR_CODE.INVALID_INTENT_ARGUMENT:
                // An invalid intent argument is shown to the user as a generic internal error, not
                // a specific message.
                return R.string.datalog_error_internal_error;
            case Constants.ERROR_CODE.INVALID_MQTT_CONFIGURATION:
                return R.string.datalog_error_invalid_mqtt_configuration;
            case Constants.ERROR_CODE.UPLOAD_DATALOG_PACKET_FAILED:
                return R.string.datalog_error_cannot_upload_packet;
            case Constants.ERROR_CODE.UPLOAD_PERIOD_SET_TO_0:
                return R.string.datalog_error_upload_period_set_to_0;
            case Constants.ERROR_CODE.NOT_SUPPORTED:
                return R.string.datalog_error_not_supported;
            default:
                // UNKNOWN (1) and any code without its own case, for example 2 or 42, land here.
                return R.string.datalog_error_unkown;
        }
    }
}
