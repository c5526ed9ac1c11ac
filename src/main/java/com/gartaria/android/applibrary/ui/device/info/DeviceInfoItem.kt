/*
 * Models one titled row in a sectioned flexible list, showing a text value that can be fetched
 * from the device. Calling refresh enqueues the row's call with a callback that is created once
 * and reused. Success, error and failure results all become text through setValue. setValue stores
 * the text, shows the edit button when a click listener exists and asks the attached adapter to
 * redraw. bindViewHolder then renders the title, the value or a status message, so setAdapter must
 * supply a non-null adapter before any result arrives.
 */
package com.gartaria.android.applibrary.ui.device.info

import android.graphics.Color
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

import com.gartaria.android.applibrary.R
import com.gartaria.android.applibrary.ui.flexibleadapter.RefreshableItem
import com.gartaria.android.core.formatter.StringFormatter
import com.gartaria.android.device.device.api.service.builder.ICall
import com.gartaria.android.device.device.api.service.builder.ICallback
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.impl.response.ResponseError
import com.gartaria.android.device.device.impl.response.TapResponse

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHeader
import eu.davidea.flexibleadapter.items.ISectionable
import eu.davidea.viewholders.FlexibleViewHolder

class DeviceInfoItem<ResponseBodyType, RequestBodyType>(
    private val title: String,
    private val call: TapCall<ResponseBodyType, RequestBodyType>?,
    private var value: String?,
    private val formatter: StringFormatter<ResponseBodyType>?,
    private val onClickListener: OnClickListener<ResponseBodyType, RequestBodyType>?) : AbstractFlexibleItem<DeviceInfoItem<ResponseBodyType, RequestBodyType>.MyViewHolder>(), ISectionable<DeviceInfoItem<ResponseBodyType, RequestBodyType>.MyViewHolder, IHeader<DeviceInfoItem<ResponseBodyType, RequestBodyType>.MyViewHolder>>, RefreshableItem {
    /**
     * Starts hidden, and only setValue makes it visible, and only when a click listener exists, so
     * a value passed to the constructor alone never shows the edit button.
     */
    private var editButtonVisibility: Int = View.GONE

    private var header: IHeader<MyViewHolder>? = null
    private var refreshCallback: ICallback<ResponseBodyType>? = null
    private var adapter: DeviceInfoAdapter? = null
    /**
     * Zero means a normal value is shown. bindViewHolder replaces the value with a fixed message
     * for 161 and 135, and setValue resets it to zero.
     */
    private var resourceStatus: UInt = 0u

    override fun getHeader(): IHeader<MyViewHolder>? = header

    override fun setHeader(header: IHeader<MyViewHolder>?) {
        this.header = header
    }

    /**
     * Only title, call, header and value are compared. Rows that differ only in formatter,
     * listener, status or adapter count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as DeviceInfoItem<*, *>

        if (title != other.title) return false
        if (call != other.call) return false
        if (header != other.header) return false
        if (value != null) {
            if (value != other.value) return false
        } else if (other.value != null) return false

        return true
    }

    /**
     * Combines the same four fields as equals with the multiplier 31, and each null field adds 0,
     * so equal items get equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (call?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun getLayoutRes() = R.layout.item_device_info

    private inner class RefreshCallCallback : ICallback<ResponseBodyType> {
        @UiThread
        override fun onResponse(call: ICall<ResponseBodyType>, response: TapResponse<ResponseBodyType>) {
            try {
                val responseValue: ResponseBodyType? = response.body()
                // The body may be null, and without a formatter a null body is shown as the text
                // "null".
                val responseStringValue: String =
                    if (formatter != null) formatter.format(responseValue)
                    else responseValue.toString()
                setValue(responseStringValue)
            } catch (e: ResponseError) {
                // setValue clears resourceStatus, so the error's status has to be stored after it,
                // or it would be lost; the error message becomes the shown value.
                val status = e.response.status
                setValue(e.message ?: e.toString())
                setResourceStatus(status)
            }
        }

        @UiThread
        override fun onFailure(call: ICall<ResponseBodyType>, t: Throwable) {
            // Transport failures show the throwable's message, and setValue also clears any
            // earlier status.
            setValue(t.message ?: t.toString())
        }
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: MyViewHolder, position: Int, payloads: List<Any>) {
        holder.mTitle.text = title

        // For example, status 161 shows the firmware message on light grey. Any other status,
        // including 0, shows the stored value on a transparent background.
        when (resourceStatus) {
            161u -> {
                holder.mValue.text = "Not available with your firmware version"
                holder.mContainer.setBackgroundColor(Color.LTGRAY)
            }
            135u -> {
                holder.mValue.text = "Write only value"
                holder.mContainer.setBackgroundColor(Color.LTGRAY)
            }
            else -> {
                holder.mContainer.setBackgroundColor(Color.TRANSPARENT)
                holder.mValue.text = value
            }
        }
        holder.mParam.visibility = editButtonVisibility
        // With no listener, no click handler is attached here.
        if (onClickListener != null) {
            holder.mParam.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onClickListener.onClick(this@DeviceInfoItem)
                }

            })
        }
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): MyViewHolder {
        return MyViewHolder(view, adapter)
    }

    /**
     * Always returns 0. Nothing is enqueued when there is no call or the call is still running,
     * which keeps this item from queueing the same call twice.
     */
    override fun refresh(): Int {
        Log.v(TAG, "refresh() $this")
        if (call == null) {
            return 0
        }
        if (call.status == AsyncTask.Status.RUNNING) {
            Log.d(TAG, "Call is still running: $call")
            return 0
        }
        // Created on first use and reused for every later refresh.
        if (refreshCallback == null) {
            refreshCallback = RefreshCallCallback()
        }
        call.enqueue(refreshCallback!!)
        return 0
    }

    fun setValue(value: String) {
        resourceStatus = 0u
        this.value = value
        if (onClickListener != null) {
            editButtonVisibility = View.VISIBLE
        }
        // Locks on the adapter so this notification is serialised with other code that
        // synchronises on the same adapter. The non-null assertion needs setAdapter to have been
        // called first.
        synchronized (adapter!!) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * A null value reads as an empty string.
     */
    fun getValue(): String {
        return value ?: ""
    }

    fun setAdapter(adapter: DeviceInfoAdapter?) {
        this.adapter = adapter
    }

    fun setResourceStatus(resourceStatus: UInt) {
        this.resourceStatus = resourceStatus
    }

    interface OnClickListener<ResponseBodyType, RequestBodyType> {
        fun onClick(deviceInfoItem: DeviceInfoItem<ResponseBodyType, RequestBodyType>)
    }

    /**
     * Looks up the four views once per holder, so the item layout must contain all these ids.
     */
    inner class MyViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) : FlexibleViewHolder(view, adapter) {
        val mContainer: ViewGroup = view.findViewById(R.id.device_info_container)
        var mTitle: TextView = view.findViewById(R.id.device_info_title)
        var mValue: TextView = view.findViewById(R.id.device_info_value)
        var mParam: Button = view.findViewById(R.id.device_info_param)
    }

    companion object {
        private const val TAG = "DeviceInfoAdapter"
    }
}
