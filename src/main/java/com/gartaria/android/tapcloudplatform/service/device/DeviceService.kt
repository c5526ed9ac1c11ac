/*
 * Retrofit interface that looks up a device by serial number and links that device to an account
 * using a product key.
 */
package com.gartaria.android.tapcloudplatform.service.device

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DeviceService {
    @GET("device/{serialNumber}")
    fun getDevice(@Path("serialNumber") serialNumber: String): Call<GetDeviceResponse>

    /**
     * Call<Any> lets the caller check whether the link succeeded without mapping the reply to a
     * type.
     */
    @POST("device/{serialNumber}/link")
    fun linkToAccount(@Path("serialNumber") serialNumber: String, @Body productKey: LinkToAccountBody): Call<Any>
}
