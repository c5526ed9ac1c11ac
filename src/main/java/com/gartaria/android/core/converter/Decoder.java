package com.gartaria.android.core.converter;

/**
 * Decodes a value from bytes.
 */
public interface Decoder<T> {

    T decode(byte[] data) throws Exception;
}
