/*
 * A single read of a value; any exception it throws reaches the caller.
 */
package com.gartaria.android.device.device.api.targetvariable;

public interface Readable<T> {
  T read() throws Exception;
}
