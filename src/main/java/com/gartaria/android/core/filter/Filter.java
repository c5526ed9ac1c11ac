package com.gartaria.android.core.filter;

/**
 * Tells which items to leave out.
 */
public interface Filter<T> {

    /**
     * True when the item is rejected, false when it passes.
     */
    boolean isFiltered(T item);
}
