/*
 * A data-binding adapter that applies a UIProgressState to a ProgressBar; a null state or null
 * field changes nothing.
 */
@file:JvmName("UIProgressStateKt")

package com.gartaria.android.communicationapp.app.component

import android.widget.ProgressBar
import androidx.databinding.BindingAdapter

@BindingAdapter("android:progressState")
fun setProgressState(view: ProgressBar, progress: UIProgressState?) {
    progress?.progress?.let {
        view.setProgress(it.toInt())
    }
    progress?.max?.let {
        // A known max makes the bar determinate.
        view.isIndeterminate = false
        view.max = it.toInt()
    }

}
