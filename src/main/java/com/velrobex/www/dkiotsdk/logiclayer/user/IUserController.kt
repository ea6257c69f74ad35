/*
 * Declares the account operations of the user layer: several sign-in routes, sign-up, password
 * change and recovery, profile attributes, family sub-users and push registration. Operations
 * taking a callback report through a DKAWSListener of DKResult. isLogin instead suspends and
 * returns a Boolean. The keep-login flag and cached email are read and written synchronously.
 */
package com.velrobex.www.dkiotsdk.logiclayer.user

import android.app.Activity
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface IUserController {

    fun isKeepLoginStatus(): Boolean

    fun setKeepLoginStatus(isKeep: Boolean)

    fun userSigIn(callback: DKAWSListener<DKResult>)

    /**
     * Being a suspend function, it can only be called from a coroutine or another suspend
     * function.
     */
    suspend fun isLogin(): Boolean

    fun signOut(callback: DKAWSListener<DKResult>)

    fun changePasswordWithOldPassword(oldPassword: String, newPassword: String, callback: DKAWSListener<DKResult>)

    fun forgotPassword(email : String, callback : DKAWSListener<DKResult>)

    fun confirmForgotPassword(email : String,pwd: String, code : String, callback : DKAWSListener<DKResult>)

    fun fetchUserAttributes(callback: DKAWSListener<DKResult>)

    fun signUp(username: String, password: String, firstName: String, lastName: String,locale : String, callback: DKAWSListener<DKResult>)

    fun resendConfirmEmail(email: String, callback: DKAWSListener<DKResult>)

    fun signInWithUserName(username: String, pwd: String, callback: DKAWSListener<DKResult>)

    fun signInWithGoogle(activity : Activity, callback: DKAWSListener<DKResult>)

    fun initializeUser(callback: DKAWSListener<DKResult>)

    fun generateSubUserInviteCode(callback: DKAWSListener<DKResult>)

    fun joinFamilyWithInviteCode(inviteCode: String, callback: DKAWSListener<DKResult>)

    fun deleteUser( callback:DKAWSListener<DKResult>)

    fun changeName(firstName : String,lastName : String, callback:DKAWSListener<DKResult>)

    fun removeSubUser( subUserId: String, callback:DKAWSListener<DKResult>)

    // New sub user
    fun addSubUser( email: String, callback:DKAWSListener<DKResult>)

    fun leaveSubUserGroup(callback:DKAWSListener<DKResult>)

    /**
     * Pairs with setCacheEmail; the return type is non-null, so an implementation must return some
     * String even when nothing was cached.
     */
    fun getCachedEmail() : String

    fun setCacheEmail(email: String)

    fun setPushNotification(deviceToken: String, isEnable : Boolean, appVersion: String, callback: DKAWSListener<DKResult>)
}
