/*
 * Holds firmware images for a tap: a required tapnlink image and an optional adp image.
 */
package com.gartaria.android.communicationapp.app.core.tapfirmwareupdate

data class TapUpdateData(
  val tapnlink: ByteArray,
  val adp: ByteArray? = null
)
