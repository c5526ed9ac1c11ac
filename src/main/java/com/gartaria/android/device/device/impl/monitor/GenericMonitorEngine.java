/*
 * Each tick of an interval calls the reader and emits what it returns, so a blocking read becomes
 * a periodic stream.
 */
package com.gartaria.android.device.device.impl.monitor;

import com.gartaria.android.device.device.api.monitor.MonitorEngine;

import io.reactivex.Observable;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Polls a reader on the computation scheduler.
 */
public class GenericMonitorEngine<T> implements MonitorEngine<T> {
  private final Callable<T> reader;

  public GenericMonitorEngine(Callable<T> reader) {
    this.reader = reader;
  }

  @Override
  public Observable<T> observe(long periodMs) {
    // The first read comes at once because the initial delay is 0, and a reader that throws ends
    // the stream with an error.
    return Observable.interval(0, periodMs, TimeUnit.MILLISECONDS).map(tick -> reader.call());
  }
}
