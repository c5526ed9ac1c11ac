/*
 * Compound view that places a label above a MaterialSpinner inflated from a layout, with colors
 * and label text read from styled attributes. Its binding adapters forward choices and the
 * selected choice to the inner spinner. Only the selectedChoice adapter passes the binding
 * listener on, so selection changes reach binding through the inner spinner's item-selected
 * listener. Two inverse adapters read the selected value back, one as Object and one cast to
 * Integer.
 */
package com.gartaria.android.applibrary.ui.spinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import com.gartaria.android.applibrary.R;

import java.util.List;
import java.util.Map;

public class MaterialSpinnerView extends LinearLayout {

    private TextView mLabel;
    private MaterialSpinner mSpinner;
    private int baseColor;
    private int primaryColor;
    private CharSequence floatingLabelText;
    private int floatingLabelTextColor;

    public MaterialSpinnerView(Context context) {
        // Delegates to the two-argument constructor, so init runs once.
        this(context, null);
    }

    public MaterialSpinnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialSpinnerView);
        baseColor = a.getColor(R.styleable.MaterialSpinnerView_msv_baseColor, Color.BLACK);
        floatingLabelText = a.getString(R.styleable.MaterialSpinnerView_msv_floatingLabelText);
        // baseColor is read first because getDefaultPrimaryColor falls back to it.
        int defaultPrimaryColor = getDefaultPrimaryColor(context);
        primaryColor = a.getColor(R.styleable.MaterialSpinnerView_msv_primaryColor, defaultPrimaryColor);
        // The default keeps baseColor's RGB and sets its alpha to 0x44: Color.BLACK 0xFF000000
        // becomes 0x44000000, black at alpha 68 of 255.
        floatingLabelTextColor = a.getColor(R.styleable.MaterialSpinnerView_msv_floatingLabelTextColor, (baseColor & 0x00FFFFFF) | 0x44000000);
        // Recycled only after every attribute has been read, because the array must not be used
        // afterwards.
        a.recycle();

        this.setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must hold both ids looked up below, or the fields stay null.
        inflater.inflate(R.layout.view_material_spinner, this, true);

        mLabel = findViewById(R.id.material_spinner_view_label);
        mSpinner = findViewById(R.id.material_spinner_view_spinner);
        // Runs after the lookups because it writes into mLabel.
        bindValues();
    }

    private void bindValues() {
        mLabel.setText(floatingLabelText);
        mLabel.setTextColor(floatingLabelTextColor);
    }

    public CharSequence getFloatingLabelText() {
        return floatingLabelText;
    }

    public void setFloatingLabelText(@Nullable CharSequence floatingLabelText) {
        this.floatingLabelText = floatingLabelText;
        mLabel.setText(floatingLabelText);
        // Requests a redraw through the message queue, so it may be called off the UI thread.
        this.postInvalidate();
    }


    @BindingAdapter(value = {"choices", "choicesAttrChanged"}, requireAll = false)
    public static void setChoices(MaterialSpinnerView spinner, List<Object> choices,
                                  final InverseBindingListener listener) {
        // The listener is not used; the selected value reaches binding through the selectedChoice
        // adapter.
        spinner.setChoices(choices);
    }


    private void setChoices(List<Object> choices) {
        mSpinner.setChoices(choices);
    }

    @BindingAdapter(value = {"mapChoices", "mapChoicesAttrChanged"}, requireAll = false)
    public static void setMapChoices(MaterialSpinnerView spinner, Map choices,
                                     final InverseBindingListener listener) {
        spinner.setChoices(choices);
    }

    private void setChoices(Map choices) {
        mSpinner.setChoices(choices);
    }

    @BindingAdapter(value = {"selectedChoice", "selectedChoiceAttrChanged"}, requireAll = false)
    public static void setSelectedChoice(MaterialSpinnerView spinner, Object selectedChoice,
                                         final InverseBindingListener listener) {
        spinner.setSelectedChoice(selectedChoice, listener);
    }

    private void setSelectedChoice(Object selectedChoice, InverseBindingListener listener) {
        // Goes through the static adapter so that the inner spinner also gets the change listener.
        MaterialSpinner.setSelectedChoice(this.mSpinner, selectedChoice, listener);
    }


    @InverseBindingAdapter(attribute = "selectedChoice", event = "selectedChoiceAttrChanged")
    public static Object getSelectedChoice(MaterialSpinnerView spinner) {
        return spinner.getSelectedChoice();
    }

    @InverseBindingAdapter(attribute = "selectedChoice", event = "selectedChoiceAttrChanged")
    public static Integer getSelectedChoiceInt(MaterialSpinnerView spinner) {
        // The cast throws a ClassCastException when the selected value is not an Integer, and the
        // method returns null when nothing is selected.
        return (Integer) spinner.getSelectedChoice();
    }

    private Object getSelectedChoice() {
        return mSpinner.getSelectedChoice();
    }

    /**
     * Gets default primary color of theme if possible, otherwise use default color
     *
     * @return primary color
     */
    public int getDefaultPrimaryColor(Context context) {

        TypedValue typedValue = new TypedValue();
        int color;
        try {

            // Below Lollipop the throw jumps to the fallback that looks the attribute up by name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                throw new RuntimeException("SDK_INT less than LOLLIPOP");
            }
            context.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
            color = typedValue.data;

        } catch (Exception e) {
            try {
                // Looks for a colorPrimary attribute in the app's own package; getIdentifier
                // returns 0 when none exists.
                int id = getResources()
                        .getIdentifier("colorPrimary", "attr", getContext().getPackageName());

                if (id == 0) {
                    throw new RuntimeException("colorPrimary not found");
                }
                context.getTheme().resolveAttribute(id, typedValue, true);
                color = typedValue.data;

            } catch (Exception f) {
                // When both lookups fail, the primary color falls back to baseColor.
                color = baseColor;
            }
        }
        return color;
    }
}
