/*
 * Carries the delay of one reconnection attempt as an immutable event.
 */
package com.gartaria.android.communicationapp.app.service

data class ReconnectionEvent(val delay: Long)
