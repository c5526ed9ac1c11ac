/*
 * Shows a connection state as text whose colour depends on the state, and exposes it to data
 * binding as the connectionState attribute. The binding adapter passes each bound value to the
 * instance setter. The setter maps null to DISCONNECTED, writes the enum's string form and picks
 * one of three colour resources.
 */
package com.gartaria.android.applibrary.ui.protocol;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.communication.client.impl.protocol.ConnectionState;

public class ConnectionStateTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ConnectionStateTextView(Context context) {
        super(context);
    }

    public ConnectionStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectionStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Binding adapter for connectionState; requireAll = false lets layouts bind the state without
     * the AttrChanged listener. The listener is accepted but not used, since the view never edits
     * the state itself.
     */
    @BindingAdapter(
            value = {"connectionState", "connectionStateAttrChanged"},
            requireAll = false
    )
    public static void setConnectionState(ConnectionStateTextView textView, @Nullable ConnectionState state, InverseBindingListener inverseBindingListener) {
        textView.setConnectionState(state);
    }



    public void setConnectionState(@Nullable ConnectionState state) {
        // A null state, such as an unset binding, is shown as DISCONNECTED with the disconnected
        // colour.
        if (state == null) {
            state = ConnectionState.DISCONNECTED;
        }
        setText(state.toString());
        switch (state) {
            // CONNECTING falls through to DISCONNECTING, so both share one colour.
            case CONNECTING:
            case DISCONNECTING:
                setTextColor(this.getResources()
                        .getColor(R.color.GartaRia_ComProtocol_connecting_disconnecting) );
                break;
            case CONNECTED:
                setTextColor(this.getResources()
                        .getColor(R.color.GartaRia_ComProtocol_connected) );
                break;
            case DISCONNECTED:
                setTextColor(this.getResources()
                        .getColor(R.color.GartaRia_ComProtocol_disconnected) );
                break;
        }
    }


}
