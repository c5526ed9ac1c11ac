package com.gartaria.android.applibrary.services.datalog;

import android.content.Context;
import android.content.Intent;

import com.gartaria.android.core.util.ServiceHelper;

/**
 * The type Data log service controller.
 */
public class DataLogServiceController {

    private static final String TAG = "ServiceController";
    private final Context mContext;

    /**
     * Instantiates a new Data log service controller.
     *
     * @param context the context
     */
    public DataLogServiceController(Context context) {
        this.mContext = context;
    }

    /**
     * Explicit user start.
     *
     * @param deviceTagName the device tag name
     */
    public void explicitUserStart(String deviceTagName) {
        Intent intent = createIntent("com.gartaria.ics.service.datalog.action.start");
        intent.putExtra("com.gartaria.ics.service.datalog.extraDeviceTagName", deviceTagName);
        intent.putExtra("com.gartaria.ics.service.datalog.extraIsExplicitUserAction", true);
        mContext.startService(intent);
    }

    /**
     * Start.
     *
     * @param deviceTagName the device tag name
     */
    public void start(String deviceTagName) {
        Intent intent = createIntent("com.gartaria.ics.service.datalog.action.start");
        intent.putExtra("com.gartaria.ics.service.datalog.extraDeviceTagName", deviceTagName);
        mContext.startService(intent);
    }

    /**
     * Stop.
     */
    public void stop() {
        Intent intent = createIntent("com.gartaria.ics.service.datalog.action.stop");
        mContext.stopService(intent);
    }

    /**
     * Create intent intent.
     *
     * @param action the action
     * @return the intent
     */
    protected Intent createIntent(String action) {
        Intent intent = new Intent(mContext, DataLogService.class);
        intent.setAction(action);
        return intent;
    }

    /**
     * Request info boolean.
     *
     * @return the boolean
     */
    public boolean requestInfo() {
        boolean isRunning = ServiceHelper.isServiceRunning(mContext, DataLogService.class);
        if (isRunning) {
            Intent intent = createIntent("com.gartaria.ics.service.datalog.action.requestinfo");
            mContext.startService(intent);
        }
        return isRunning;
    }
}
