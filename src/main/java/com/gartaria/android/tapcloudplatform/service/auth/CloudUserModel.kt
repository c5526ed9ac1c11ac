/*
 * Mutable user record that SharedPreferenceUserRepository stores.
 */
package com.gartaria.android.tapcloudplatform.service.auth

data class CloudUserModel(
    var sub: String,
    var email: String,
    var username: String)
