/*
 * Retrofit interface that posts a module binding request and returns it as an RxJava Observable.
 */
package com.gartaria.android.tapcloudplatform.service.public_

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PublicService {
    /**
     * Wrapping the result in Response lets subscribers read the HTTP status instead of receiving
     * an error for non-2xx replies.
     */
    @POST("module/request-binding")
    fun requestBinding(@Body body: RequestBindingBody): Observable<Response<Any>>
}
