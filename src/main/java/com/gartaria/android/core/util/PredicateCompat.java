package com.gartaria.android.core.util;

/**
 * A test on one value, for API levels without java.util.function.Predicate.
 */
public interface PredicateCompat<T> {
    boolean test(T t);
}
