/*
 * Observable, parcelable snapshot of a data-log run. It holds the read, uploaded and
 * remaining-on-device counts, the limit, start time, state, message and last error. The setters
 * store the value, mark the model changed and notify observers with the model itself as the
 * argument. A listener created in reset is moved from one device client to the next by setDevice,
 * so connection changes also notify observers. writeToParcel and the Parcel constructor must keep
 * the same field order. The limit, app name and device are not parcelled.
 */
package com.gartaria.android.applibrary.services.datalog;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.communication.client.impl.protocol.ComProtocol;
import com.gartaria.android.communication.client.impl.protocol.ConnectionState;
import com.gartaria.android.device.device.impl.GartaRiaDevice;

import java.util.Date;
import java.util.Observable;

public class DataLogInfoModel extends Observable implements Parcelable {

    private final static String TAG = "DataLogInfoModel";
    protected int read;
    protected int uploaded;
    @Nullable
    public String message;
    protected int remainingOnDevice;
    protected int limit;
    protected long startTime;
    @NonNull
    protected State state = State.STOPPED;
    /**
     * Set by setLastError and cleared by reset; it is parcelled so that receivers of the model can
     * show the failure.
     */
    @Nullable
    private DataLogException lastError;
    @Nullable
    public String appName;
    private GartaRiaDevice gartaRiaDevice;
    /**
     * Created once and reused, so setDevice can remove the same instance it added earlier.
     */
    private ComProtocol.OnConnectionStatusChangeListener onDeviceConnectionStatusChangeListener;

    public DataLogInfoModel() {
        // reset both zeroes the fields and builds the connection listener; the Parcel constructor
        // relies on this through this().
        reset();
    }

    /**
     * Counts and state are already at their zero and STOPPED defaults after reset, and they are
     * set again here. DataLogLiveData posts this model when no service answers.
     */
    public static DataLogInfoModel NotRunning() {
        DataLogInfoModel dataLogInfoModel = new DataLogInfoModel();
        dataLogInfoModel.state = State.STOPPED;
        dataLogInfoModel.uploaded = 0;
        dataLogInfoModel.remainingOnDevice = 0;
        return dataLogInfoModel;
    }

    protected DataLogInfoModel(Parcel in) {
        // Runs reset first so the listener exists and the fields that are not parcelled keep their
        // defaults, for example limit 0.
        this();
        read = in.readInt();
        uploaded = in.readInt();
        remainingOnDevice = in.readInt();
        startTime = in.readLong();
        // State travels as its enum name, and valueOf throws if the name is not a State.
        state = State.valueOf(in.readString());
        message = in.readString();
        lastError = in.readParcelable(DataLogException.class.getClassLoader());
    }

    @Nullable
    public DataLogException getLastError() {
        return lastError;
    }

    public enum State {
        INIT,
        RUNNING,
        STOPPED
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
        setChanged();
        notifyObservers();
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    public GartaRiaDevice getDevice() {
        return gartaRiaDevice;
    }

    public void setDevice(GartaRiaDevice device) {
        // Detaches from the old device's client first, so the old client no longer notifies this
        // model. device must be non-null, because its client is read at once.
        if(gartaRiaDevice != null) {
            gartaRiaDevice.getClient().removeOnConnectionStatusChangeListener(onDeviceConnectionStatusChangeListener);
        }
        this.gartaRiaDevice = device;
        this.gartaRiaDevice.getClient().addOnConnectionStatusChangeListener(onDeviceConnectionStatusChangeListener);
    }

    public DataLogInfoModel setMessage(String message) {
        this.message = message;
        setChanged();
        notifyObservers();
        return this;
    }

    public int getUploaded() {
        return uploaded;
    }

    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
        setChanged();
        notifyObservers();
    }

    public int getRemainingOnDevice() {
        return remainingOnDevice;
    }

    public void setRemainingOnDevice(int remainingOnDevice) {
        // Negative counts are clamped and logged: -3 is stored as 0.
        if (remainingOnDevice < 0) {
            Log.wtf(TAG, "Tyring to set a negative value for " + remainingOnDevice);
            remainingOnDevice = 0;
        }
        this.remainingOnDevice = remainingOnDevice;
        setChanged();
        notifyObservers();
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
        setChanged();
        notifyObservers();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        setChanged();
        notifyObservers();
    }

    @NonNull
    public State getState() {
        return state;
    }

    /**
     * Clears the counters, the state and the error; startTime, message, appName and the device are
     * left as they are.
     */
    public void reset() {
        read = 0;
        uploaded = 0;
        remainingOnDevice = 0;
        limit = 0;
        state = State.STOPPED;
        lastError = null;
        if (onDeviceConnectionStatusChangeListener == null) {
            onDeviceConnectionStatusChangeListener = new ComProtocol.OnConnectionStatusChangeListener() {
                @Override
                public void onConnectionStatusChange(@NonNull ConnectionState state, ConnectionState previousState) {
                    // Nothing in the model changes here, but observers are told to re-read so they
                    // can show the device's new connection state.
                    setChanged();
                    notifyObservers();
                }
            };
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order of the Parcel constructor field for field.
        dest.writeInt(read);
        dest.writeInt(uploaded);
        dest.writeInt(remainingOnDevice);
        dest.writeLong(startTime);
        dest.writeString(state.toString());
        dest.writeString(message);
        dest.writeParcelable(lastError, flags);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DataLogInfoModel> CREATOR = new Parcelable.Creator<DataLogInfoModel>() {
        @Override
        public DataLogInfoModel createFromParcel(Parcel in) {
            return new DataLogInfoModel(in);
        }

        @Override
        public DataLogInfoModel[] newArray(int size) {
            return new DataLogInfoModel[size];
        }
    };

    public DataLogInfoModel setState(State state) {
        // Only a change into RUNNING stamps the current time. Every other call, including RUNNING
        // while already RUNNING, sets -1.
        if (state == State.RUNNING && !this.state.equals(state)) {
            startTime = new Date().getTime();
        } else {
            startTime = -1;
        }
        this.state = state;
        setChanged();
        notifyObservers();
        return this;
    }

    public void increaseUploaded() {
        // Unlike the setters, this does not mark the model changed or notify, so observers see the
        // new count only after a later notifying call.
        uploaded++;
    }

    public void increaseReadCount() {
        read++;
        // With 3 remaining this stores 2 and notifies through the setter; at 0 nothing is
        // notified, although read still grows.
        if (remainingOnDevice > 0) {
            setRemainingOnDevice(--remainingOnDevice);
        }
    }

    public DataLogInfoModel setLastError(DataLogException lastError) {
        this.lastError = lastError;
        setChanged();
        notifyObservers();
        return this;
    }

    public void notifyObservers() {
        // Observable delivers this only after setChanged, so each setter calls setChanged first.
        notifyObservers(this);
    }
}
