package com.gartaria.android.communication.client.api.converter.body;

import com.gartaria.android.core.converter.Decoder;
import com.gartaria.android.core.converter.EncoderDecoder;

/**
 * Converts a request or response body between its value and its bytes.
 */
public interface BodyConverter<T> extends EncoderDecoder<T, byte[]>, Decoder<T> {
}
