/*
 * Spinner whose choices are the string forms of a set of HostProtocol values, and which turns the
 * selected string back into a HostProtocol. setAvailableProtocols must run first, because
 * getPosition and getSelectedItem both read the adapter it installs. The conversion back relies on
 * HostProtocol.valueOf accepting what toString produced.
 */
package com.gartaria.android.applibrary.ui.protocol;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.communication.client.impl.protocol.HostProtocol;

import java.util.Collection;

public class SelectProtocolTypeSpinner extends AppCompatSpinner {

    /**
     * Labels last given to the adapter; null until setAvailableProtocols runs.
     */
    @Nullable
    private CharSequence[] choices;

    public SelectProtocolTypeSpinner(Context context) {
        super(context);
    }

    public SelectProtocolTypeSpinner(Context context, int mode) {
        super(context, mode);
    }

    public SelectProtocolTypeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectProtocolTypeSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectProtocolTypeSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public SelectProtocolTypeSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, defStyleRes, popupTheme);
    }

    public void setAvailableProtocols(Collection<HostProtocol> protocols){
        choices = SelectProtocolFragment.convertProtocolsToCharSequence(protocols);

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(
                                    getContext(),
                                    R.layout.support_simple_spinner_dropdown_item,
                                    choices);
        // The drop-down list uses the platform layout while the closed spinner uses the support
        // layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.setAdapter(adapter);
    }

    public int getPosition(@NonNull HostProtocol protocol){
        ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) getAdapter();
        // Looks up the protocol's string among the labels by equals; ArrayAdapter returns -1 when
        // it is absent.
        return adapter.getPosition(protocol.toString());
    }


    @Override
    public HostProtocol getSelectedItem(){
        Object selected = super.getSelectedItem();
        // Overrides the return type so callers receive a HostProtocol instead of the CharSequence
        // label held by the adapter.
        return HostProtocol.valueOf(selected.toString());
    }
}
