/*
 * Marks device page fragments, which supply titles through GetPageTitle.
 */
package com.gartaria.android.communicationapp.app.ui.device.fragment

import com.gartaria.android.communicationapp.app.ui.main.GetPageTitle

interface DeviceFragment : GetPageTitle
