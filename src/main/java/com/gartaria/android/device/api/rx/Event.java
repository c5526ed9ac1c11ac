package com.gartaria.android.device.api.rx;

/**
 * One step of a process: what happened (id) and what it produced (payload, may be null).
 */
public class Event<P, I> {
  public final I id;
  public final P payload;

  public Event(I id) {
    this(id, null);
  }

  public Event(I id, P payload) {
    this.id = id;
    this.payload = payload;
  }

  public static <P, I> Event<P, I> fromType(I id) {
    return new Event<>(id);
  }
}
