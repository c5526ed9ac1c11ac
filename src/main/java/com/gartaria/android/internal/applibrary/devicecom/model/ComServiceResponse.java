/*
 * Reply to a ComServiceCommand, holding either a device response or a nonzero error code,
 * parcelled after the inherited tag as response, command, then errorCode. The Parcel constructor
 * reads the same three in the same order, so both sides must change together.
 */
package com.gartaria.android.internal.applibrary.devicecom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartaria.android.device.device.impl.response.TapResponse;

public class ComServiceResponse extends ComServiceMessage implements Parcelable {

    public TapResponse response;
    public ComServiceCommand command;
    /**
     * Zero means success; hasError treats any other value, negative included, as a failure, e.g.
     * errorCode 5 gives hasError() true.
     */
    public int errorCode;

    public ComServiceResponse(Parcel in) {
        super(in);
        response = in.readParcelable(TapResponse.class.getClassLoader());
        command = in.readParcelable(ComServiceCommand.class.getClassLoader());
        errorCode = in.readInt();
    }

    /**
     * Success case: errorCode is set to 0, so hasError() is false. Neither non-parcel constructor
     * sets deviceTag, so it stays null unless assigned afterwards.
     */
    public ComServiceResponse(ComServiceCommand command, TapResponse<?> response) {
        this.command = command;
        this.response = response;
        errorCode = 0;
    }

    /**
     * Failure case: response stays null, so callers should check hasError() before reading it.
     */
    public ComServiceResponse(ComServiceCommand command, int errorCode) {
        this.errorCode = errorCode;
        this.command = command;
    }

    public boolean hasError() {
        return errorCode != 0;
    }

    public static final Creator<ComServiceResponse> CREATOR = new Creator<ComServiceResponse>() {
        @Override
        public ComServiceResponse createFromParcel(Parcel in) {
            return new ComServiceResponse(in);
        }

        @Override
        public ComServiceResponse[] newArray(int size) {
            return new ComServiceResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Either Parcelable may be null; writeParcelable records that, and the Parcel constructor
        // then reads back null.
        dest.writeParcelable(response, flags);
        dest.writeParcelable(command, flags);
        dest.writeInt(errorCode);
    }

    @Override
    public String toString() {
        return "ComServiceResponse{" +
                "tag='" + deviceTag + '\'' +
                ", command=" + command +
                ", response=" + response +
                ", errorCode=" + errorCode +
                '}';
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
