/*
 * Stand-in for a TAP's NFC side, the tag the phone reads when the TAP is tapped: the tag's service (android.nfc.INfcTag)
 * behind a real android.nfc.Tag. Ndef reads the tag's extras as on a phone; IsoDep's APDUs come here through
 * TapIsoDepShadow, since Robolectric's IsoDep shadow only replays canned answers. The tag offers ISO-DEP and NDEF. Over ISO-DEP it answers SELECT by name of its
 * application id (the TAP's LwM2M applet, F0 "LWM2M") with 9000 and of any other with 6A82, and hands every other
 * APDU to a TapDevice. Its NDEF message is one MIME record of type application/vnd.gartaria.tap whose payload is
 * UTF-8 lines "key=value" (protocol: the transport the TAP prefers; ssid: its WiFi access point; mac: its BLE
 * address). It can leave the field, as when a tap is too short. Not the real firmware.
 */
package com.gartaria.android.hosts

import android.content.Intent
import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TransceiveResult
import android.nfc.tech.Ndef
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.IBinder

class TapNfcTag(
  val tap: TapDevice,
  /** The NDEF record's lines, e.g. "protocol" to "WIFI". */
  val record: Map<String, String> = emptyMap(),
  val id: ByteArray = byteArrayOf(0x04, 0x39, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E),
  /** The application id that SELECT finds: a tag of another kind holds another one. */
  val applicationId: ByteArray = TAP_APPLICATION_ID
) : INfcTag {
  /** Cleared: the tag has left the field; set again: tapped anew. */
  @Volatile var inField = true
  /** The tag leaves the field once it has answered this many more APDUs. */
  @Volatile var answersBeforeLeaving = Int.MAX_VALUE

  val message = NdefMessage(NdefRecord.createMime(MIME_TYPE,
    record.entries.joinToString("\n") { "${it.key}=${it.value}" }.toByteArray()))

  /** The tag as the NFC service hands it to the app, a new object at each tap. */
  fun tag(): Tag {
    val ndef = Bundle().apply {
      putParcelable(Ndef.EXTRA_NDEF_MSG, message)
      putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 1024)
      putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_ONLY)
      putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_4)
    }
    return Tag(id, intArrayOf(TagTechnology.ISO_DEP, TagTechnology.NDEF), arrayOf(Bundle(), ndef), 1, 1L, this)
  }

  /** The intent that the tap starts an activity with (an NDEF record of the TAP's type). */
  fun intent(action: String = NfcAdapter.ACTION_NDEF_DISCOVERED): Intent = Intent(action)
    .setType(MIME_TYPE)
    .putExtra(NfcAdapter.EXTRA_TAG, tag())
    .putExtra(NfcAdapter.EXTRA_ID, id)
    .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(message))

  override fun transceive(handle: Int, data: ByteArray, raw: Boolean): TransceiveResult {
    if (!inField || answersBeforeLeaving-- <= 0) {
      inField = false
      return TransceiveResult(TransceiveResult.RESULT_TAGLOST, null)
    }
    val select = data.size > 5 && data[0] == 0.toByte() && data[1] == 0xA4.toByte() && data[2] == 4.toByte()
    val answer = when {
      !select -> tap.answer(data)
      data.copyOfRange(5, 5 + data[4]).contentEquals(applicationId) -> byteArrayOf(0x90.toByte(), 0)
      else -> byteArrayOf(0x6A, 0x82.toByte())
    }
    return TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer)
  }

  override fun connect(handle: Int, technology: Int) = if (inField) 0 else -1
  override fun reconnect(handle: Int) = if (inField) 0 else -1
  override fun isPresent(handle: Int) = inField
  override fun isTagUpToDate(cookie: Long) = true
  override fun getTechList(handle: Int) = intArrayOf(TagTechnology.ISO_DEP, TagTechnology.NDEF)
  override fun isNdef(handle: Int) = true
  override fun ndefRead(handle: Int) = message
  override fun ndefWrite(handle: Int, msg: NdefMessage) = -1
  override fun ndefMakeReadOnly(handle: Int) = -1
  override fun ndefIsWritable(handle: Int) = false
  override fun formatNdef(handle: Int, key: ByteArray) = -1
  override fun rediscover(handle: Int) = tag()
  override fun setTimeout(technology: Int, timeout: Int) = 0
  override fun getTimeout(technology: Int) = 0
  override fun resetTimeouts() {}
  override fun canMakeReadOnly(ndefType: Int) = false
  override fun getMaxTransceiveLength(technology: Int) = 261
  override fun getExtendedLengthApdusSupported() = false
  override fun asBinder(): IBinder? = null

  companion object {
    const val MIME_TYPE = "application/vnd.gartaria.tap"
    val TAP_APPLICATION_ID = byteArrayOf(0xF0.toByte(), 0x4C, 0x57, 0x4D, 0x32, 0x4D)
  }
}
