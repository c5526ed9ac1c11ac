/*
 * Holds the shared-preference file name and the per-device registration key suffix.
 */
package com.gartaria.android.applibrary.tap.config

const val TAP_SHARED_PREFERENCE_KEY = "com.gartaria.android.tappref"
const val TAP_SHARED_PREFERENCE_KEY_IS_REGISTERED = "iscloudregistered"
