/*
 * Shows radio-style choices in a ListView and writes the picked choice's key into a view model
 * shared with the parent fragment. newInstance packs the options as a Parcelable, onCreate unpacks
 * them, and onCreateView builds the list. Each choice is a pair: the second part is the label
 * shown and the first part is the value stored. The row matching the view model's current value is
 * preselected, and onViewCreated marks the input valid.
 */
package com.gartaria.android.applibrary.ui.device.info.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.gartaria.android.applibrary.R
import com.gartaria.android.applibrary.databinding.DialogEditConfigItemRadioBinding
import com.gartaria.android.applibrary.tap.config.RadioInputOptions

class RadioEditDialogFragment<T> : TapConfigInputEditViewFragment<T>() {

    companion object {

        private const val ARG_DATA_OPTIONS = "RadioEditDialogFragment.options"

        fun <T> newInstance(
            options: RadioInputOptions<*>?
        ): RadioEditDialogFragment<T> {
            return RadioEditDialogFragment<T>().apply {
                arguments = Bundle().apply { putParcelable(ARG_DATA_OPTIONS, options) }
            }
        }
    }

    private var inputOptions: RadioInputOptions<T>? = null
    /**
     * Shares state with the parent fragment and with the other edit fragments scoped the same way.
     */
    private val viewModel: TapConfigInputEditDialog.ViewModel<T> by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inputOptions = arguments?.getParcelable(ARG_DATA_OPTIONS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<DialogEditConfigItemRadioBinding>(
            inflater, R.layout.dialog_edit_config_item_radio, container, false
        )
        val root = binding.root

        // Missing options give an empty list, so no rows are shown and no clicks can reach the
        // listener.
        val choices = inputOptions?.choices?.toList().orEmpty()
        binding.dialogListView.apply {
            choiceMode = if (inputOptions?.multiple == true)
                ListView.CHOICE_MODE_MULTIPLE
            else
                ListView.CHOICE_MODE_SINGLE
            adapter = ArrayAdapter(
                requireContext(), android.R.layout.simple_list_item_checked, choices.map { it.second }
            )
            // In both modes a click replaces selectedValue with that row's key alone, so multiple
            // mode does not collect several values here.
            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                viewModel.selectedValue.value = choices[position].first
            }
        }

        // select the item matching the current value, or the first one
        val checkedItem = Math.max(choices.indexOfFirst { it.first == viewModel.selectedValue.value }, 0)
        // indexOfFirst gives -1 when nothing matches, and max clamps that to 0; for example, an
        // unknown value among three choices selects row 0.
        binding.dialogListView.setSelection(checkedItem)
        // Only a real match is checked, so an unmatched value leaves every row unchecked even
        // though row 0 is selected.
        if (choices.any { it.first == viewModel.selectedValue.value }) {
            binding.dialogListView.setItemChecked(checkedItem, true)
        }
        binding.dialogListView.isSelected = true

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Validity is set to true even when no row is checked.
        viewModel.isValid.value = true
    }

}
