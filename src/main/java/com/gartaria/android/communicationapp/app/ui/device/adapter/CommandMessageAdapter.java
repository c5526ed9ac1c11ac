/*
 * A list row for a FlexibleAdapter that shows one command string and, once known, its response
 * status code and hex body, an error message, or a progress bar while waiting. The caller builds
 * it from a Command or plain text, then calls setResponse, setError or setNullResponse, and each
 * of these marks the row done. bindViewHolder reads that state on every bind and sets each view's
 * visibility from it. Equality and hash depend only on the command text.
 */
package com.gartaria.android.communicationapp.app.ui.device.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.core.util.Helper;
import com.gartaria.android.device.device.impl.request.Command;
import com.gartaria.android.device.device.impl.response.TapResponse;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class CommandMessageAdapter extends AbstractFlexibleItem<CommandMessageAdapter.MyViewHolder> {

    private static final String TAG = "DeviceInfoAdapter";
    private final String textCommand;
    /**
     * Stays null until setResponse; bindViewHolder treats null as "no response yet" and hides the
     * response layout.
     */
    private TapResponse response;
    private Throwable mError;
    /**
     * Drives only the progress bar; for example after setNullResponse the response is still null,
     * so the row shows the command with no progress bar and no response layout.
     */
    private boolean isDone = false;

    public CommandMessageAdapter(Command command) {
        // Command.toString() becomes the displayed text and the key for equals and hashCode.
        textCommand = command.toString();
    }

    public CommandMessageAdapter(String textCommand) {
        this.textCommand = textCommand;
    }

    public void setResponse(TapResponse response) {
        this.response = response;
        isDone = true;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommandMessageAdapter item = (CommandMessageAdapter) o;
        // Response, error and done state are ignored, so two rows with the same command text are
        // equal whatever their results.
        return textCommand.equals(item.textCommand);
    }

    @Override
    public int hashCode() {
        return textCommand.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_device_command;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new MyViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int position, List<Object> payloads) {
        holder.mCommandValue.setText(textCommand);
        if (response != null) {
            holder.mLayoutResponse.setVisibility(View.VISIBLE);
            // The status is shown as a decimal integer.
            holder.mResponseCode.setText(String.valueOf(response.getStatusInt()));
            // For an unsuccessful response only the status code is shown; the data field is cleared.
            if(response.isSuccessful()) {
                if(response.hasBody()) {
                    // The raw body bytes are rendered through Helper as a hex string.
                    holder.mResponseData.setText(Helper.ByteArrayToHexString(response.rawBody()));
                } else{
                    holder.mResponseData.setText("No Data");
                }
            } else {
                holder.mResponseData.setText("");
            }
        }

        //no response yet: indeterminate progress, response layout hidden
        if (response == null) {
            // Only the indeterminate mode is set here; whether the bar is visible is decided at
            // the end of the method.
            holder.mProgressBar.setIndeterminate(true);
            holder.mLayoutResponse.setVisibility(View.GONE);
        }

        if (mError != null) {
            // The text is only set when an error exists; the visibility line below hides any old
            // text from a reused holder.
            holder.mError.setText(mError.getMessage());
        }

        holder.mError.setVisibility((mError != null) ? View.VISIBLE : View.GONE);
        // Once any of the three setters has run, the bar is hidden.
        holder.mProgressBar.setVisibility((isDone ? View.GONE : View.VISIBLE));
    }

    public void setError(Throwable t) {
        mError = t;
        isDone = true;
    }

    public void setNullResponse() {
        isDone = true;
    }

    /**
     * Looks up each child view by id once, when the holder is created, so binds only set text and
     * visibility.
     */
    public class MyViewHolder extends FlexibleViewHolder {

        public final TextView mCommandValue;
        public final ProgressBar mProgressBar;
        public final TextView mResponseCode;
        public final TextView mResponseData;
        public final FrameLayout mLayoutResponse;
        public final TextView mError;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mCommandValue = view.findViewById(R.id.tv_command_string);
            mProgressBar = view.findViewById(R.id.response_progress_bar);
            mResponseCode = view.findViewById(R.id.tv_response_code_value);
            mResponseData = view.findViewById(R.id.tv_response_data_value);
            mLayoutResponse = view.findViewById(R.id.fl_response);
            mError = view.findViewById(R.id.tv_error_message);
        }
    }
}
