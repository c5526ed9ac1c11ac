package com.gartaria.android.device.device.api;

import com.gartaria.android.core.converter.EncoderDecoder;

/**
 * Has the converter between a value and its body bytes.
 */
public interface GetBodyConverter<T> {
  EncoderDecoder<T, byte[]> getBodyConverter();
}
