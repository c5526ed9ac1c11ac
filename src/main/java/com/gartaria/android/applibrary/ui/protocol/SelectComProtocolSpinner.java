/*
 * Spinner that lets the user pick one ComProtocol from a bound collection, with two-way binding of
 * the picked protocol. Binding comProtocols copies the collection and builds a string adapter from
 * it in the same order, so a spinner position is also an index into the copied list.
 * selectedProtocol is read and written through that index. Both binding adapters install an
 * item-selected listener that calls the InverseBindingListener, so data binding reads the
 * selection back through getSelectedProtocol.
 */
package com.gartaria.android.applibrary.ui.protocol;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import com.gartaria.android.applibrary.R;
import com.gartaria.android.communication.client.impl.protocol.BluetoothProtocol;
import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.protocol.ble.BLEProtocol;
import com.gartaria.android.communication.protocol.nfc.NFCProtocol;
import com.gartaria.android.communication.protocol.socket.wifi.WIFIProtocol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SelectComProtocolSpinner extends AppCompatSpinner {


    /**
     * Copy of the bound protocols in adapter order; null until comProtocols is first bound, and
     * every lookup returns early while it is null.
     */
    protected List<ComProtocol> comProtocols;

    public SelectComProtocolSpinner(Context context) {
        super(context);
    }

    public SelectComProtocolSpinner(Context context, int mode) {
        super(context, mode);
    }

    public SelectComProtocolSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectComProtocolSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectComProtocolSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public SelectComProtocolSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, defStyleRes, popupTheme);
    }

    @BindingAdapter(
            value = {"comProtocols", "comProtocolsAttrChanged"},
            requireAll = false)
    public static void setComProtocols(SelectComProtocolSpinner view,
                                       Collection<ComProtocol> comProtocols,
                                       final InverseBindingListener inverseBindingListener){
        view.setComProtocols(comProtocols);
        if(inverseBindingListener != null) {
            // A Spinner holds a single OnItemSelectedListener, so whichever of this adapter and
            // the selectedProtocol adapter runs last decides which InverseBindingListener hears
            // about selection changes.
            view.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    inverseBindingListener.onChange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    inverseBindingListener.onChange();
                }
            });
        }
    }

    private void setComProtocols(Collection<ComProtocol> comProtocols) {
        // Reads the current selection before the adapter is replaced, because the new adapter
        // brings its own positions; afterwards the same protocol is selected again by equality.
        // Example: WIFI selected at 0 and a new list [NFC, WIFI] puts the spinner at 1. If the
        // protocol is gone, indexOf gives -1 and the spinner stays wherever the new adapter
        // starts.
        ComProtocol selectedProtocol = getSelectedProtocol();
        // A fresh ArrayList, so later changes to the bound collection do not shift positions away
        // from the adapter's choices.
        this.comProtocols = new ArrayList<>(comProtocols);
        ArrayList<String> choices = convertProtocolsToString(this.comProtocols);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                getContext(),
                R.layout.support_simple_spinner_dropdown_item,
                choices);
        this.setAdapter(arrayAdapter);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if(selectedProtocol != null){
            setSelectedProtocol(selectedProtocol);
        }
    }

    /**
     * Inverse adapter that data binding calls after selectedProtocolAttrChanged fires, to write
     * the picked protocol back to the model.
     */
    @InverseBindingAdapter(attribute = "selectedProtocol" , event = "selectedProtocolAttrChanged")
    public static ComProtocol getSelectedProtocol(SelectComProtocolSpinner view) {
        return view.getSelectedProtocol();
    }

    @BindingAdapter(requireAll = false,
            value = {"selectedProtocol", "selectedProtocolAttrChanged"})
    public static void setSelectedProtocol(SelectComProtocolSpinner view,
                                           ComProtocol selectedProtocol,
                                           final InverseBindingListener inverseBindingListener) {
        view.setSelectedProtocol(selectedProtocol);
        if(inverseBindingListener != null) {
            view.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    inverseBindingListener.onChange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    inverseBindingListener.onChange();
                }
            });
        }
    }

    public void setSelectedProtocol(ComProtocol comProtocol) {
        if(comProtocols == null){
            // early return
            return;
        }
        // indexOf matches by equals, so the argument need not be the same instance as the list
        // entry; a protocol not in the list leaves the selection unchanged.
        int position = comProtocols.indexOf(comProtocol);
        if(position < 0){
            // early return
            return;
        }
        this.setSelection(position);
    }

    public ComProtocol getSelectedProtocol() {
        if(comProtocols == null){
            // early return
            return null;
        }
        int position = super.getSelectedItemPosition();
        // A negative position means nothing is selected, for example when the list is empty.
        if( position < 0){
            // early return
            return null;
        }
        return comProtocols.get(position);
    }

    /**
     * Builds one label per protocol in iteration order, the order that positions rely on. Each
     * label is a type prefix followed by a detail where one is available.
     */
    public ArrayList<String> convertProtocolsToString(Collection<ComProtocol> comProtocols){
        ArrayList<String> comProtocolList = new ArrayList<>();
        for (ComProtocol comProtocol : comProtocols){
            String protocolString;
            if(comProtocol instanceof BluetoothProtocol){
                protocolString = "BLE  ";
                // The Bluetooth device is only read on API 18 and above; on older releases the
                // label is the prefix alone.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    BluetoothDevice bluetoothDevice = ((BLEProtocol) comProtocol).getBluetoothDevice();
                    // A null hardware address, like a null SSID below, adds nothing, leaving just
                    // the prefix with its two trailing spaces.
                    protocolString += bluetoothDevice.getAddress() != null ? bluetoothDevice.getAddress() : "";
                }
            }else if(comProtocol instanceof WIFIProtocol) {
                protocolString = "WIFI  ";
                WIFIProtocol wifiProtocol = (WIFIProtocol) comProtocol;
                protocolString += wifiProtocol.getSSID() != null ? wifiProtocol.getSSID() : "";
            }else if(comProtocol instanceof NFCProtocol) {
                protocolString = "NFC  ";
            }else{
                // Any other protocol is labelled by the string form of its type.
                protocolString = comProtocol.getType().toString();
            }
            comProtocolList.add(protocolString);
        }
        return comProtocolList;
    }
}
