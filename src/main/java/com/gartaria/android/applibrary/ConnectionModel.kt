/*
 * Immutable pair of a network type code and a connected flag.
 */
package com.gartaria.android.applibrary

class ConnectionModel(val type: Int, val isConnected: Boolean)
