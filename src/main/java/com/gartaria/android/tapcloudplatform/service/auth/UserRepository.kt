/*
 * Declares UserRepository as an interface with no members.
 */
package com.gartaria.android.tapcloudplatform.service.auth

interface UserRepository {

}
