package com.gartaria.android.device.device.impl.response;

import androidx.annotation.NonNull;

/**
 * Base for errors that keep the device response which caused them; the message is chosen by the
 * subclass.
 */
public abstract class ResponseError extends Exception {

  @NonNull
  private final TapResponse<?> response;

  /**
   * Constructs a new {@code Exception} with the current stack trace and the specified detail
   * message.
   *
   * @param detailMessage the detail message for this exception.
   */
  public ResponseError(@NonNull TapResponse<?> response, String detailMessage) {
    super(detailMessage);
    // Kept so callers can inspect the status and body after catching.
    this.response = response;
  }

  @NonNull
  public TapResponse<?> getResponse() {
    return response;
  }
}
