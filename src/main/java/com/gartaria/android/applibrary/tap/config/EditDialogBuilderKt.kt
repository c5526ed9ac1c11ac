/*
 * Builds edit-fragment factories for tap config inputs. Each factory creates a new fragment on
 * every createFragment call and does not use the given context. Text, unsigned and signed integer
 * inputs all use the text input fragment, and the numeric ones default to a number input type.
 * Enum choices use the radio fragment built from the given options.
 */
@file:JvmName("EditDialogBuilderKt")

package com.gartaria.android.applibrary.tap.config

import android.content.Context
import android.text.InputType

import com.gartaria.android.applibrary.ui.device.info.dialog.RadioEditDialogFragment
import com.gartaria.android.applibrary.ui.device.info.dialog.TapConfigInputEditDialog.EditViewFragmentBuilder
import com.gartaria.android.applibrary.ui.device.info.dialog.TapConfigInputEditViewFragment
import com.gartaria.android.applibrary.ui.device.info.dialog.TextInputEditDialogFragment

fun tapConfigInputEditText(
    options: TextInputOption = TextInputOption()
): EditViewFragmentBuilder<String> {
    return object : EditViewFragmentBuilder<String> {
        override fun createFragment(context: Context): TapConfigInputEditViewFragment<String> {
            return TextInputEditDialogFragment.newInstance(
                options,
                null
            )
        }

    }
}

fun tapConfigInputEditUInt(
    options: TextInputOption = TextInputOption(inputType = InputType.TYPE_CLASS_NUMBER)
): EditViewFragmentBuilder<UInt> {
    return object : EditViewFragmentBuilder<UInt> {
        override fun createFragment(context: Context): TapConfigInputEditViewFragment<UInt> {
            // The text fragment is cast to the UInt-typed fragment. Because of generic erasure
            // this cast is unchecked and does not convert any input.
            return TextInputEditDialogFragment.newInstance(
                options,
                null
            ) as TapConfigInputEditViewFragment<UInt>
        }

    }
}

fun tapConfigInputEditInt(
    options: TextInputOption = TextInputOption(inputType = InputType.TYPE_CLASS_NUMBER)
): EditViewFragmentBuilder<Int> {
    return object : EditViewFragmentBuilder<Int> {
        override fun createFragment(context: Context): TapConfigInputEditViewFragment<Int> {
            return TextInputEditDialogFragment.newInstance(
                options,
                null
            ) as TapConfigInputEditViewFragment<Int>
        }

    }
}

/**
 * T is bounded to an enum, so the choices map is keyed by enum constants.
 */
fun <T : Enum<T>> tapConfigInputEditRadio(
    options: RadioInputOptions<T>
): EditViewFragmentBuilder<T> {
    return object : EditViewFragmentBuilder<T> {
        override fun createFragment(context: Context): TapConfigInputEditViewFragment<T> {
            return RadioEditDialogFragment.newInstance<T>(
                options
            )
        }

    }
}
