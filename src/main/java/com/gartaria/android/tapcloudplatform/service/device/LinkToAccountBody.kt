/*
 * Request body for linking a device, wrapping the product key.
 */
package com.gartaria.android.tapcloudplatform.service.device

import com.google.gson.annotations.Expose

data class LinkToAccountBody(
    @Expose var productKey: String
)
