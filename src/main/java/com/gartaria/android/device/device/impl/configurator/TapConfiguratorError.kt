/*
 * An exception that carries a Code along with its message and an optional cause. The companion
 * factories build each kind, and TapConfigurator.setupConfigState uses unexpectedFirmwareState.
 */
package com.gartaria.android.device.device.impl.configurator

import com.gartaria.android.device.device.impl.model.FirmwareState

class TapConfiguratorError(
    val code: Code,
    msg: String,
    cause: Error? = null,
) : Exception(msg, cause) {

    /**
     * Each code has a text string that is separate from its enum name.
     */
    enum class Code(val text: String) {
        UnexpectedFirmwareState("TapConfiguratorErrorUnexpectedFirmwareState"),
        InvalidSchema("TapConfiguratorErrorInvalidSchema"),
        InternalError("TapConfiguratorErrorInternalError"),
    }

    companion object {
        fun internalError(msg: String, cause: Error?): TapConfiguratorError {
            return TapConfiguratorError(
                code = Code.InternalError,
                msg = msg,
                cause = cause
            )
        }

        fun unexpectedFirmwareState(state: FirmwareState): TapConfiguratorError {
            return TapConfiguratorError(
                code = Code.UnexpectedFirmwareState,
                msg = "Firmware state is not in expected mode. It should be ${FirmwareState.NORMAL} but found ${state}"
            )
        }

        fun invalidConfiguration(message: String): TapConfiguratorError {
            // Invalid configuration maps to the InvalidSchema code.
            return TapConfiguratorError(Code.InvalidSchema, message)
        }
    }
}
