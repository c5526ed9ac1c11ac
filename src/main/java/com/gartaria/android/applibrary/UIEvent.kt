package com.gartaria.android.applibrary

/**
 * Class that contains data that should be accessed only once
 */
class UIEvent<out T>(private val content: T) {

    /**
     * Set by the first getUnhandledContent call and never reset, so later callers get null.
     */
    var hasBeenHandled = false
        private set

    /**
     * Return unhandled content once, returns null if the content already has been handled
     */
    fun getUnhandledContent(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Always returns content, even if it has been handled
     */
    fun peekContent(): T = content
}
