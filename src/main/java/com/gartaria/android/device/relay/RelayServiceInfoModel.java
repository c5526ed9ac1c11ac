package com.gartaria.android.device.relay;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.communication.client.impl.protocol.ConnectionState;
import com.gartaria.android.communication.client.impl.protocol.HostProtocol;
import com.gartaria.android.communication.client.impl.protocol.ProtocolInfo;

import java.util.Observable;

/**
 * Relay state snapshot: the relay state, its source (remote side) and target (device) links, the
 * last error and the frame counters. Each change notifies observers with the model itself, and the
 * model crosses processes as a Parcelable.
 */
public class RelayServiceInfoModel extends Observable implements Parcelable {

    public enum State {
        STOPPED,
        STARTING,
        RUNNING,
        STOPPING
    }

    @NonNull
    public State state = State.STOPPED;
    @NonNull
    public ProtocolInfo sourceInfo = new ProtocolInfo();
    /**
     * Null until a relay engine has a target.
     */
    @Nullable
    public ProtocolInfo targetInfo;
    @Nullable
    private RelayServiceException lastError;
    private int commandReceivedByRelayCount;
    private int commandSentToTargetCount;

    public RelayServiceInfoModel() {
    }

    public static RelayServiceInfoModel createInitialState() {
        return new RelayServiceInfoModel();
    }

    /**
     * True while the relay is starting or stopping.
     */
    public Boolean isLoadingState() {
        return state == State.STARTING || state == State.STOPPING;
    }

    public void setState(@NonNull State state) {
        this.state = state;
        notifyObservers();
    }

    @Nullable
    public RelayServiceException getLastError() {
        return lastError;
    }

    public void setLastError(@Nullable RelayServiceException lastError) {
        this.lastError = lastError;
        notifyObservers();
    }

    public void clearError() {
        setLastError(null);
    }

    public int getCommandReceivedByRelayCount() {
        return commandReceivedByRelayCount;
    }

    public int getCommandSentToTargetCount() {
        return commandSentToTargetCount;
    }

    public void increaseCommandReceivedByRelayCount() {
        commandReceivedByRelayCount++;
        notifyObservers();
    }

    public void increaseCommandSentToTargetCount() {
        commandSentToTargetCount++;
        notifyObservers();
    }

    /**
     * Always notifies, with the model itself as the argument, so a request for the current info
     * reaches the observers even when nothing changed.
     */
    @Override
    public void notifyObservers() {
        setChanged();
        notifyObservers(this);
    }

    protected RelayServiceInfoModel(Parcel in) {
        // Read order must match writeToParcel.
        state = State.valueOf(in.readString());
        sourceInfo = readProtocolInfo(in);
        if (in.readByte() != 0) {
            targetInfo = readProtocolInfo(in);
        }
        int errorCode = in.readInt();
        String errorDetail = in.readString();
        if (errorCode != 0) {
            lastError = new RelayServiceException(errorCode, null, errorDetail);
        }
        commandReceivedByRelayCount = in.readInt();
        commandSentToTargetCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state.name());
        writeProtocolInfo(dest, sourceInfo);
        dest.writeByte((byte) (targetInfo != null ? 1 : 0));
        if (targetInfo != null) {
            writeProtocolInfo(dest, targetInfo);
        }
        // Only the error's code and detail cross the parcel; code 0 stands for no error.
        dest.writeInt(lastError != null ? lastError.getCode() : 0);
        dest.writeString(lastError != null ? lastError.detail : null);
        dest.writeInt(commandReceivedByRelayCount);
        dest.writeInt(commandSentToTargetCount);
    }

    private static void writeProtocolInfo(Parcel dest, ProtocolInfo info) {
        dest.writeString(info.state != null ? info.state.name() : null);
        dest.writeString(info.type != null ? info.type.name() : null);
        dest.writeString(info.description);
    }

    private static ProtocolInfo readProtocolInfo(Parcel in) {
        ProtocolInfo info = new ProtocolInfo();
        String state = in.readString();
        String type = in.readString();
        info.state = state != null ? ConnectionState.valueOf(state) : null;
        info.type = type != null ? HostProtocol.valueOf(type) : null;
        info.description = in.readString();
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RelayServiceInfoModel> CREATOR = new Parcelable.Creator<RelayServiceInfoModel>() {
        @Override
        public RelayServiceInfoModel createFromParcel(Parcel in) {
            return new RelayServiceInfoModel(in);
        }

        @Override
        public RelayServiceInfoModel[] newArray(int size) {
            return new RelayServiceInfoModel[size];
        }
    };
}
