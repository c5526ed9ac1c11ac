/*
 * Carries one GartaRiaDevice as tap, and can be constructed only inside its own module.
 */
package com.gartaria.android.device.device.api

import com.gartaria.android.device.device.impl.GartaRiaDevice

data class TapExtensionContext internal constructor(val tap: GartaRiaDevice)
