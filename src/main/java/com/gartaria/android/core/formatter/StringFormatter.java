package com.gartaria.android.core.formatter;

/**
 * Text shown for a value.
 */
public interface StringFormatter<T> {

    String format(T value);
}
