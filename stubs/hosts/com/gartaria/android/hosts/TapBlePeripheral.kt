/*
 * Stand-in for a TAP's BLE side, the GATT peripheral the app talks to, on Robolectric's Bluetooth shadows (adapter, LE
 * scanner, GATT, manager). It advertises the SPP-over-LE service to the next LE scan (flags, then the 128-bit service
 * UUID, little-endian), accepts the GATT connections opened to its address and offers the SPP-over-LE service, or the
 * fast one, with its buffer characteristic and client configuration descriptor. On the SPP-over-LE service a frame
 * travels as its length byte, its bytes and a checksum (low byte of their sum), cut into numbered packets of at most
 * 20 bytes; on the fast service as one write or notification. Each request frame it puts back together goes to a
 * TapDevice, whose answer goes back as notifications once the app has enabled them. It grants MTUs up to its own.
 * Its callbacks reach the app on one thread of their own, as the Bluetooth stack's do. Not the real firmware.
 */
package com.gartaria.android.hosts

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import com.gartaria.android.communication.protocol.ble.Constants
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothManager
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class TapBlePeripheral(
  val tap: TapDevice,
  val address: String = "00:00:39:0A:0B:0C",
  /** Offers the fast service (whole frames) instead of the SPP-over-LE service (numbered packets). */
  val fast: Boolean = false,
  val mtu: Int = 185
) : AutoCloseable {
  val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
  /** Set: the link drops 200 ms after the next request instead of an answer, as when the TAP goes out of range. */
  @Volatile var dropsLinkOnNextRequest = false
  /** Set: the next answer carries a wrong checksum, as when a packet is garbled on the way. */
  @Volatile var garblesNextAnswer = false
  private val stack = Executors.newSingleThreadScheduledExecutor { Thread(it, "bluetooth stack").apply { isDaemon = true } }
  private val manager = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)
  private val request = ByteArrayOutputStream()
  private var notifying = false

  init {
    shadowOf(device).setGattConnectionInterceptor { gatt -> accept(gatt) }
  }

  /** Makes the next LE scan find this device advertising [service]. */
  fun advertise(rssi: Int = -50, service: UUID = Constants.SERVICE_SPP_OVER_LE) {
    val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
      .putLong(service.leastSignificantBits).putLong(service.mostSignificantBits).array()
    val record = byteArrayOf(2, 1, 6, 17, 7) + uuid
    shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
      .addScanResult(ScanResult(device, ScanRecord.parseFromBytes(record), rssi, 0))
  }

  /** Waits until the callbacks sent so far have reached the app. */
  fun settle() {
    stack.submit {}.get()
  }

  override fun close() = stack.shutdown()

  private fun accept(gatt: BluetoothGatt) {
    val characteristic = BluetoothGattCharacteristic(
      if (fast) Constants.CHARACTERISTIC_SPP_Over_LE_BUFFER_FAST else Constants.CHARACTERISTIC_SPP_Over_LE_BUFFER,
      BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or
        BluetoothGattCharacteristic.PROPERTY_NOTIFY,
      BluetoothGattCharacteristic.PERMISSION_WRITE
    )
    characteristic.addDescriptor(
      BluetoothGattDescriptor(Constants.CLIENT_CHARACTERISTIC_CONFIGURATION_DESC_UUID, BluetoothGattDescriptor.PERMISSION_WRITE)
    )
    val service = BluetoothGattService(
      if (fast) Constants.SERVICE_SPP_OVER_LE_FAST else Constants.SERVICE_SPP_OVER_LE,
      BluetoothGattService.SERVICE_TYPE_PRIMARY
    )
    service.addCharacteristic(characteristic)
    shadowOf(gatt).apply {
      setGattCallback(Link(gattCallback))
      addDiscoverableService(service)
      allowCharacteristicNotification(characteristic)
    }
    stack.execute { shadowOf(gatt).notifyConnection(address) }
  }

  /** Lists this device among the manager's connected GATT devices, or takes it off; false if it already was so. */
  @Synchronized
  private fun setConnected(connected: Boolean): Boolean {
    val all = manager.getConnectedDevices(BluetoothProfile.GATT)
    val others = all.filter { it != device }
    if (connected == (others.size < all.size)) return false
    ShadowBluetoothManager.reset()
    (if (connected) others + device else others)
      .forEach { shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, it) }
    request.reset()
    return true
  }

  /** A request frame once all of its packets have come, else null. */
  private fun receive(packet: ByteArray): ByteArray? {
    if (fast) return packet
    request.write(packet, 1, packet.size - 1)
    val message = request.toByteArray()
    if (message.size < (message[0].toInt() and 0xFF) + 2) return null
    request.reset()
    return message.copyOfRange(1, message.size - 1)
  }

  private fun packets(answer: ByteArray): List<ByteArray> {
    if (fast) return listOf(answer)
    val checksum = answer.sum() + if (garblesNextAnswer) 1 else 0
    garblesNextAnswer = false
    val message = byteArrayOf(answer.size.toByte()) + answer + checksum.toByte()
    return message.toList().chunked(19).mapIndexed { number, part -> byteArrayOf(number.toByte()) + part }
  }

  /** Stands between the shadow GATT and the app's callback: plays the TAP's part, then hands each event on. */
  private inner class Link(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
      if (setConnected(newState == BluetoothProfile.STATE_CONNECTED)) {
        stack.execute { app.onConnectionStateChange(gatt, status, newState) }
      }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) =
      stack.execute { app.onServicesDiscovered(gatt, status) }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
      notifying = descriptor.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
      stack.execute { app.onDescriptorWrite(gatt, descriptor, status) }
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) =
      stack.execute { app.onMtuChanged(gatt, minOf(mtu, this@TapBlePeripheral.mtu), status) }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
      val packet = characteristic.value.clone()
      stack.execute {
        app.onCharacteristicWrite(gatt, characteristic, status)
        val frame = receive(packet) ?: return@execute
        if (dropsLinkOnNextRequest) {
          dropsLinkOnNextRequest = false
          stack.schedule({ shadowOf(gatt).notifyDisconnection(address) }, 200, TimeUnit.MILLISECONDS)
        } else if (notifying) {
          for (answer in packets(tap.answer(frame))) {
            characteristic.setValue(answer)
            app.onCharacteristicChanged(gatt, characteristic)
          }
        }
      }
    }
  }
}
