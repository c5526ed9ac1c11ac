/*
 * Creates an empty MutableLiveData meant to hold single-use UIEvent wrappers.
 */
package com.gartaria.android.applibrary

import androidx.lifecycle.MutableLiveData

fun <T : Any?> createViewModelEvent(): MutableLiveData<UIEvent<T>> {
    return MutableLiveData()
}
