package com.gartaria.android.applibrary.ui.device

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.material.tabs.TabLayout

/**
 * ViewModel used by the application drawer header
 */
class DrawerHeaderDeviceViewModel : ViewModel() {
    /**
     * Selected tab as LiveData
     * default is Tab.DEVICE
     */
    val selectedTab = MutableLiveData<Tab>(Tab.DEVICE)

    /**
     * Tab enum
     */
    enum class Tab {
        DEVICE,
        CLOUD
    }

    /**
     * Only position 0 maps to DEVICE. Every other position, including any tab added later, maps to
     * CLOUD.
     */
    fun onTabSelectedListener(tab: TabLayout.Tab) {
        selectedTab.value = if(tab.position == 0) Tab.DEVICE else Tab.CLOUD
    }
}
