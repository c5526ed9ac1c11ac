/*
 * Adapts a variable's read method into the reader of a GenericMonitorEngine, so that each tick
 * reads the variable again.
 */
package com.gartaria.android.device.device.impl.monitor;

import com.gartaria.android.device.device.api.monitor.MonitorEngine;
import com.gartaria.android.device.device.api.targetvariable.VariableInteraction;

/**
 * Watches a target variable by reading it.
 */
public class VariableMonitor {
  public static <T> MonitorEngine<T> create(VariableInteraction<T> variable) {
    return new GenericMonitorEngine<>(variable::read);
  }
}
