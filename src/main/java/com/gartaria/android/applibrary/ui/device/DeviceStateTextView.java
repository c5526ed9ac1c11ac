/*
 * Text view that shows a localized label for the connection state passed to setConnectionState.
 */
package com.gartaria.android.applibrary.ui.device;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.communication.client.impl.protocol.ConnectionState;

/**
 * A text view that displays a connection state.
 */
public class DeviceStateTextView extends TextView {


    public DeviceStateTextView(Context context) {
        super(context);
    }

    public DeviceStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceStateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Maps the four known states to their strings, for example CONNECTED sets
     * device_state_connected. The state must not be null, since switching on a null enum throws
     * NullPointerException.
     */
    public void setConnectionState(ConnectionState state) {
        switch (state) {
            case CONNECTING:
                setText(R.string.device_state_connecting);
                break;
            case CONNECTED:
                setText(R.string.device_state_connected);
                break;
            case DISCONNECTED:
                setText(R.string.device_state_disconnected);
                break;
            case DISCONNECTING:
                setText(R.string.device_state_disconnecting);
                break;
            // Any other state leaves the current text unchanged.
            default:
        }
    }
}
