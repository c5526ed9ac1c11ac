package com.gartaria.android.core.converter;

/**
 * Two-way conversion between a value and its encoded form.
 */
public interface EncoderDecoder<T, R> {

    R encode(T value) throws Exception;

    T decode(R encoded) throws Exception;
}
