/*
 * Android service driven by started intents whose action selects the START or STOP handler; it
 * cannot be bound.
 */
package com.gartaria.android.internal.applibrary.devicemanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

public class DeviceManagerService extends Service {

    private static final String TAG = "DeviceManagerService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Received command from intent " + intent);
        try {
            // A null intent or action makes the string switch throw NullPointerException, which
            // the catch below logs; an unknown action matches no case and does nothing.
            switch (intent.getAction()) {
                case Constants.ACTION.START:
                    onStart(intent);
                    break;
                case Constants.ACTION.STOP:
                    onStop(intent);
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception while performing request: ", e);
        }
        // Asks the system to restart the service and redeliver the last intent if the process is
        // killed while it is started.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onStop(Intent intent) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is reached only through started
        // intents.
        return null;
    }

    public void onStart(Intent intent) {
    }
}
