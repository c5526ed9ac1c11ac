package com.gartaria.android.tapcloudplatform

import com.google.gson.Gson
import com.gartaria.android.tapcloudplatform.service.common.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Assumes the error body is JSON shaped like ErrorResponse.
 */
fun ResponseBody.deserialized(): ErrorResponse = getResponseBody(this)

fun getResponseBody(response: ResponseBody): ErrorResponse {
  val gson = Gson()
  return gson.fromJson(response.charStream(), ErrorResponse::class.java)
}

/**
 * Creates and throws an error with the body's response message
 */
fun <T> Response<T>.toError(): Error {
  val error = runCatching { this.errorBody()?.deserialized() }.getOrNull()
  // Falls back to "Unknown error" when there is no error body or message; the HTTP status code is
  // always appended.
  throw Exception("${error?.message ?: "Unknown error"}. (HTTP error code: ${this.code()})")
}

/**
 * Gets the body or throws if the response is not successful or the body is empty.
 */
fun <T> Response<T>.bodyOrThrow(): T {
  if (isSuccessful) {
    // A successful response with no body still throws.
    return this.body() ?: throw Exception("Unexpected empty server response. Please try again later")
  } else {
    throw toError()
  }
}
