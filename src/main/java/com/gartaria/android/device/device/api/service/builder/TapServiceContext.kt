/*
 * Carries one ServiceCallRunner as a public property and holds no other state.
 */
package com.gartaria.android.device.device.api.service.builder

import com.gartaria.android.device.device.impl.ServiceCallRunner

class TapServiceContext(
    val serviceCallRunner: ServiceCallRunner
) {

}
