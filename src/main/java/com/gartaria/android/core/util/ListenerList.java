package com.gartaria.android.core.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Listeners called in the order they were added; a listener added twice is called twice. Safe to
 * change while it notifies.
 */
public class ListenerList<T> {

    /**
     * Calls one listener.
     */
    public abstract static class CallAdapter<T> {
        public abstract void adapt(T listener);
    }

    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void add(T listener) {
        listeners.add(listener);
    }

    public boolean remove(T listener) {
        return listeners.remove(listener);
    }

    public boolean contains(T listener) {
        return listeners.contains(listener);
    }

    public void notifyListeners(CallAdapter<T> adapter) {
        notifyListeners(adapter::adapt);
    }

    /**
     * The same, for a lambda.
     */
    public void notifyListeners(Consumer<T> call) {
        for (T listener : listeners) {
            call.accept(listener);
        }
    }
}
