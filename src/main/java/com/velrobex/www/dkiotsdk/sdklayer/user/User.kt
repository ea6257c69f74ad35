/*
 * Gives the SDK one shared entry point for user account work by implementing IUserBehavior as a
 * Kotlin object. Every method passes its arguments unchanged, in the same order, to the matching
 * UserManager method and adds no checks, state or threading of its own. The two suspend methods
 * return or suspend exactly as UserManager does, and every callback method leaves the calling of
 * the DKAWSListener to UserManager. A change in how an operation behaves therefore belongs in
 * UserManager, while this object only needs updating when the interface gains or changes a member.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import android.app.Activity
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * As an object, it has one instance for the whole process, reached as User with no construction or
 * setup step before its methods are called.
 */
object User : IUserBehavior {
    override suspend fun isLogin(): Boolean {
        // Returns whatever Boolean UserManager reports, with nothing cached here, so each call
        // asks again.
        return UserManager.isLogin()
    }

    override suspend fun refreshToken() {
        // Suspends the caller until UserManager.refreshToken returns; it gives no result, and any
        // exception from it reaches the caller unchanged.
        UserManager.refreshToken()
    }

    override fun initializeUser(callback: DKAWSListener<DKResult>) {
        UserManager.initializeUser(callback)
    }

    override fun setPushNotification(deviceToken: String, isEnable: Boolean, appVersion: String, callback: DKAWSListener<DKResult>) {
        UserManager.setPushNotification(deviceToken, isEnable, appVersion, callback)
    }

    override fun signUpWithUserName(username: String, password: String, firstName: String, lastName: String, locale: String, callback: DKAWSListener<DKResult>) {
        UserManager.signUpWithUserName(username, password, firstName, lastName, locale, callback)
    }

    override fun signInWithUserName(username: String, pwd: String, callback: DKAWSListener<DKResult>) {
        UserManager.signInWithUserName(username, pwd, callback)
    }

    override fun signOut(callback: DKAWSListener<DKResult>) {
        UserManager.signOut(callback)
    }

    override fun forgetPassword(username: String, callback: DKAWSListener<DKResult>) {
        UserManager.forgetPassword(username, callback)
    }

    override fun confirmPassword(username: String, pwd: String, code: String, callback: DKAWSListener<DKResult>) {
        UserManager.confirmPassword(username, pwd, code, callback)
    }

    override fun changePasswordWithOldPassword(oldPassword: String, newPassword: String, callback: DKAWSListener<DKResult>) {
        UserManager.changePasswordWithOldPassword(oldPassword, newPassword, callback)
    }

    override fun changeName(firstName: String, lastName: String, callback: DKAWSListener<DKResult>) {
        UserManager.changeName(firstName, lastName, callback)
    }

    override fun resentConfirmEmail(username: String, callback: DKAWSListener<DKResult>) {
        UserManager.resentConfirmEmail(username, callback)
    }

    override fun getAllUsers(callback: DKAWSListener<DKResult>) {
        UserManager.getAllUsers(callback)
    }

    override fun deleteUser(callback: DKAWSListener<DKResult>) {
        UserManager.deleteUser(callback)
    }

    override fun inviteSubUser(subUserEmails: List<String>, callback: DKAWSListener<DKResult>) {
        // Forwards the same list object; no copying or filtering of the emails is done here.
        UserManager.inviteSubUser(subUserEmails, callback)
    }

    override fun addSubUser(emails: ArrayList<String>, callback: DKAWSListener<DKResult>) {
        UserManager.addSubUser(emails, callback)
    }

    override fun removeSubUser(subUserCognitoUserIdentity: String, callback: DKAWSListener<DKResult>) {
        UserManager.removeSubUser(subUserCognitoUserIdentity, callback)
    }

    override fun leaveSubUserGroup(callback: DKAWSListener<DKResult>) {
        UserManager.leaveSubUserGroup(callback)
    }

    override fun generateSubUserInviteCode(callback: DKAWSListener<DKResult>) {
        UserManager.generateSubUserInviteCode(callback)
    }

    override fun joinFamilyWithInviteCode(inviteCode: String, callback: DKAWSListener<DKResult>) {
        UserManager.joinFamilyWithInviteCode(inviteCode, callback)
    }

    override fun fetchUserAttributes(callback: DKAWSListener<DKResult>) {
        UserManager.fetchUserAttributes(callback)
    }

    override fun getAccountInformation(callback: DKAWSListener<DKResult>) {
        UserManager.getAccountInformation(callback)
    }

    override fun signInWithGoogle(activity: Activity, callback: DKAWSListener<DKResult>) {
        // The Activity goes straight to UserManager, and this object stores no reference to it.
        UserManager.signInWithGoogle(activity, callback)
    }
}
