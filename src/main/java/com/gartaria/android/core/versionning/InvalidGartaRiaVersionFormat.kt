package com.gartaria.android.core.versionning

/**
 * A firmware version that is not "major.minor [date]".
 */
class InvalidGartaRiaVersionFormat(version: String? = null) : Exception("Invalid version format: $version")
