/*
 * Spinner that shows string labels but selects arbitrary value objects, kept in two parallel lists
 * that share indices. Choices come from a List, labelled by toString, or from a Map, whose keys
 * are the values and whose values are the labels. Data binding adapters set the choices and bind
 * selectedChoice both ways, and an item-selected listener tells binding when the selection
 * changes. Replacing the choices restores the previous selected value when it is still present.
 */
package com.gartaria.android.applibrary.ui.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import com.gartaria.android.applibrary.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MaterialSpinner extends AppCompatSpinner {

    /**
     * Index i here and in choicesStr describe the same item, and the spinner position indexes into
     * this list.
     */
    private List<Object> choices;
    private List<String> choicesStr;


    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When binding supplies a listener, each selection event calls onChange so that the bound
     * value is read back; a spinner keeps only one OnItemSelectedListener, so the adapter that
     * runs last replaces the others.
     */
    @BindingAdapter(value = {"choices", "choicesAttrChanged"}, requireAll = false)
    public static void setChoices(MaterialSpinner spinner, List<Object> choices,
                                    final InverseBindingListener listener) {
        spinner.setChoices(choices);
        if (listener != null) {
            spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    listener.onChange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    listener.onChange();
                }
            });
        }
    }


    @BindingAdapter(value = {"mapChoices", "mapChoicesAttrChanged"}, requireAll = false)
    public static void setMapChoices(MaterialSpinner spinner, Map choices,
                                    final InverseBindingListener listener) {
        spinner.setChoices(choices);
        if (listener != null) {
            spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    listener.onChange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    listener.onChange();
                }
            });
        }
    }

    public void setChoices(Map<Object,String> choices) {
        // Reads the current value before the lists are replaced, because afterwards the old
        // position would index into the new lists.
        Object selectedChoice = getSelectedChoice();
        this.choices = new LinkedList<>();
        this.choicesStr = new LinkedList<>();
        // The item order follows the map's iteration order: a LinkedHashMap keeps insertion order,
        // while a HashMap gives no set order.
        for(Map.Entry<Object,String> entry : choices.entrySet()) {
            this.choices.add(entry.getKey());
            this.choicesStr.add(entry.getValue());
        }
        final ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(
                this.getContext(), R.layout.support_simple_spinner_dropdown_item, this.choicesStr);
        this.setAdapter(stringArrayAdapter);
        stringArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // If the old value is not among the new choices, setSelectedChoice changes nothing.
        if (selectedChoice != null) {
            // restore the previous selection in the new choices
            setSelectedChoice(selectedChoice);
        }
    }

    public void setChoices(List<Object> choices) {
        Object selectedChoice = getSelectedChoice();
        // Keeps the caller's list by reference while the labels are computed once here, so later
        // changes to the list are not reflected in the labels.
        this.choices = choices;
        this.choicesStr = convertChoicesToString(choices);
        final ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(
                this.getContext(), R.layout.support_simple_spinner_dropdown_item, this.choicesStr);
        this.setAdapter(stringArrayAdapter);
        stringArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (selectedChoice != null) {
            // restore the previous selection in the new choices
            setSelectedChoice(selectedChoice);
        }
    }

    @BindingAdapter(value = {"selectedChoice", "selectedChoiceAttrChanged"}, requireAll = false)
    public static void setSelectedChoice(MaterialSpinner spinner, Object selectedChoice,
                                  final InverseBindingListener listener) {
        spinner.setSelectedChoice(selectedChoice);
        if(listener != null) {
            spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    listener.onChange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    listener.onChange();
                }
            });
        }
    }
    @InverseBindingAdapter(attribute = "selectedChoice", event = "selectedChoiceAttrChanged")
    public static Object getSelectedChoice(MaterialSpinner spinner) {
        return spinner.getSelectedChoice();
    }


    /**
     * Set item to {@link Object}.
     *
     * @param selectedChoice the choice
     */
    public void setSelectedChoice(Object selectedChoice) {
        // Before any choices are set there is nothing to match, so the request is ignored.
        if (choices == null)
            return;

        // indexOf compares with equals: for choices [9600, 19200] and the value Integer 19200 the
        // index is 1, while a value not in the list gives -1 and leaves the selection unchanged.
        final int index = choices.indexOf(selectedChoice);
        if (index < 0)
            return;

        setSelection(index);
    }

    /**
     * Returns the {@link Object}.
     */
    public Object getSelectedChoice() {
        if (choices == null)
            return null;

        // Adapter position, valid in choices because the lists are parallel; it is negative when
        // nothing is selected, and then the method returns null.
        final int index = super.getSelectedItemPosition();
        if (index < 0)
            return null;

        return choices.get(index);
    }

    /**
     * Labels are toString results in list order, so a null element throws a NullPointerException.
     */
    public ArrayList<String> convertChoicesToString(Collection<Object> choices) {
        ArrayList<String> choicesStr = new ArrayList<String>();
        for(Object o : choices)
            choicesStr.add(o.toString());
        return choicesStr;
    }
}
