/*
 * Exposes a possibly null GartaRiaDevice to Android data binding as observable properties. When
 * there is no device, each getter falls back to an empty string, DISCONNECTED, false, null or an
 * empty list. setDevice fires a change for every bound property so layouts refresh after the
 * device is swapped. Serial number and module name are read from cached responses, and reconnect
 * and cancelReconnect run connect or disconnect through OAsync. The external-app flag does not
 * depend on the device and has its own setter.
 */
package com.gartaria.android.applibrary.ui.device;

import android.util.Log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.gartaria.android.applibrary.BR;
import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ConnectionState;
import com.gartaria.android.device.device.api.service.definition.DeviceService;
import com.gartaria.android.device.device.api.service.definition.InterfaceService;
import com.gartaria.android.device.device.impl.GartaRiaDevice;
import com.gartaria.android.device.device.impl.response.ResponseError;
import com.gartaria.android.device.device.impl.response.TapResponse;
import com.gartaria.android.device.util.OAsync;

import java.util.Collection;
import java.util.Collections;

public class DeviceInfoBinding extends BaseObservable {
    private static final String TAG = "DeviceInfoBindingModel";
    /**
     * A UI flag that is not derived from the device; only setIsExternalApp changes it.
     */
    private boolean isExternalApp;

    private GartaRiaDevice gartaRiaDevice;
    public static DeviceInfoBinding fromDevice(GartaRiaDevice gartaRiaDevice) {
        return new DeviceInfoBinding(gartaRiaDevice);
    }

    public DeviceInfoBinding(GartaRiaDevice gartaRiaDevice) {
        this.gartaRiaDevice = gartaRiaDevice;
    }

    /**
     * Every bindable property depends on the device, so each one is notified here; a new bindable
     * getter has to be added to this list as well, or its views will not refresh.
     */
    public void setDevice(GartaRiaDevice gartaRiaDevice) {
        this.gartaRiaDevice = gartaRiaDevice;
        notifyPropertyChanged(BR.hasDevice);
        notifyPropertyChanged(BR.device);
        notifyPropertyChanged(BR.isConnected);
        notifyPropertyChanged(BR.serialNumber);
        notifyPropertyChanged(BR.currentProtocol);
        notifyPropertyChanged(BR.moduleName);
        notifyPropertyChanged(BR.connectionState);
        notifyPropertyChanged(BR.comProtocols);
        notifyPropertyChanged(BR.currentProtocolSummary);
        notifyPropertyChanged(BR.currentProfile);
        notifyPropertyChanged(BR.isLoggedIn);
        notifyPropertyChanged(BR.isExternalApp);
    }

    @Bindable
    public boolean getHasDevice() {
        return this.gartaRiaDevice != null;
    }

    @Bindable
    public GartaRiaDevice getDevice() {
        return gartaRiaDevice;
    }

    @Bindable
    public String getCurrentProfile() {
        if (this.gartaRiaDevice == null) {
            return "";
        }

        return this.gartaRiaDevice.getAuthState().username;
    }

    /**
     * A device that reports no status is treated like no device, and both give DISCONNECTED, so
     * callers never see null.
     */
    @Bindable
    public ConnectionState getConnectionState() {
        if (gartaRiaDevice == null) {
            return ConnectionState.DISCONNECTED;
        }
        ConnectionState connectionState = gartaRiaDevice.getConnectionStatus();
        if (connectionState == null) {
            return ConnectionState.DISCONNECTED;
        }
        return connectionState;
    }

    /**
     * Falls back to a fixed text when there is no device or it has no current protocol.
     */
    @Bindable
    public String getCurrentProtocolSummary() {
        return getCurrentProtocol() != null ? getCurrentProtocol().getType().toString() : "No prototocol";
    }

    /**
     * Looks up the cached answer to the parameterless serial-number request; a missing entry and a
     * response whose body throws ResponseError both yield an empty string.
     */
    @Bindable
    public String getSerialNumber() {
        if (this.gartaRiaDevice == null) {
            return "";
        }
        TapResponse serialnumberResponse = gartaRiaDevice.getCache().getOrNull(DeviceService.R.getSerialNumber.resolveParameters(
                null,
                Collections.emptyMap()
        ));
        if (serialnumberResponse != null) {
            try {
                return (String) serialnumberResponse.body();
            } catch (ResponseError e) {
                return "";
            }
        }
        return "";
    }

    @Bindable
    public boolean getIsConnected() {
        return getConnectionState() == ConnectionState.CONNECTED;
    }

    /**
     * Same cache lookup as getSerialNumber, but for the application-name request.
     */
    @Bindable
    public String getModuleName() {
        if (this.gartaRiaDevice == null) {
            return "";
        }
        TapResponse response = gartaRiaDevice.getCache().getOrNull(InterfaceService.R.getAppName.resolveParameters(
                null,
                Collections.emptyMap()
        ));
        if (response != null) {
            try {
                return (String) response.body();
            } catch (ResponseError e) {
                return "";
            }
        }
        return "";
    }

    /**
     * getIsConnected is false when the device is null, so the short-circuit keeps the auth-state
     * lookup from running on a null device.
     */
    @Bindable
    public boolean getIsLoggedIn() {
        return getIsConnected() && gartaRiaDevice.getAuthState().isLoggedIn();
    }

    @Bindable
    public ComProtocol getCurrentProtocol() {
        return this.gartaRiaDevice != null ? this.gartaRiaDevice.getCurrentProtocol() : null;
    }

    /**
     * Asks the device client to switch to the chosen protocol type; a null protocol or a missing
     * device is ignored, and no property change is fired here.
     */
    @Bindable
    public void setCurrentProtocol(ComProtocol newProtocol) {
        if (newProtocol != null && this.gartaRiaDevice != null) {
            this.gartaRiaDevice.getClient().useComProtocol(newProtocol.getType());
        }
    }

    /**
     * connect runs through OAsync and only when a device exists and is not already connected, so
     * calls while connected do nothing.
     */
    public void reconnect() {
        Log.d(TAG, "reconnect()");
        if (gartaRiaDevice != null && !gartaRiaDevice.isConnected()) {
            OAsync.runAsyncCall(emitter -> {
                gartaRiaDevice.connect();
                return null;
            });
        }
    }

    public void cancelReconnect() {
        Log.d(TAG, "reconnect()");
        OAsync.runAsyncCall(emitter -> {
            gartaRiaDevice.disconnect();
            return null;
        });
    }

    /**
     * Returns an empty list rather than null when there is no device, so bound views always get a
     * collection to iterate.
     */
    @Bindable
    public Collection<ComProtocol> getComProtocols() {
        if (gartaRiaDevice == null) {
            return Collections.emptyList();
        }
        return gartaRiaDevice.getComProtocols();
    }

    /**
     * Notifies only isExternalApp, since no other property reads this flag.
     */
    public void setIsExternalApp(boolean isExternalApp) {
        this.isExternalApp = isExternalApp;
        notifyPropertyChanged(BR.isExternalApp);
    }

    @Bindable
    public boolean getIsExternalApp() {
        return this.isExternalApp;
    }
}
