package com.gartaria.android.device.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Emitter;

/**
 * Work that returns its result, or emits results itself.
 */
public interface CallableWithEmitter<T> {
  @Nullable
  T call(@NonNull Emitter<T> emitter) throws Throwable;
}
