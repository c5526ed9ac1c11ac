/*
 * An optional progress update in which null fields leave the matching setting unchanged.
 */
package com.gartaria.android.communicationapp.app.component

data class UIProgressState(val progress: Long? = null,
                           val max: Long? = null,
                           var message: String? = null,
                           val title: String? = null)
