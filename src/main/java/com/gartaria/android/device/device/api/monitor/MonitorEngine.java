package com.gartaria.android.device.device.api.monitor;

import io.reactivex.Observable;

/**
 * Watches a value by reading it again and again.
 */
public interface MonitorEngine<T> {
  /**
   * Reads the value every periodMs milliseconds while subscribed; a failed read ends the stream.
   */
  Observable<T> observe(long periodMs);
}
