package com.gartaria.android.device.api.rx;

import io.reactivex.Observable;

/**
 * Publishes the steps of its work.
 */
public interface GetEventStream<P, I> {
  Observable<Event<P, I>> getEventStreams();
}
