/*
 * Compound item view that inflates its bound layout into itself from every constructor, so the
 * children exist however the view is created. It also holds a ComProtocol reference given through
 * a chainable setter.
 */
package com.gartaria.android.applibrary.ui.protocol.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.gartaria.android.applibrary.databinding.ItemShowProtocolBinding;
import com.gartaria.android.communication.client.impl.protocol.ComProtocol;

public class ShowProtocol extends LinearLayout {

    private ItemShowProtocolBinding binding;

    ComProtocol protocol;

    public ShowProtocol(Context context) {
        super(context);
        init();
    }

    public ShowProtocol(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowProtocol(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ShowProtocol(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Only stores the reference and returns this, so the call can be chained after construction.
     */
    public ShowProtocol setProtocol(ComProtocol protocol) {
        this.protocol = protocol;
        return this;
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated views as children of this LinearLayout instead of
        // returning a detached tree.
        binding = ItemShowProtocolBinding.inflate(inflater, this, true);
    }
}
