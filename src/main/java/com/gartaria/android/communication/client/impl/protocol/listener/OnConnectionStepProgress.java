package com.gartaria.android.communication.client.impl.protocol.listener;

/**
 * Reports each step of a connection in progress; payload is null unless the step carries one.
 */
public interface OnConnectionStepProgress {

    void onStepProgress(int stepCode, Object payload);
}
