/*
 * Returns whatever the supplied block builds for any requested ViewModel class, with an unchecked
 * cast to the requested type.
 */
package com.gartaria.android.communicationapp.app.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory1(
        private val block: () -> Any) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return block() as T
    }
}
