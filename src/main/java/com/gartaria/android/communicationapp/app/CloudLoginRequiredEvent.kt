/*
 * Carries the HTTP response that made the cloud token authenticator ask for user credentials.
 */
package com.gartaria.android.communicationapp.app

import okhttp3.Response

data class CloudLoginRequiredEvent(val response: Response)
