/*
 * Configures a device's UART settings by combining a fragment-scoped view model with a child
 * preference screen that uses the same SharedPreferences file. onCreate must run first: it creates
 * the model, links it to the device, wires feedback events to UI messages and adds the child
 * screen. onCreateView then binds the layout to that model, and each onResume asks the model to
 * read the settings again. A successful read refreshes the child screen's bindings.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gartaria.android.applibrary.ui.serialsettings.SerialSettingsPreferenceFragment
import com.gartaria.android.communicationapp.R
import com.gartaria.android.communicationapp.databinding.FragmentConfigureUartBinding

class ConfigureUartFragment : AbstractDeviceFragment<FragmentConfigureUartBinding>() {

    private lateinit var model: MyViewModel

    private var settingsFragment: SerialSettingsPreferenceFragment? = null

    /**
     * The same name goes to both the model and the child screen, so both work on one preference
     * file.
     */
    private val SHARED_PREFERENCE_NAME = "com.gartaria.android.communicationapp.settings.tap.uart"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ViewModelProviders.of(this).get(MyViewModel::class.java)
        model.tap = device
        // Observing with this fragment stops delivery once it is destroyed. Unknown or null event
        // types are ignored.
        model.feedback.observe(this, Observer {
            when (it?.type) {
                MyViewModel.EVENT_WRITE_SUCCESS -> uiFeedback?.showSuccess(R.string.message_write_successful)
                MyViewModel.EVENT_READ_SUCCESS -> {
                    uiFeedback?.showSuccess(R.string.message_read_operation_sucessful)
                    // Null until onAttachFragment has seen the child, in which case the refresh is
                    // skipped.
                    settingsFragment?.refreshBindings()
                }
                // Error events are expected to carry a Throwable as their payload.
                MyViewModel.EVENT_ERROR -> uiFeedback?.showError((it.payload as Throwable).message)
            }
        })
        model.setPreference(
            context?.getSharedPreferences(
                SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE
            )
        )
        val fragment = SerialSettingsPreferenceFragment.newInstance(SHARED_PREFERENCE_NAME)
        childFragmentManager
            .beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Keeps a reference to the child so the feedback observer can reach it.
        if (fragment is SerialSettingsPreferenceFragment) {
            settingsFragment = fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Goes through binding.model, which onCreateView sets, so a read happens on every resume.
        binding.model?.readUartSettings()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Must run before binding is read on the following lines.
        inflate(inflater, R.layout.fragment_configure_uart, container)
        binding.model = model
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun getPageTitle(): Int = R.string.nav_title_configure_uart

    companion object {
        const val TAG = "ConfigureUartFragment"
        @JvmStatic
        fun newInstance(tagDevice: String): ConfigureUartFragment =
            AbstractDeviceFragment.newInstance(ConfigureUartFragment(), tagDevice) as ConfigureUartFragment
    }
}
