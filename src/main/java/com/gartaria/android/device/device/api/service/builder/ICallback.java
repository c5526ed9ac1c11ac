/*
 * Receives an ICall's outcome: onResponse gets a TapResponse of the same type T, and onFailure
 * gets a Throwable not marked NonNull.
 */
package com.gartaria.android.device.device.api.service.builder;

import androidx.annotation.NonNull;

import com.gartaria.android.device.device.impl.response.TapResponse;

public interface ICallback<T>
{
    void onResponse(@NonNull ICall<T> call, @NonNull TapResponse<T> response);

    void onFailure(@NonNull ICall<T> call, Throwable tr);
}
