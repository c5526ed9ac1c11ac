/*
 * Retrofit interface that downloads a generated firmware-update zip for one device as a raw
 * response body.
 */
package com.gartaria.android.tapcloudplatform.service.firmwareupdate

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FirmwareUpdateService {

    /**
     * The leading slash resolves the path from the host root and drops any path on the base URL;
     * version defaults to latest, and flavor also has a default.
     */
    @GET("/device/{serialNumber}/firmware-update/generate/{version}/zip")
    fun getForDevice(
        @Path("serialNumber") serialNumber: String,
        @Path("version") version: String = "latest",
        @Query("flavor") flavor: String = ""
    ): Call<ResponseBody>

}
