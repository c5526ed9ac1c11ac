/*
 * Base for editor fragments the edit dialog hosts in its frame.
 */
package com.gartaria.android.applibrary.ui.device.info.dialog

import androidx.fragment.app.Fragment

abstract class TapConfigInputEditViewFragment<T> : Fragment()
