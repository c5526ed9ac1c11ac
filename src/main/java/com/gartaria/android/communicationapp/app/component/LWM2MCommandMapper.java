/*
 * Binds text fields to the header, hex body and method of a Command: setters parse edited text
 * into the command and getters render it back as text. mCommand must be assigned before any
 * accessor runs.
 */
package com.gartaria.android.communicationapp.app.component;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.gartaria.android.communication.client.impl.model.TapRequestFrame;
import com.gartaria.android.core.util.Helper;
import com.gartaria.android.device.device.impl.request.Command;

public class LWM2MCommandMapper extends BaseObservable {
    Command mCommand;

    public void setCommandHeader(String header) {
        mCommand.setHeader(header);
    }

    public void setCommandBody(String body) {
        // Odd-length hex gets a leading zero so it splits into whole bytes: "ABC" becomes "0ABC"
        // and yields two bytes. Null or empty text removes the body.
        if (body != null && body.length() > 0) {
            if (body.length() % 2 == 1) {
                body = "0" + body;
            }
            mCommand.setBody(Helper.HexStringToByteArray(body));
        }
        else
        {
            mCommand.unsetBody();
        }
    }
    public void setCommandMethod(String method) {
        // The text is upper-cased before lookup so lower-case input can match a MethodType
        // constant. Null or an unknown name throws, the exception is swallowed, and the previous
        // method stays in place.
        try {
            method = method.toUpperCase();
            mCommand.setMethod(TapRequestFrame.MethodType.valueOf(method));
        }
        catch (Exception e)
        {
            return;
        }
    }

    @Bindable
    public String getCommandBody() {
        if (!mCommand.hasData()) {
            return "";
        }
        return Helper.ByteArrayToHexString(mCommand.getData());
    }

    @Bindable
    public String getCommandHeader() {
        return mCommand.getCommand();
    }

    /**
     * Lower-case output is accepted by setCommandMethod, so the value round-trips through the
     * field.
     */
    @Bindable
    public String getCommandMethod() {
        return mCommand.getMethod().toString().toLowerCase();
    }
}
