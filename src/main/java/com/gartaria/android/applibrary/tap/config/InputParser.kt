/*
 * Declares a one-method conversion from a value of type In to a value of type Out.
 */
package com.gartaria.android.applibrary.tap.config

interface InputParser<In, Out> {
    fun parse(v: In): Out
}
