package com.gartaria.android.core.function;

/**
 * A function of one value, for API levels without java.util.function.Function.
 */
public interface FunctionCompat<A, B> {
    B apply(A a);
}
