/*
 * Exposes device-level operations over the Tap request layer: reading identity, firmware, power,
 * memory, error code and clock values, plus reboot, factory reset and setting the time. Each
 * operation comes as a pair. The xxxRequest method resolves a shared definition from R into a
 * TapRequest, and the matching method hands that request to context.serviceCallRunner.toCall to
 * get a TapCall. Type arguments put the response type first and the request body type second, and
 * Unit means no body. The definitions in R hold no per-instance state, so instances differ only by
 * their context.
 */
package com.gartaria.android.device.device.api.service.definition

import com.gartaria.android.communication.client.impl.model.TapRequestFrame
import com.gartaria.android.device.device.api.service.builder.TapCall
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.impl.config.ConverterMapping
import com.gartaria.android.device.device.impl.model.AvailablePowerSource
import com.gartaria.android.device.device.impl.request.TapRequest
import com.gartaria.android.device.device.impl.request.TapRequestDefinition

/**
 * The only instance state is context, and only its serviceCallRunner is used, to turn each built
 * TapRequest into a TapCall. The Request builders never touch the context.
 */
class DeviceService(
        val context: TapServiceContext
) {
    /***
    Identification of the board manufacturer
    */
    fun getManufacturerRequest(): TapRequest<String,Unit> = 
        R.getManufacturer.resolveParameters()
    
    /***
           Identification of the board manufacturer
    */
    @RequiredTapVersion(min = "1.0")
    fun getManufacturer(): TapCall<String,Unit> =
        context.serviceCallRunner.toCall(
            getManufacturerRequest()
        )


    /**
     * Builds the firmware flavor read from R.getFirmwareFlavor with no parameters. The reply body
     * is decoded as ASCII text.
     */
    fun getFirmwareFlavorRequest(): TapRequest<String,Unit> = 
        R.getFirmwareFlavor.resolveParameters()
    
    /**
     * Follows the same two steps as every call here: build the request, then pass it to
     * serviceCallRunner.toCall. Like every call in this class, it is annotated with a minimum
     * version of 1.0.
     */
    @RequiredTapVersion(min = "1.0")
    fun getFirmwareFlavor(): TapCall<String,Unit> =
        context.serviceCallRunner.toCall(
            getFirmwareFlavorRequest()
        )


    /***
    TapServer Serial Number
    */
    fun getSerialNumberRequest(): TapRequest<String,Unit> = 
        R.getSerialNumber.resolveParameters()
    
    /***
           TapServer Serial Number
    */
    @RequiredTapVersion(min = "1.0")
    fun getSerialNumber(): TapCall<String,Unit> =
        context.serviceCallRunner.toCall(
            getSerialNumberRequest()
        )


    /***
    Current firmware version
    */
    fun getFirmwareVersionRequest(): TapRequest<String,Unit> = 
        R.getFirmwareVersion.resolveParameters()
    
    /***
           Current firmware version
    */
    @RequiredTapVersion(min = "1.0")
    fun getFirmwareVersion(): TapCall<String,Unit> =
        context.serviceCallRunner.toCall(
            getFirmwareVersionRequest()
        )


    /***
    Restart the TapDevice
    */
    fun rebootRequest(): TapRequest<Unit,Unit> = 
        R.reboot.resolveParameters()
    
    /***
           Restart the TapDevice
    */
    @RequiredTapVersion(min = "1.0")
    fun reboot(): TapCall<Unit,Unit> =
        context.serviceCallRunner.toCall(
            rebootRequest()
        )


    /***
    Reset the device to factory settings
    */
    fun factoryResetRequest(): TapRequest<Unit,Unit> = 
        R.factoryReset.resolveParameters()
    
    /***
           Reset the device to factory settings
    */
    @RequiredTapVersion(min = "1.0")
    fun factoryReset(): TapCall<Unit,Unit> =
        context.serviceCallRunner.toCall(
            factoryResetRequest()
        )


    /***
    Give the current power source availability status
    */
    fun getAvailablePowerSourceRequest(): TapRequest<AvailablePowerSource,Unit> = 
        R.getAvailablePowerSource.resolveParameters()
    
    /***
           Give the current power source availability status
    */
    @RequiredTapVersion(min = "1.0")
    fun getAvailablePowerSource(): TapCall<AvailablePowerSource,Unit> =
        context.serviceCallRunner.toCall(
            getAvailablePowerSourceRequest()
        )


    /***
    Give internal power supply voltage
    */
    fun getPowerSourceVoltageRequest(): TapRequest<UInt,Unit> = 
        R.getPowerSourceVoltage.resolveParameters()
    
    /***
           Give internal power supply voltage
    */
    @RequiredTapVersion(min = "1.0")
    fun getPowerSourceVoltage(): TapCall<UInt,Unit> =
        context.serviceCallRunner.toCall(
            getPowerSourceVoltageRequest()
        )


    /***
    Free memory available
    */
    fun getMemoryFreeRequest(): TapRequest<UInt,Unit> = 
        R.getMemoryFree.resolveParameters()
    
    /***
           Free memory available
    */
    @RequiredTapVersion(min = "1.0")
    fun getMemoryFree(): TapCall<UInt,Unit> =
        context.serviceCallRunner.toCall(
            getMemoryFreeRequest()
        )


    /***
    Gets last error code
    */
    fun getLastErrorCodeRequest(): TapRequest<UInt,Unit> = 
        R.getLastErrorCode.resolveParameters()
    
    /***
           Gets last error code
    */
    @RequiredTapVersion(min = "1.0")
    fun getLastErrorCode(): TapCall<UInt,Unit> =
        context.serviceCallRunner.toCall(
            getLastErrorCodeRequest()
        )


    /**
     * Sends a bodyless POST to the same path as getLastErrorCode (/3//11), not to the reset path
     * /3//12. It is therefore a different request from resetLastErrorCodeRequest, even though both
     * return Unit.
     */
    fun postLastErrorCodeRequest(): TapRequest<Unit,Unit> = 
        R.postLastErrorCode.resolveParameters()
    
    /**
     * Wraps postLastErrorCodeRequest through serviceCallRunner, and the Unit response type means
     * callers get no decoded value back.
     */
    @RequiredTapVersion(min = "1.0")
    fun postLastErrorCode(): TapCall<Unit,Unit> =
        context.serviceCallRunner.toCall(
            postLastErrorCodeRequest()
        )


    /***
    Reset last error code
    */
    fun resetLastErrorCodeRequest(): TapRequest<Unit,Unit> = 
        R.resetLastErrorCode.resolveParameters()
    
    /***
           Reset last error code
    */
    @RequiredTapVersion(min = "1.0")
    fun resetLastErrorCode(): TapCall<Unit,Unit> =
        context.serviceCallRunner.toCall(
            resetLastErrorCodeRequest()
        )


    /***
    Get current device time
    */
    fun getCurrentTimeRequest(): TapRequest<String,Unit> = 
        R.getCurrentTime.resolveParameters()
    
    /***
           Get current device time
    */
    @RequiredTapVersion(min = "1.0")
    fun getCurrentTime(): TapCall<String,Unit> =
        context.serviceCallRunner.toCall(
            getCurrentTimeRequest()
        )


    /***
    Set the device time
    */
    fun putCurrentTimeRequest(
        time: UInt
    ): TapRequest<Unit,UInt> = 
        R.putCurrentTime.resolveParameters(time)
    
    /***
           Set the device time
    */
    @RequiredTapVersion(min = "1.0")
    fun putCurrentTime(
        time: UInt
    ): TapCall<Unit,UInt> =
        context.serviceCallRunner.toCall(
            putCurrentTimeRequest(
                time = time
            )
        )

    /**
     * These request definitions are built once and shared by every DeviceService instance. The
     * pathAlias is the readable route, and path is what the request is sent to. Every
     * entry here starts with "/3//" and leaves the middle segment empty.
     */
    object R {
        // @JvmField makes each definition a plain static field of R for Java callers, with no
        // getter. Here create<T> takes a single type argument that fixes the response type, String
        // read as ASCII, so resolveParameters yields TapRequest<String,Unit>.
        @JvmField
        val getManufacturer = TapRequestDefinition.create<String>(
            method = TapRequestFrame.MethodType.GET,
            path = "/3//0",
            pathAlias = "/device/manufacturer",
            responseBodyConverter = ConverterMapping.ascii
        )
        // Suffix 1 sits between manufacturer (0) and serial number (2), and the suffix is the only
        // part of path that changes across these definitions.
        @JvmField
        val getFirmwareFlavor = TapRequestDefinition.create<String>(
            method = TapRequestFrame.MethodType.GET,
            path = "/3//1",
            pathAlias = "/device/firmware-flavor",
            responseBodyConverter = ConverterMapping.ascii
        )
        // The serial number comes back through the same ASCII converter as the other string reads.
        @JvmField
        val getSerialNumber = TapRequestDefinition.create<String>(
            method = TapRequestFrame.MethodType.GET,
            path = "/3//2",
            pathAlias = "/device/serial-number",
            responseBodyConverter = ConverterMapping.ascii
        )
        // The version is returned as text and is not parsed, so comparing versions needs parsing
        // on the caller's side.
        @JvmField
        val getFirmwareVersion = TapRequestDefinition.create<String>(
            method = TapRequestFrame.MethodType.GET,
            path = "/3//3",
            pathAlias = "/device/firmware-version",
            responseBodyConverter = ConverterMapping.ascii
        )
        // With no type argument and no converters, create yields a definition whose request and
        // response are both Unit, matching TapRequest<Unit,Unit> in rebootRequest.
        @JvmField
        val reboot = TapRequestDefinition.create(
            method = TapRequestFrame.MethodType.POST,
            path = "/3//4",
            pathAlias = "/device/reboot"
        )
        // Same bodyless POST shape as reboot, at the next suffix, 5.
        @JvmField
        val factoryReset = TapRequestDefinition.create(
            method = TapRequestFrame.MethodType.POST,
            path = "/3//5",
            pathAlias = "/device/factory-reset"
        )
        // The dedicated availablePowerSource converter decodes this reply into the
        // AvailablePowerSource model rather than a raw number.
        @JvmField
        val getAvailablePowerSource = TapRequestDefinition.create<AvailablePowerSource>(
            method = TapRequestFrame.MethodType.GET,
            path = "/3//6",
            pathAlias = "/device/available-power-source",
            responseBodyConverter = ConverterMapping.availablePowerSource
        )
        // The voltage comes back as a UInt from the uint32 converter, so it is never negative and
        // is capped at 4294967295.
        @JvmField
        val getPowerSourceVoltage = TapRequestDefinition.create<UInt>(
            method = TapRequestFrame.MethodType.GET,
            path = "/3//7",
            pathAlias = "/device/power-source-voltage",
            responseBodyConverter = ConverterMapping.uint32
        )
        // The suffix jumps from 7 to 10 here, so suffixes cannot be derived from declaration
        // order, and adding an entry must not shift the others.
        @JvmField
        val getMemoryFree = TapRequestDefinition.create<UInt>(
            method = TapRequestFrame.MethodType.GET,
            path = "/3//10",
            pathAlias = "/device/memory-free",
            responseBodyConverter = ConverterMapping.uint32
        )
        // Read side of /3//11, decoded as a UInt by the uint32 converter.
        @JvmField
        val getLastErrorCode = TapRequestDefinition.create<UInt>(
            method = TapRequestFrame.MethodType.GET,
            path = "/3//11",
            pathAlias = "/device/last-error-code",
            responseBodyConverter = ConverterMapping.uint32
        )
        // This shares path and pathAlias with getLastErrorCode. Any lookup keyed only by path or
        // alias would see two entries, and only MethodType separates them.
        @JvmField
        val postLastErrorCode = TapRequestDefinition.create(
            method = TapRequestFrame.MethodType.POST,
            path = "/3//11",
            pathAlias = "/device/last-error-code"
        )
        // Bodyless POST at its own suffix, 12, distinct from postLastErrorCode at 11.
        @JvmField
        val resetLastErrorCode = TapRequestDefinition.create(
            method = TapRequestFrame.MethodType.POST,
            path = "/3//12",
            pathAlias = "/device/reset-last-error-code"
        )
        // Reads the clock as ASCII text, while putCurrentTime writes it as a UInt. A value read
        // here therefore cannot be passed straight back to the setter.
        @JvmField
        val getCurrentTime = TapRequestDefinition.create<String>(
            method = TapRequestFrame.MethodType.GET,
            path = "/3//13",
            pathAlias = "/device/current-time",
            responseBodyConverter = ConverterMapping.ascii
        )
        // Unlike create<T> above, where the single type argument is the response type,
        // createWithEmptyResponse<UInt> takes the request body type, which gives
        // TapRequest<Unit,UInt>. The time is encoded by the uint32 converter, and this entry
        // shares /3//13 with getCurrentTime, told apart only by PUT versus GET.
        @JvmField
        val putCurrentTime = TapRequestDefinition.createWithEmptyResponse<UInt>(
            method = TapRequestFrame.MethodType.PUT,
            path = "/3//13",
            pathAlias = "/device/current-time",
            requestBodyConverter = ConverterMapping.uint32
        )
    }
}
