package com.gartaria.android.device.device.api.service.builder.annotation

/**
 * The lowest TAP firmware version that serves the annotated call.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequiredTapVersion(val min: String)
