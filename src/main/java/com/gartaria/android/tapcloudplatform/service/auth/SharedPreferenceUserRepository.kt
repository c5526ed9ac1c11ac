/*
 * Binds the generic SharedPreferenceRepository to CloudUserModel as the UserRepository. A factory
 * opens the preferences file named by USER_SHARED_PREFERENCE_KEY.
 */
package com.gartaria.android.tapcloudplatform.service.auth

import android.content.Context
import android.content.SharedPreferences

import com.gartaria.android.tapcloudplatform.util.SharedPreferenceRepository

const val USER_SHARED_PREFERENCE_KEY = "com.gartaria.android.cloud.userrepository"

class SharedPreferenceUserRepository(preferences: SharedPreferences) : SharedPreferenceRepository<CloudUserModel>(preferences, CloudUserModel::class.java), UserRepository {
  companion object {
    @JvmStatic
    fun fromContext(context: Context): SharedPreferenceUserRepository {
      // MODE_PRIVATE limits the file to the calling application.
      val sharedPreferences = context.getSharedPreferences(USER_SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE)
      return SharedPreferenceUserRepository(sharedPreferences)
    }
  }
}
