/*
 * An exception that carries a data-log error code and can be parcelled so it can travel inside
 * broadcasts. Every message starts with "DataLog error n°<code>." and may add a detail text after
 * a space. writeToParcel strips that prefix again, so that rebuilding through the message
 * constructor does not repeat it. Only the code and the detail text cross a parcel.
 */
package com.gartaria.android.applibrary.services.datalog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public class DataLogException extends Exception implements Parcelable {
    public int code;
    @Nullable
    public Throwable cause;

    public DataLogException(int code, @NonNull Throwable cause) {
        // The cause's message becomes the detail text, and the cause object is kept in the public
        // field.
        this(code, cause.getMessage());
        this.cause = cause;
    }

    public DataLogException(int code) {
        super("DataLog error n°" + code + ".");
        this.code = code;
    }

    public DataLogException(int code, @Nullable String message) {
        super("DataLog error n°" + code + "."
            + ((message == null || message.isEmpty()) ? "" : " " + message));
        this.code = code;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    protected DataLogException(Parcel in) {
        // Reads in the order writeToParcel writes, and the constructor adds the prefix back; the
        // cause field comes back null.
        this(in.readInt(), in.readString());
    }

    public int getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        String message = getMessage();
        String prefix = "DataLog error n°" + code + ".";
        // Strips the prefix and one following space: "DataLog error n°5. timeout" is written as
        // "timeout", and "DataLog error n°5." as "", which the constructor treats as no detail.
        if (message != null && message.startsWith(prefix)) {
            message = message.substring(prefix.length());
            if (message.startsWith(" ")) {
                message = message.substring(1);
            }
        }
        dest.writeString(message);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DataLogException> CREATOR = new Parcelable.Creator<DataLogException>() {
        @Override
        public DataLogException createFromParcel(Parcel in) {
            return new DataLogException(in);
        }

        @Override
        public DataLogException[] newArray(int size) {
            return new DataLogException[size];
        }
    };

    @NonNull
    public static DataLogException notSupported() {
        return new DataLogException(Constants.ERROR_CODE.NOT_SUPPORTED);
    }

    @NonNull
    public static DataLogException unkown(@NotNull Exception e) {
        return new DataLogException(Constants.ERROR_CODE.UNKNOWN, e);
    }
}
