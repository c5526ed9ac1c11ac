package com.gartaria.android.device.device.api.service.builder

import com.gartaria.android.device.device.impl.response.TapResponse

interface ICall<T> : Cloneable {

    /** Returns true if [execute] has been called.  */
    val isExecuted: Boolean

    /** Returns true if this call has been cancelled.  */
    val isCanceled: Boolean

    /**
     * Returns only the response body: both implementations run execute() and then call body().
     */
    fun get(): T

    fun execute(): TapResponse<T>

    fun enqueue(callback: ICallback<T>)

    /**
     * Cancels the request, if possible. Requests that are already complete cannot be canceled.
     */
    fun cancel()
}
