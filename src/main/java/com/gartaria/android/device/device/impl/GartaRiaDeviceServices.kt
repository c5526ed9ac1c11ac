/*
 * Holds one instance of each device service definition and lets callers reach a service through
 * its public field or by class through get. create builds every service from the same
 * TapServiceContext. get finds a service by scanning the declared fields with reflection and
 * returns the one whose declared type equals the requested class. isResourceAvailable is a
 * separate static check. It compares a method's RequiredTapVersion annotation against a firmware
 * version string, so callers can skip calls the firmware does not support.
 */
package com.gartaria.android.device.device.impl

import com.gartaria.android.core.versionning.GartaRiaVersion
import com.gartaria.android.device.device.api.service.builder.TapServiceContext
import com.gartaria.android.device.device.api.service.builder.annotation.RequiredTapVersion
import com.gartaria.android.device.device.api.service.definition.BleService
import com.gartaria.android.device.device.api.service.definition.BundleService
import com.gartaria.android.device.device.api.service.definition.CloudService
import com.gartaria.android.device.device.api.service.definition.DataLogService
import com.gartaria.android.device.device.api.service.definition.DeviceService
import com.gartaria.android.device.device.api.service.definition.FirmwareService
import com.gartaria.android.device.device.api.service.definition.GpioService
import com.gartaria.android.device.device.api.service.definition.GroupService
import com.gartaria.android.device.device.api.service.definition.InterfaceService
import com.gartaria.android.device.device.api.service.definition.JvmService
import com.gartaria.android.device.device.api.service.definition.LoraService
import com.gartaria.android.device.device.api.service.definition.MqttService
import com.gartaria.android.device.device.api.service.definition.ScramService
import com.gartaria.android.device.device.api.service.definition.SinglePacketService
import com.gartaria.android.device.device.api.service.definition.TapnpassService
import com.gartaria.android.device.device.api.service.definition.TargetService
import com.gartaria.android.device.device.api.service.definition.TimeService
import com.gartaria.android.device.device.api.service.definition.VariableService
import com.gartaria.android.device.device.api.service.definition.WifiService

import java.lang.reflect.Method

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class GartaRiaDeviceServices(
  @JvmField
  var gartaria: InterfaceService,
  @JvmField
  var datalog: DataLogService,
  @JvmField
  var bundle: BundleService,
  @JvmField
  var device: DeviceService,
  @JvmField
  var firmware: FirmwareService,
  @JvmField
  var group: GroupService,
  @JvmField
  var target: TargetService,
  @JvmField
  var variable: VariableService,
  @JvmField
  var scram: ScramService,
  @JvmField
  var singlePacket: SinglePacketService,
  @JvmField
  var tapnpass: TapnpassService,
  @JvmField
  var cloud: CloudService,
  @JvmField
  var ble: BleService,
  @JvmField
  var wifi: WifiService,
  @JvmField
  var mqtt: MqttService,
  @JvmField
  var time: TimeService,
  @JvmField
  var gpio: GpioService,
  @JvmField
  var jvm: JvmService,
  @JvmField
  var lora: LoraService,
) {

  /**
   * The match is by exact class equality, not assignability. get(WifiService::class.java) returns
   * wifi, but asking for a supertype such as Any::class.java finds no field and throws. Every
   * service field has a distinct type, so at most one of them can match.
   */
  fun <Type> get(clazz: Class<Type>): Type {
    for (field in javaClass.declaredFields) {
      if (field.type == clazz)
        try {
          // The cast is unchecked, but it cannot fail, because the field's type was just shown to
          // equal clazz.
          return field.get(this) as Type
        } catch (e: IllegalAccessException) {
          // The access error is rethrown as IllegalArgumentException, so callers handle one
          // exception type for both failure paths.
          throw IllegalArgumentException("Field with class $clazz is not accessible", e)
        }
    }
    // Reached only after every declared field was checked and none had exactly the type clazz.
    throw IllegalArgumentException("Field with class $clazz does not exit")
  }

  companion object {


    /**
     * Gets if the call is available by checking against the firmware version
     */
    @JvmStatic
    fun isResourceAvailable(
      call: Method,
      firmwareVersion: String
    ): Boolean {
      // The annotation is read from the given Method object itself. A method without
      // RequiredTapVersion is always treated as available.
      val minVersionAnnotation = call.getAnnotation(RequiredTapVersion::class.java)
      return if (minVersionAnnotation != null) {
        // Both version strings are parsed with fromStringSafe before comparing. With min "1.2.0",
        // firmware "1.3.0" gives true and firmware "1.1.0" gives false.
        val minVersion = GartaRiaVersion.fromStringSafe(minVersionAnnotation.min)
        GartaRiaVersion
          .fromStringSafe(firmwareVersion)
          .isGreaterOrEqual(minVersion)
      } else {
        // If there is no annotation, the call can be performed
        true
      }
    }

    @JvmStatic
    fun create(context: TapServiceContext): GartaRiaDeviceServices {
      // Named arguments are used here, so the order differs from the constructor's. All nineteen
      // services share the one context instance.
      return GartaRiaDeviceServices(
        datalog = DataLogService(context),
        bundle = BundleService(context),
        device = DeviceService(context),
        gartaria = InterfaceService(context),
        firmware = FirmwareService(context),
        group = GroupService(context),
        target = TargetService(context),
        variable = VariableService(context),
        scram = ScramService(context),
        singlePacket = SinglePacketService(context),
        tapnpass = TapnpassService(context),
        cloud = CloudService(context),
        ble = BleService(context),
        wifi = WifiService(context),
        mqtt = MqttService(context),
        time = TimeService(context),
        gpio = GpioService(context),
        jvm = JvmService(context),
        lora = LoraService(context),
      )
    }
  }

}
