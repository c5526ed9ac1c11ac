/*
 * Base activity that gives subclasses typed access to the application object and shortcuts to the
 * cloud sign-in dialog and the sign-up screen.
 */
package com.gartaria.android.communicationapp.app

import androidx.appcompat.app.AppCompatActivity
import com.gartaria.android.communicationapp.app.ui.device.dialog.CloudLoginDialog

open class BaseActivity : AppCompatActivity() {

    val baseApplication
        get(): BaseApplication {
            return application as BaseApplication
        }

    fun showCloudSignIn(callback: CloudLoginDialog.Callback? = null) {
        CloudLoginDialog(this, callback).show()
    }

    fun showCloudSignUp() {
        // The navigator is lateinit and is set in BaseApplication.onCreate, so that must have run
        // first.
        startActivity(BaseApplication.navigator.signUp());
    }

}
