package com.gartaria.android.device.device.api.targetvariable;

/**
 * A variable of the target: read, write and watch its value.
 */
public interface VariableInteraction<T> extends Readable<T>, Monitorable<T> {
  void write(T value) throws Exception;
}
