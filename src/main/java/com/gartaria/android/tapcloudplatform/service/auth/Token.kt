/*
 * Token pair; only accessToken is mutable, so refreshes replace it in place.
 */
package com.gartaria.android.tapcloudplatform.service.auth

data class Token(
  val refreshToken: String,
  var accessToken: String
)
