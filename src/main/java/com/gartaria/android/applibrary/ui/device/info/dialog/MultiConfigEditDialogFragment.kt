/*
 * Builds a dialog fragment that carries a list of config items in its arguments Bundle, as a
 * serializable LinkedList, together with an optional string value. onCreate reads the list back
 * into items, so it is restored when the fragment is re-created. Edit state lives in a view model
 * owned by the parent fragment.
 */
package com.gartaria.android.applibrary.ui.device.info.dialog

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.gartaria.android.applibrary.tap.config.TapConfigItem
import java.util.LinkedList

class MultiConfigEditDialogFragment<T> : TapConfigInputEditViewFragment<T>() {

    companion object {

        private const val ARG_VALUE_OPTIONS =
            "MultiConfigEditDialogFragment.value"
        private const val ARG_DATA_OPTIONS =
            "MultiConfigEditDialogFragment.options"

        fun <T> newInstance(
            options: LinkedList<TapConfigItem<*>>,
            value: String? = null
        ): MultiConfigEditDialogFragment<T> {
            return MultiConfigEditDialogFragment<T>().apply {
                arguments = Bundle().apply { putSerializable(
                    ARG_DATA_OPTIONS, options)
                    putString(ARG_VALUE_OPTIONS, value)
                }
            }
        }
    }

    private var items: LinkedList<TapConfigItem<*>>? = null
    /**
     * Scoped to the parent fragment through requireParentFragment, so it shares state with the
     * hosting dialog; using it while no parent fragment exists throws.
     */
    private val viewModel: TapConfigInputEditDialog.ViewModel<T> by viewModels(
        ownerProducer = { requireParentFragment() }
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is unchecked; if there are no arguments or the key is absent, items stays null.
        items = arguments?.getSerializable(ARG_DATA_OPTIONS) as LinkedList<TapConfigItem<*>>?
    }


}
