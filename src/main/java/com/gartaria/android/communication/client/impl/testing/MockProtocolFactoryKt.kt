/*
 * Exposes the shared StringConverter instance as a top-level value named ascii.
 */
package com.gartaria.android.communication.client.impl.testing

import com.gartaria.android.communication.client.impl.converter.body.StringConverter

val ascii = StringConverter.instance()
