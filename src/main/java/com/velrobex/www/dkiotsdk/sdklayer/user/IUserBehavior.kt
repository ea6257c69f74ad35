/*
 * Declares the account operations the SDK offers for a user: sign-up, sign-in and sign-out,
 * password and name changes, push settings, account details, and managing sub-users in a group.
 * Two members are suspend functions that return or finish directly. Every other member returns
 * Unit and hands its outcome to the DKAWSListener<DKResult> passed as its last argument.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import android.app.Activity
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface IUserBehavior {
    /**
     * Suspends, so it can only be called from a coroutine or from another suspend function.
     */
    suspend fun isLogin(): Boolean
    suspend fun refreshToken()
    fun initializeUser(callback: DKAWSListener<DKResult>)
    fun setPushNotification(deviceToken: String, isEnable: Boolean, appVersion: String, callback: DKAWSListener<DKResult>)
    fun signUpWithUserName(username: String, password: String, firstName: String, lastName: String, locale: String, callback: DKAWSListener<DKResult>)
    fun signInWithUserName(username: String, pwd: String, callback: DKAWSListener<DKResult>)
    fun signOut(callback: DKAWSListener<DKResult>)
    fun forgetPassword(username: String, callback: DKAWSListener<DKResult>)
    fun confirmPassword(username: String, pwd: String, code: String, callback: DKAWSListener<DKResult>)
    fun changePasswordWithOldPassword(oldPassword: String, newPassword: String, callback: DKAWSListener<DKResult>)
    fun changeName(firstName: String, lastName: String, callback: DKAWSListener<DKResult>)
    fun resentConfirmEmail(username: String, callback: DKAWSListener<DKResult>)
    fun getAllUsers(callback: DKAWSListener<DKResult>)
    fun deleteUser(callback: DKAWSListener<DKResult>)
    fun inviteSubUser(subUserEmails: List<String>, callback: DKAWSListener<DKResult>)
    /**
     * Unlike inviteSubUser, this takes an ArrayList, so a caller holding a read-only List must
     * copy it into one first.
     */
    fun addSubUser(emails: ArrayList<String>, callback: DKAWSListener<DKResult>)
    fun removeSubUser(subUserCognitoUserIdentity: String, callback: DKAWSListener<DKResult>)
    fun leaveSubUserGroup(callback: DKAWSListener<DKResult>)
    fun generateSubUserInviteCode(callback: DKAWSListener<DKResult>)
    fun joinFamilyWithInviteCode(inviteCode: String, callback: DKAWSListener<DKResult>)
    fun fetchUserAttributes(callback: DKAWSListener<DKResult>)
    fun getAccountInformation(callback: DKAWSListener<DKResult>)
    /**
     * Needs an Activity as well as the callback, so callers must have one at hand when they start
     * this sign-in.
     */
    fun signInWithGoogle(activity: Activity, callback: DKAWSListener<DKResult>)
}
