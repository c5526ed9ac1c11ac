/*
 * Static helpers for scheduling a Runnable, sleeping without a checked exception, and testing
 * whether an AsyncTask is done.
 */
package com.gartaria.android.internal.applibrary.utility;

import android.os.AsyncTask;
import android.os.Handler;

import androidx.annotation.Nullable;

public class AsyncHelper {

    public static Handler executeOnNewThread(Runnable runnable) {
        // Handler() binds to the calling thread's Looper, so the runnable runs later on that same
        // thread; a thread without a Looper makes construction throw.
        Handler handler = new Handler();
        handler.post(runnable);
        return handler;
    }

    public static AsyncTask<Object, Object, Object> executeInAsyncTask(final Runnable runnable) {
        AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                runnable.run();
                return null;
            }
        };
        // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of through the default serial
        // executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return asyncTask;
    }

    public static void sleepSafe(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    public static boolean isTaskFinished(@Nullable AsyncTask<?, ?, ?> task) {
        // A null task counts as finished, so callers can test a task field before it is ever
        // assigned.
        return task == null || task.isCancelled() || task.getStatus() == AsyncTask.Status.FINISHED;
    }
}
