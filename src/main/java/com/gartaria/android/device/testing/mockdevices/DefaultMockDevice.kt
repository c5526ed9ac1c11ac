package com.gartaria.android.device.testing.mockdevices

import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.device.device.api.service.definition.DeviceService
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.testing.mapResponse_OD_CrDk

/**
 * Builds a device on MockProtocol whose app and firmware info requests answer with the fixed
 * strings below, so tests need no hardware.
 */
fun createDefaultMockDevice(): GartaRiaDevice {
    val mockProtocol = MockProtocol()
    mockProtocol.mapResponse_OD_CrDk(InterfaceService.R.getAppName, "TestApp")
    mockProtocol.mapResponse_OD_CrDk(InterfaceService.R.getAppPath, "TOOD")
    mockProtocol.mapResponse_OD_CrDk(InterfaceService.R.getConfigVersion, "1.0.0")
    mockProtocol.mapResponse_OD_CrDk(DeviceService.R.getFirmwareFlavor, "MOCKTAP")
    mockProtocol.mapResponse_OD_CrDk(DeviceService.R.getFirmwareVersion, "1.100")
    return GartaRiaDevice.fromProtocol(mockProtocol)
}
