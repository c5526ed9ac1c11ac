/*
 * Dialog fragment that lists HostProtocol values by their string form and reports a tap through a
 * caller-supplied click listener. Callers configure it through the chaining setters before it is
 * shown, since onCreateDialog reads the list and the listener only when the dialog is built. The
 * static converter is also used by SelectProtocolTypeSpinner to build its choices.
 */
package com.gartaria.android.applibrary.ui.protocol;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.communication.client.impl.protocol.HostProtocol;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SelectProtocolFragment extends DialogFragment {

    /**
     * Default listener that ignores clicks, so the dialog still works when no listener is set.
     */
    private DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Do nothing
        }
    };

    List<HostProtocol> protocols = new LinkedList<>();

    public SelectProtocolFragment setProtocols(List<HostProtocol> protocols){
        // Keeps the caller's list itself, so a later addProtocol also adds to that list.
        this.protocols = protocols;
        return this;
    }

    public SelectProtocolFragment addProtocol(HostProtocol protocol){
        this.protocols.add(protocol);
        return this;
    }

    public SelectProtocolFragment setOnItemClickListener(DialogInterface.OnClickListener listener){
        this.mClickListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final CharSequence[] choices =  convertProtocolsToCharSequence(protocols);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_select_protocol)
               .setItems(choices, mClickListener)
               .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
            }
        });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    public static CharSequence[] convertProtocolsToCharSequence(Collection<HostProtocol> protocols){
        // The array is sized from size() and filled in iteration order; an empty collection gives
        // an empty array and an empty dialog list.
        CharSequence[] values = new CharSequence[protocols.size()];
        Iterator<HostProtocol> iterator = protocols.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            values[i] = iterator.next().toString();
            i++;
        }
        return values;
    }

}
