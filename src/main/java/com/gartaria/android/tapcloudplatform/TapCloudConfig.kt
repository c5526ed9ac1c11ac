/*
 * Holds the two base URLs that TapCloud passes to Retrofit.
 */
package com.gartaria.android.tapcloudplatform

data class TapCloudConfig(
  val baseApiUrl: String,
  val firmwareUpdateApiUrl: String
)
