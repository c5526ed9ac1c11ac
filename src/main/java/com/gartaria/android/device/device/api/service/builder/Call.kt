/*
 * Wraps one Command sent through a TapClient and runs it in one of two ways: synchronously through
 * execute or get, or on an AsyncTask through enqueue, which reports to an ICallback. execute turns
 * the command into a request frame, sends it, and wraps the reply frame in a TapResponse that
 * carries the optional decoder. get returns that response's body. isExecuted is set by execute and
 * enqueue, while isCanceled and status read the single asyncTask field.
 */
package com.gartaria.android.device.device.api.service.builder

import android.os.AsyncTask
import android.util.Log

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.communication.client.impl.TapClient
import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.impl.model.fromCommand
import com.gartaria.android.device.device.impl.request.Command
import com.gartaria.android.device.device.impl.response.DeviceResponseError
import com.gartaria.android.device.device.impl.response.ResponseError
import com.gartaria.android.device.device.impl.response.TapResponse

/*
* Call
 */
@Deprecated(
    "Call and Command are deprecated",
    ReplaceWith(expression = "TapCall", imports = ["com.gartaria.android.device.device.api.service.builder.TapCall"])
)
class Call<T> internal constructor(
    private val client: TapClient,
    private val request: Command,
    private val decoder: BodyConverter<T>?,
    val methodName: String
) : ICall<T> {
    /**
     * Holds only the most recent enqueued task, and each enqueue replaces it once the earlier task
     * has finished.
     */
    private var asyncTask: AsyncCallTask<T>? = null

    override var isExecuted = false
        private set

    override val isCanceled: Boolean
        get() = asyncTask?.isCancelled ?: false

    /**
     * Stays PENDING before any enqueue, so a call run only through execute never leaves PENDING.
     */
    val status: AsyncTask.Status
        get() = asyncTask?.status ?: AsyncTask.Status.PENDING

    public override fun clone(): ICall<T> {
        throw Error("Not implemented yet")
    }

    override fun get(): T {
        val response = execute()
        return response.body()
    }

    /**
     * Runs on the calling thread, and any exception from frame conversion or the client reaches
     * the caller directly, unlike enqueue, which hands failures to the callback.
     */
    override fun execute(): TapResponse<T> {
        isExecuted = true
        val requestFrame =
            TapRequestFrame.fromCommand(request)
        val responseFrame = client.request(
            request = requestFrame
        )
        val response = TapResponse<T>(responseFrame)
        response.setDecoder(decoder)
        return response
    }

    override fun enqueue(callback: ICallback<T>) {
        // A task that is still PENDING or RUNNING blocks a second enqueue, while a FINISHED one
        // lets this call be reused with a fresh task.
        if (asyncTask != null && asyncTask!!.status != AsyncTask.Status.FINISHED) {
            throw IllegalStateException("There is already a call being executed.")
        }

        isExecuted = true
        asyncTask = AsyncCallTask(callback)
        // Passes this call as the only vararg, which doInBackground reads as calls[0].
        asyncTask!!.execute(this)
    }

    /**
     * Cancels the async task, if any.
     */
    override fun cancel() {
        // cancel(true) may interrupt the worker thread, and AsyncTask then skips onPostExecute, so
        // the callback receives neither onResponse nor onFailure.
        asyncTask?.cancel(true)
    }

    fun request(): Command {
        return request
    }

    fun decoder(): BodyConverter<T>? {
        return decoder
    }

    class AsyncCallTask<T> internal constructor(private val callback: ICallback<T>) :
        AsyncTask<Call<T>, Void, Any>() {
        private lateinit var mCall: Call<T>

        /**
         * Returns the response or an error object instead of throwing, so the outcome crosses to
         * onPostExecute on the main thread as one Any value.
         */
        override fun doInBackground(vararg calls: Call<T>): Any {
            if (calls.isEmpty()) {
                Log.wtf(TAG, "AsyncCallTask() called without any parameters")
                throw InternalError("Missing call parameter")
            }

            mCall = calls[0]

            try {
                return mCall.execute()
            } catch (e: ResponseError) {
                return DeviceResponseError.create(e)
            } catch (e: Exception) {
                return e
            }

        }

        @Suppress("UNCHECKED_CAST")
        override fun onPostExecute(result: Any) {
            // Every Throwable returned by doInBackground goes to onFailure, and anything else is
            // taken to be the TapResponse from execute, hence the unchecked cast.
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
