/*
 * Stand-in piece of the NFC stack for the TAP tag: Robolectric's own IsoDep shadow only replays canned answers, so
 * this shadow (registered in robolectric.properties) hands each APDU to the tag's service when the tag is a TapNfcTag,
 * as the NFC service would, and throws TagLostException once that tag has left the field. Other tags keep the canned
 * answers.
 */
package com.gartaria.android.hosts

import android.nfc.tech.IsoDep
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowIsoDep

@Implements(IsoDep::class)
class TapIsoDepShadow : ShadowIsoDep() {
  @RealObject
  private lateinit var isoDep: IsoDep

  @Implementation
  override fun transceive(data: ByteArray): ByteArray {
    val tap = isoDep.tag.tagService as? TapNfcTag ?: return super.transceive(data)
    return tap.transceive(0, data, false).responseOrThrow
  }
}
