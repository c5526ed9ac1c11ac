/*
 * LiveData that follows the data-log service through broadcasts while it has active observers.
 * onActive registers a receiver for the result actions and asks the service for its current info.
 * When that request returns false, it posts a not-running model instead. The receiver posts each
 * DataLogInfoModel that arrives, and onInactive unregisters the receiver, so this pairing must
 * stay balanced.
 */
package com.gartaria.android.applibrary.services.datalog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.MutableLiveData;

public class DataLogLiveData extends MutableLiveData<DataLogInfoModel> {

    private Context context;

    public DataLogLiveData(Context context) {
        this.context = context;
    }

    private BroadcastReceiver relayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without extras cannot carry a model, so they are skipped.
            if (intent.getExtras() == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // ERROR results are registered in the filter but have no case here, so they are
            // received and ignored.
            switch (action) {
                case Constants.RESULT.DATA: {
                    DataLogInfoModel dataLogInfoModel = intent.getParcelableExtra(Constants.INTENT_EXTRA.DATA);
                    postValue(dataLogInfoModel);
                }
                break;
            }
        }
    };

    @Override
    protected void onActive() {
        super.onActive();
        IntentFilter filter = new IntentFilter(Constants.RESULT.DATA);
        filter.addAction(Constants.RESULT.ERROR);
        // Registered before requestInfo, so a reply sent right away is not missed.
        context.registerReceiver(relayReceiver, filter);
        DataLogServiceController dataLogServiceController = new DataLogServiceController(context);
        boolean ret = dataLogServiceController.requestInfo();
        if (!ret) {
            // When the request returns false, observers get a STOPPED model with zero counts
            // instead of waiting for a broadcast.
            postValue(DataLogInfoModel.NotRunning());
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        context.unregisterReceiver(relayReceiver);
    }
}
