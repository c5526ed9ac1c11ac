/*
 * Wraps one TapRequest and runs it through a ServiceCallRunner in one of two ways: synchronously
 * through execute or get, or on an AsyncTask through enqueue, which reports to an ICallback. The
 * cache flag is passed to the runner as useCache, and the no-argument ICall overrides always pass
 * false. isExecuted is set by execute and enqueue, while isCanceled and status read the single
 * asyncTask field.
 */
package com.gartaria.android.device.device.api.service.builder

import android.os.AsyncTask
import android.util.Log

import com.gartaria.android.device.device.impl.ServiceCallRunner
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.response.DeviceResponseError
import com.gartaria.android.device.device.impl.response.ResponseError
import com.gartaria.android.device.device.impl.response.TapResponse

/*
* Call
 */
class TapCall<ResponseBodyType, RequestBodyType> internal constructor(
    private val serviceCallRunner: ServiceCallRunner,
    private val request: TapRequest<ResponseBodyType, RequestBodyType>
) : ICall<ResponseBodyType> {
    private var asyncTask: AsyncCallTask<ResponseBodyType>? = null

    override var isExecuted = false
        private set

    override val isCanceled: Boolean
        get() = asyncTask?.isCancelled ?: false

    val status: AsyncTask.Status
        get() = asyncTask?.status ?: AsyncTask.Status.PENDING

    /**
     * A Kotlin call to get() with no arguments resolves to this override rather than the defaulted
     * overload, so it passes false for the cache flag.
     */
    override fun get(): ResponseBodyType {
        return get(false);
    }

    fun get(cache: Boolean = false): ResponseBodyType {
        val response = execute(cache)
        return response.body()
    }

    override fun execute(): TapResponse<ResponseBodyType> {
        return execute(false);
    }

    /**
     * Runs on the calling thread, and any exception from the runner reaches the caller directly.
     */
    fun execute(cache: Boolean = false): TapResponse<ResponseBodyType> {
        isExecuted = true
        return serviceCallRunner.execute(
            request = this.request,
            useCache = cache
        );
    }

    override fun enqueue(callback: ICallback<ResponseBodyType>) {
        // A task that is still PENDING or RUNNING blocks a second enqueue, while a FINISHED one
        // lets this call be reused with a fresh task.
        if (asyncTask != null && asyncTask!!.status != AsyncTask.Status.FINISHED) {
            throw IllegalStateException("There is already a call being executed.")
        }
        isExecuted = true
        asyncTask = AsyncCallTask(callback)
        asyncTask!!.execute(this)
    }

    /**
     * Cancels the async task, if any.
     */
    override fun cancel() {
        // cancel(true) may interrupt the worker, and AsyncTask then skips onPostExecute, so the
        // callback is never told.
        asyncTask?.cancel(true)
    }

    fun request(): TapRequest<ResponseBodyType, RequestBodyType> {
        return request;
    }

    class AsyncCallTask<T> internal constructor(private val callback: ICallback<T>) :
        AsyncTask<TapCall<T, *>, Void, Any>() {
        private lateinit var mCall: TapCall<T, *>

        override fun doInBackground(vararg calls: TapCall<T, *>): Any {
            if (calls.isEmpty()) {
                Log.wtf(TAG, "AsyncCallTask() called without any parameters")
                throw InternalError("Missing call parameter")
            }

            mCall = calls[0]

            try {
                // This resolves to the no-argument execute, so enqueued calls always run with the
                // cache flag set to false.
                return mCall.execute()
            } catch (e: ResponseError) {
                return DeviceResponseError.create(e)
            } catch (e: Exception) {
                return e
            }

        }

        @Suppress("UNCHECKED_CAST")
        override fun onPostExecute(result: Any) {
            // Every Throwable goes to onFailure, and anything else is taken to be the TapResponse
            // from execute, hence the unchecked cast.
            if (result is Throwable) {
                callback.onFailure(mCall, result)
            } else {
                callback.onResponse(mCall, result as TapResponse<T>)
            }
        }

        companion object {
            private const val TAG = "Call"
        }
    }
}
