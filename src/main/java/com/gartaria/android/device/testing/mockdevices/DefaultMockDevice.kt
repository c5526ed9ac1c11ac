package com.gartaria.android.device.testing.mockdevices

import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.device.device.api.service.definition.DeviceService
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.model.SecurityOptions
import com.gartaria.android.device.testing.mapLoginSuccessful
import com.gartaria.android.device.testing.mapMultiRequest
import com.gartaria.android.device.testing.mapResponse
import com.gartaria.android.device.testing.mapUnresolvedFrameToNotImplementedTapError

/**
 * Builds a MockProtocol whose app and firmware info requests answer with the fixed strings below,
 * that accepts any plain login, and that answers other requests as not implemented (0xA1), so
 * tests and the app's MOCK transport need no hardware.
 */
fun createDefaultMockProtocol(): MockProtocol {
    val mockProtocol = MockProtocol()
    mockProtocol.mapResponse(DeviceService.R.getSerialNumber, "MOCKTAP0001")
    mockProtocol.mapResponse(InterfaceService.R.getAppName, "TestApp")
    mockProtocol.mapResponse(InterfaceService.R.getAppPath, "TOOD")
    mockProtocol.mapResponse(InterfaceService.R.getConfigVersion, "1.0.0")
    mockProtocol.mapResponse(DeviceService.R.getFirmwareFlavor, "MOCKTAP")
    mockProtocol.mapResponse(DeviceService.R.getFirmwareVersion, "1.100")
    mockProtocol.mapResponse(InterfaceService.R.getSecurityOptions, SecurityOptions())
    mockProtocol.mapResponse(InterfaceService.R.logout, 0x44u)
    mockProtocol.mapLoginSuccessful().mapMultiRequest().mapUnresolvedFrameToNotImplementedTapError()
    return mockProtocol
}

fun createDefaultMockDevice(): GartaRiaDevice {
    return GartaRiaDevice.fromProtocol(createDefaultMockProtocol())
}
