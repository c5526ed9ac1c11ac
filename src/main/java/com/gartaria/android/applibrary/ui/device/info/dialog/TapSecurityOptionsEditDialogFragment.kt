/*
 * Edits a SecurityOptions value held in the enclosing dialog's shared ViewModel, using five
 * boolean LiveData fields bound to the layout. When the view is created, it either seeds the
 * shared value with a default that disables hardware factory reset, or copies the shared value's
 * flags into the local ViewModel. Observers then push each later toggle straight into the shared
 * object's properties, so the parent reads the edited result from its own selectedValue.
 */
package com.gartaria.android.applibrary.ui.device.info.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.gartaria.android.applibrary.R
import com.gartaria.android.applibrary.databinding.DialogEditConfigItemSecurityOptionsBinding
import com.gartaria.android.device.device.impl.model.SecurityOptions

class TapSecurityOptionsEditDialogFragment: TapConfigInputEditViewFragment<SecurityOptions>() {
    /**
     * Scoped to the parent fragment, so this fragment and the dialog hosting it read and write the
     * same selectedValue instance.
     */
    private val parentViewModel: TapConfigInputEditDialog.ViewModel<SecurityOptions> by viewModels(
        {requireParentFragment()}
    )
    /**
     * Local state for the layout's checkboxes. These defaults stay in effect when the shared value
     * starts out null, because only the else branch in onViewCreated overwrites them.
     */
    class ViewModel: androidx.lifecycle.ViewModel() {
        val disableResourceFactoryReset = MutableLiveData<Boolean>(false)
        val disableHardwareFactoryReset = MutableLiveData<Boolean>(false)
        val disableLoginWithUID = MutableLiveData<Boolean>(false)
        val scramActivated = MutableLiveData<Boolean>(false)
        val hashPassword = MutableLiveData<Boolean>(true)
    }

    private val viewModel: ViewModel by viewModels()
    private var initialValue: SecurityOptions? = null

    companion object {
        private const val ARG_VALUE_OPTIONS = "TextInputEditDialogFragment.value"

        fun newInstance(value: String?=null): TapSecurityOptionsEditDialogFragment {
            val fragment = TapSecurityOptionsEditDialogFragment()
            val args = Bundle()
            args.putSerializable(ARG_VALUE_OPTIONS, value)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialValue = arguments?.getParcelable(ARG_VALUE_OPTIONS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: DialogEditConfigItemSecurityOptionsBinding =
            DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_edit_config_item_security_options,
            container,
            false
        )
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (parentViewModel.selectedValue.value == null) {
            parentViewModel.selectedValue.value = SecurityOptions(
                disableHardwareFactoryReset = true
            )
        } else {
            // Copying into the local fields before the observers are attached means each
            // observer's first delivery writes back the values just read, not the local defaults.
            parentViewModel.selectedValue.value?.let {
                viewModel.disableResourceFactoryReset.value = it.disableResourceFactoryReset
                viewModel.disableHardwareFactoryReset.value = it.disableHardwareFactoryReset
                viewModel.disableLoginWithUID.value = it.disableLoginWithUID
                viewModel.scramActivated.value = it.scramActivated
                viewModel.hashPassword.value = it.hashPassword
            }
        }
        // Each observer mutates a property of the current shared object in place. The LiveData is
        // not given a new value, so these writes do not notify its own observers, and nothing is
        // written while the shared value is null.
        viewModel.disableResourceFactoryReset.observe(viewLifecycleOwner) {
            parentViewModel.selectedValue.value?.disableResourceFactoryReset = it
        }
        viewModel.disableHardwareFactoryReset.observe(viewLifecycleOwner) {
            parentViewModel.selectedValue.value?.disableHardwareFactoryReset = it
        }
        viewModel.disableLoginWithUID.observe(viewLifecycleOwner) {
            parentViewModel.selectedValue.value?.disableLoginWithUID = it
        }
        viewModel.scramActivated.observe(viewLifecycleOwner) {
            parentViewModel.selectedValue.value?.scramActivated = it
        }
        viewModel.hashPassword.observe(viewLifecycleOwner) {
            parentViewModel.selectedValue.value?.hashPassword = it
        }
    }
}
