/*
 * Wraps blocking producer code in RxJava observables. run builds the observable, the async
 * variants run the producer on the io scheduler and deliver on the Android main thread, and the
 * runAsync variants also start the work at once and cache it.
 */
package com.gartaria.android.device.util

import android.annotation.SuppressLint
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class OAsync {
    companion object {
        @JvmStatic
        fun <T> run(producer: (Emitter<T>) -> T?): Observable<T> {
            // On each subscription the producer runs. A non-null return is emitted after anything
            // it sent through the emitter, then the observable completes, and a thrown error
            // becomes onError.
            return BehaviorSubject.create {
                try {
                    val result = producer(it)
                    if (result != null)
                        it.onNext(result)
                    it.onComplete()
                } catch (t: Throwable) {
                    it.onError(t)
                }
            }
        }

        @JvmStatic
        fun <T> createAsyncObservable(
            producer: (Emitter<T>) -> T?
        ): Observable<T> {
            return run(producer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun <T> runAsyncCatchAll(
            producer: (Emitter<T>) -> T?
        ): Observable<T> {
            // cache plus this empty-handler subscription starts the producer immediately. Later
            // subscribers share that one run and replay its results, and errors are never left
            // unhandled.
            val obs = createAsyncObservable(producer).cache()
            obs.subscribe(Consumer {}, Consumer {})
            return obs
        }


        @JvmStatic
        fun <T> run(callable: CallableWithEmitter<T>): Observable<T> {
            return OAsync.run {
                return@run callable.call(it)
            }
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun <T> runAsyncCall(
            fct: CallableWithEmitter<T>
        ): Observable<T> {
            val obs = run(fct)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .cache()
            obs.subscribe(Consumer {}, Consumer {})
            return obs
            }
    }
}
