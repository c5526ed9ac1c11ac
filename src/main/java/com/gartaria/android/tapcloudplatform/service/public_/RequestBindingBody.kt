/*
 * Binding request body carrying the email, reCAPTCHA token, serial number, its hash and a source;
 * source is val, so only it is fixed after construction.
 */
package com.gartaria.android.tapcloudplatform.service.public_

import com.google.gson.annotations.Expose

data class RequestBindingBody(
    @Expose var email: String,
    @Expose var recaptcha: String,
    @Expose var serialNumber: String,
    @Expose var serialNumberHash: String,
    @Expose val source: String
)
