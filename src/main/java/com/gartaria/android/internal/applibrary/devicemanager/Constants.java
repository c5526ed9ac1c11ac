/*
 * Constants for the device manager service: the intent actions DeviceManagerService switches on, a
 * foreground notification id, and event action names for device creation, removal, connection
 * state and protocol changes.
 */
package com.gartaria.android.internal.applibrary.devicemanager;

public class Constants {
    public interface ACTION {
        String START = "com.gartaria.ics.androidsdk.service.devicemanager.action.start";
        String STOP = "com.gartaria.ics.androidsdk.service.devicemanager.action.stop";
    }

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 103;
    }

    public interface EVENT {
        interface DEVICE {
            String CREATED = "com.gartaria.ics.androidsdk.service.devicemanager.event.devicecreated";
            String REMOVED = "com.gartaria.ics.androidsdk.service.devicemanager.event.deviceremoved";
            /**
             * Split across two literals; the concatenation yields one continuous action string
             * with no separator added.
             */
            String CONNECTION_STATE_CHANGED = "com.gartaria.ics.androidsdk.service.devicemanager.event" +
                    ".connectionstatechange";
            String PROTOCOL_CHANGED = "com.gartaria.ics.androidsdk.service.devicemanager.event.protocolchanged";
        }
    }

    public interface INTENT_EXTRA {

    }

    public interface RESULT {

    }
}
