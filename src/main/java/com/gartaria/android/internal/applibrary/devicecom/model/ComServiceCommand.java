/*
 * Carries one device command, tagged with a device identifier, as a Parcelable. The base class
 * writes the tag first and this class appends the command, so the Parcel constructor must read in
 * that same order.
 */
package com.gartaria.android.internal.applibrary.devicecom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartaria.android.device.device.impl.request.Command;

public class ComServiceCommand extends ComServiceMessage implements Parcelable {

    public Command command;

    public ComServiceCommand(String deviceTag, Command command) {
        super(deviceTag);
        this.command = command;
    }

    protected ComServiceCommand(Parcel in) {
        super(in);
        command = in.readParcelable(Command.class.getClassLoader());
    }

    public static final Creator<ComServiceCommand> CREATOR = new Creator<ComServiceCommand>() {
        @Override
        public ComServiceCommand createFromParcel(Parcel in) {
            return new ComServiceCommand(in);
        }

        @Override
        public ComServiceCommand[] newArray(int size) {
            return new ComServiceCommand[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the tag to match the read order in the Parcel constructor; reordering
        // either side misreads the stream.
        dest.writeParcelable(command, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
