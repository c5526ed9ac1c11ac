/*
 * Turns a TapConfigItem into a DialogBuilder and defines the fragment tag that DeviceInfoHeader
 * uses to show that dialog. The JvmName fixes the generated class name seen from Java.
 */
@file:JvmName("DeviceInfoHeaderKt")

package com.gartaria.android.applibrary.ui.device.info

import android.content.Context

import androidx.fragment.app.DialogFragment

import com.gartaria.android.applibrary.tap.config.InputParser
import com.gartaria.android.applibrary.tap.config.TapConfigItem
import com.gartaria.android.applibrary.ui.device.info.dialog.TapConfigInputEditDialog
import com.gartaria.android.device.device.impl.GartaRiaDevice

val TAP_CONFIG_EDIT_DIALOG_TAG = "TapConfigEditDialogTagFragment"

fun <T> createEditDialogBuilderFromTapRequest(item: TapConfigItem<T>, context: Context, tap: GartaRiaDevice, callback: TapConfigInputEditDialog.CallbackBuilder): DeviceInfoHeader.DialogBuilder? {
    // Returns null when the item has no edit view or no put request, so only items with both get a
    // dialog.
    val editView = item.editBuilder ?: return null
    val put = item.putRequest ?: return null
    return object : DeviceInfoHeader.DialogBuilder {
        /**
         * Each build creates a new dialog with no initial value. The callback is built from the
         * clicked row's context, and the input parser is cast without a check to the dialog's Any?
         * input type.
         */
        override fun build(buildContext: DeviceInfoHeader.DialogBuilder.Context): DialogFragment = TapConfigInputEditDialog<T, Any?>(
                tap = tap,
                tapRequest = put,
                title = context.getString(item.title),
                innerEditView = editView,
                callback = callback.build(buildContext),
                initialValue = null,
                inputParser = item.inputParser as InputParser<Any?, T>?
        )
    }
}
