/*
 * Gson model of a device lookup reply, giving its serial number, product type and hardware model.
 */
package com.gartaria.android.tapcloudplatform.service.device

import com.google.gson.annotations.Expose

data class GetDeviceResponse(
    @Expose var serialNumber: String,
    @Expose var productType: String,
    @Expose var hardwareModel: String
)
