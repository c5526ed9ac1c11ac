/*
 * Exposes the signed-in cloud user, read from a private SharedPreferences file, as LiveData for
 * views, along with a derived email, login state and display line. It also turns button clicks
 * into one-shot UI events for observers of the click streams.
 */
package com.gartaria.android.applibrary.cloud

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.gartaria.android.applibrary.LiveDataSharedPreferences
import com.gartaria.android.applibrary.UIEvent
import com.gartaria.android.applibrary.createViewModelEvent
import com.gartaria.android.tapcloudplatform.service.auth.CloudUserModel

class CloudUserViewModel(application: Application) : AndroidViewModel(application) {
    val showUserIcon = MutableLiveData<Boolean>(true)

    val user = LiveDataSharedPreferences(
        application.applicationContext.getSharedPreferences(
            "com.gartaria.android.cloud.userrepository",
            Context.MODE_PRIVATE
        ), "value", CloudUserModel::class.java
    )
    val email = Transformations.map(user) {
        it?.email
    }

    /**
     * True whenever a stored user exists. Like every Transformations.map result, it only updates
     * while something observes it.
     */
    val isLoggedIn = Transformations.map(user) {
        user.value != null
    }

    fun onSignUp(view: View) {
        signUpClick.value = UIEvent(view)
    }

    fun onSignIn(view: View) {
        signInClick.value = UIEvent(view)
    }

    fun onSignOut(view: View) {
        signOutClick.value = UIEvent(view)
    }

    val signUpClick = createViewModelEvent<View>()
    val signOutClick = createViewModelEvent<View>()
    val signInClick = createViewModelEvent<View>()

    /**
     * Chained off isLoggedIn, so it shows the user's email when signed in and a fixed prompt
     * otherwise.
     */
    val emailOrCloudMessage = Transformations.map(isLoggedIn) {
        if (it) {
            user.value?.email
        } else {
            "Sign in to access Cloud features"
        }
    }
}
