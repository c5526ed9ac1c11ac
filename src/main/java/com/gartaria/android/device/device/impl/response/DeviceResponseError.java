/*
 * Turns a failed TapResponse into a checked exception whose message comes from its status code;
 * the create overloads build one from a response or from another ResponseError's response.
 */
package com.gartaria.android.device.device.impl.response;

import androidx.annotation.NonNull;

public class DeviceResponseError extends ResponseError {

  public DeviceResponseError(TapResponse<?> response) {
    super(response, createErrorMessage(response));
  }

  @NonNull
  public static String createErrorMessage(TapResponse<?> response) {
    int statusInt = response.getStatusInt();
    String codeMessage = ResultCodeTranslation.getFromCode(statusInt);
    // E.g. an untranslated code 7 gives "unknown device error (code=7)".
    return (codeMessage != null ? codeMessage : "unknown device error") + " (code=" + statusInt + ")";
  }

  @NonNull
  public static DeviceResponseError create(@NonNull ResponseError e) {
    return new DeviceResponseError(e.getResponse());
  }
  @NonNull
  public static DeviceResponseError create(@NonNull TapResponse response) {
    return new DeviceResponseError(response);
  }
}
