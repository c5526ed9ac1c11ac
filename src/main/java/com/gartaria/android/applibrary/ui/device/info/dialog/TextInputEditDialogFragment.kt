/*
 * Edits a single string setting inside the enclosing dialog, configured by an optional
 * TextInputOption passed as a fragment argument. On each text change the input is checked against
 * the options' length, numeric range and regex rules. Both the validity flag and the raw text are
 * then written to the view model shared with the parent. The box stroke color follows the same
 * check, and the options also set the keyboard input type, description and hint.
 */
package com.gartaria.android.applibrary.ui.device.info.dialog

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.gartaria.android.applibrary.R
import com.gartaria.android.applibrary.databinding.DialogEditConfigItemTextInputBinding
import com.gartaria.android.applibrary.tap.config.TextInputOption

class TextInputEditDialogFragment: TapConfigInputEditViewFragment<String>() {

    /**
     * Obtained from the parent fragment's store, so the host dialog sees isValid and selectedValue
     * as they change here.
     */
    private val viewModel: TapConfigInputEditDialog.ViewModel<String> by viewModels(
        {requireParentFragment()}
    )


    private var inputOptions: TextInputOption? = null
    private val yourColorWhenEnabled = Color.BLACK
    private val yourColorWhenDisabled = Color.BLACK
    private var mBinding: DialogEditConfigItemTextInputBinding? = null

    companion object {
        private const val ARG_DATA_OPTIONS = "TextInputEditDialogFragment.options"
        private const val ARG_VALUE_OPTIONS = "TextInputEditDialogFragment.value"

        fun newInstance(options: TextInputOption?, value: String?=null): TextInputEditDialogFragment {
            val fragment = TextInputEditDialogFragment()
            val args = Bundle()
            args.putParcelable(ARG_DATA_OPTIONS, options)
            args.putSerializable(ARG_VALUE_OPTIONS, value)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per creation. When absent, every options lookup falls back: plain text input,
        // no length or range limits and no regex.
        inputOptions = arguments?.getParcelable(ARG_DATA_OPTIONS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: DialogEditConfigItemTextInputBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_edit_config_item_text_input, container, false)
        val view = binding.root
        // Hint colors per enabled state. The first matching state set wins, so the enabled entry
        // must come before its negation.
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        val myColorStateList = ColorStateList(
            colorStates, intArrayOf(
                yourColorWhenEnabled,
                yourColorWhenDisabled
            )
        )

        val input = binding.dialogParamInput
        val nameEditText = binding.nameEditText
        input.boxStrokeColor = Color.parseColor("#4380a2")
        input.setDefaultHintTextColor(myColorStateList)
        nameEditText.inputType = inputOptions?.inputType ?: InputType.TYPE_CLASS_TEXT;
        // A value already in the shared model takes precedence over the options' default.
        val valueBefore = viewModel.selectedValue.value ?: inputOptions?.default
        nameEditText.setText(valueBefore ?: "")
        // The listener is attached after setText, so the initial text is validated and written
        // back here once.
        viewModel.isValid.value = validateInput(valueBefore ?: "")
        // When neither a value nor a default exists, the shared value stays null even though
        // isValid has been computed for the empty string.
        if (valueBefore != null) viewModel.selectedValue.value = valueBefore
        nameEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(value: Editable) {
                val valueStr = value.toString();
                val isValid = validateInput(valueStr)
                // Stroke color: neutral when empty, red when invalid, green when valid
                if (!isValid) {
                    if(valueStr.isEmpty()) {
                        input.boxStrokeColor = Color.parseColor("#4380a2")
                    } else {
                        input.boxStrokeColor = Color.parseColor("#ff5252")
                    }
                } else {
                    input.boxStrokeColor = Color.parseColor("#aed581")
                }
                viewModel.isValid.value = isValid
                viewModel.selectedValue.value = valueStr
            }
        })
        if(inputOptions?.description != null) {
            binding.dialogDemoInput.text = inputOptions?.description
        }

        if(inputOptions?.hint != null) {
            binding.dialogParamInput.hint = inputOptions?.hint
        }
        return view
    }

    /**
     * Checks run in order, and the first failure returns false. For example, with minLength 3 and
     * maxLength 8, "ab" fails the first test and "abcdefghi" the second. A missing maxLength falls
     * back to the value's own length, so that test then never fails.
     */
    private fun validateInput(value: String): Boolean {
        if( value.length < (inputOptions?.minLength ?: 0) ) return false
        if( value.length > (inputOptions?.maxLength ?: value.length) ) return false
        // This compares the whole input class, so only TYPE_CLASS_NUMBER takes the numeric path
        // (TYPE_CLASS_PHONE, 0x3, does not).
        if( ((inputOptions?.inputType ?: 0) and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER ) {
            // Bounds default to the full UInt range when min or max is absent. With min 10 and max
            // 99, "100" exceeds the maximum. Inputs such as "-5", "" or "1.5" make toUInt throw
            // and are rejected.
            val minNumValue = inputOptions?.min?.toUInt() ?: UInt.MIN_VALUE
            val maxNumValue = inputOptions?.max?.toUInt() ?: UInt.MAX_VALUE
            try {
                val actualNumValue = value.toUInt()
                if(actualNumValue < minNumValue) {
                    return false
                }
                if(actualNumValue > maxNumValue) {
                    return false
                }
            } catch (e: NumberFormatException) {
                return false
            }

        }
        // When a regex is set, its whole-string match decides the result, but only after all the
        // checks above have passed.
        inputOptions?.regex?.let {
            return it.matches(value)
        }
        return true;
    }
}
