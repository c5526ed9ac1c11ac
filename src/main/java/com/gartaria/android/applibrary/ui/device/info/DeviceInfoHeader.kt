/*
 * A collapsible header section of a device info list that registers itself with a
 * DeviceInfoAdapter and acts as a fluent builder for its child rows. Each addConfigInfo or
 * addConfigInconsistency call creates one child item, attaches it to this header through the
 * adapter, and returns the header so calls can be chained. The TapConfigItem overload turns a
 * config entry into a read call. When a callback builder is given, it also adds a click listener
 * that opens an edit dialog made by createEditDialogBuilderFromTapRequest. refresh passes down to
 * each child that is a RefreshableItem.
 */
package com.gartaria.android.applibrary.ui.device.info

import android.util.Log

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.gartaria.android.applibrary.tap.config.TapConfigItem
import com.gartaria.android.applibrary.ui.bindingutil.EditDialog
import com.gartaria.android.applibrary.ui.device.info.dialog.TapConfigInputEditDialog
import com.gartaria.android.applibrary.ui.flexibleadapter.ExpandableHeaderItem
import com.gartaria.android.applibrary.ui.flexibleadapter.RefreshableItem
import com.gartaria.android.core.formatter.StringFormatter
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.impl.GartaRiaDevice

import eu.davidea.flexibleadapter.items.ISectionable

class DeviceInfoHeader : ExpandableHeaderItem<ISectionable<*, *>>, RefreshableItem {

    /**
     * Produces the dialog shown when a row is clicked, and its Context carries the clicked row so
     * the dialog can work on it.
     */
    interface DialogBuilder {

        data class Context(
            val item: DeviceInfoItem<*, *>
        )

        fun build(buildContext: Context): DialogFragment
    }

    private val mAdapter: DeviceInfoAdapter

    constructor(mAdapter: DeviceInfoAdapter,
                title: String,
                subTitle: String = "",
                addSection: Boolean = true) : super(title, subTitle) {
        this.mAdapter = mAdapter
        // When addSection is false, this constructor does not register the header with the
        // adapter.
        if(addSection) this.mAdapter.addSection(this)
    }

    fun <T, T2> addConfigInfo(title: String, call: TapCall<T, T2>): DeviceInfoHeader {
        // Passes an empty default value, no formatter and no click listener.
        return this.addConfigInfo(title, call, "", null, null)
    }

    fun <ResponseBodyType> addConfigInfo(tapConfigInfo: TapConfigItem<ResponseBodyType>,
                context: FragmentActivity,
                tap: GartaRiaDevice,
                callbackBuilder: TapConfigInputEditDialog.CallbackBuilder? = null
    ) : DeviceInfoHeader {
        // The title is a string resource id resolved through the activity. The read call is built
        // from the device's lwm2m interface using the config item's get request after parameter
        // resolution.
        return this.addConfigInfo(
                tapConfigInfo.title.let { context.getString(it) },
                tap.lwm2m.toCall(tapConfigInfo.get.resolveParameters()),
                formatter = tapConfigInfo.formatter,
                onClickListener = callbackBuilder?.let {
                    object:DeviceInfoItem.OnClickListener<ResponseBodyType, Unit> {
                        override fun onClick(deviceInfoItem: DeviceInfoItem<ResponseBodyType, Unit>) {
                            // The builder is created on each click. It is null when the config
                            // item lacks an edit builder or a put request, and then the click does
                            // nothing.
                            val builder = createEditDialogBuilderFromTapRequest(tapConfigInfo, context, tap, callbackBuilder)
                            builder?.let {
                                try {
                                    it.build(DialogBuilder.Context(item = deviceInfoItem))
                                            .show(context.supportFragmentManager, TAP_CONFIG_EDIT_DIALOG_TAG)
                                } catch (e:Exception) {
                                    Log.w("DeviceInfoHeader", "Cannot create edit dialog", e)
                                }
                            }
                        }
                    }
                }
        )
    }

    fun addConfigInconsistency(title: String, subTitle: String, editDialog: EditDialog? = null) : DeviceInfoHeader {
        val deviceConfigInconsistencyItem = DeviceConfigInconsistencyItem(title, subTitle, editDialog)
        // A failed addChild is only logged, and the header is still returned.
        if (!mAdapter.addChild(this, deviceConfigInconsistencyItem)) {
            Log.w(TAG, "Cannot add child in view $deviceConfigInconsistencyItem")
        }
        return this
    }

    fun <T, T2> addConfigInfo(title: String, readCall: TapCall<T, T2>, defaultValue: String = "", formatter: StringFormatter<T>? = null, onClickListener: DeviceInfoItem.OnClickListener<T, T2>? = null): DeviceInfoHeader {
        val deviceInfoItem = DeviceInfoItem<T, T2>(title, readCall, defaultValue, formatter, onClickListener)
        // The addChild result is ignored here, unlike in addConfigInconsistency. The item is then
        // given the adapter reference.
        mAdapter.addChild(this, deviceInfoItem)
        deviceInfoItem.setAdapter(mAdapter)

        return this
    }

    /**
     * Does nothing when mSubItems is null, and returns 0 whatever the children do.
     */
    override fun refresh(): Int {
        mSubItems?.forEach {
            when (it) {
                is RefreshableItem -> it.refresh()
            }
        }
        return 0
    }

    companion object {
        val TAG: String = "DeviceInfoHeader"
    }
}
