/*
 * Wraps the account calls on User so that each outcome also updates local state, and serves as the
 * single entry point for sign-in, sign-up, password, profile and sub-user operations. Most methods
 * pass the caller's listener straight through, while the others substitute their own listener to
 * add a side effect before the caller is notified. Those side effects include caching the sign-in
 * email, restarting the smart-home system after family membership changes, publishing a profile
 * update over MQTT, and wiping local data on sign-out. The only shared state is in
 * PreferenceUtility under "keyEmail" and "keyKeepLoginStatus", which clearAllThing deliberately
 * keeps. Account deletion runs in a fixed order: server delete, then signOut, then clearAllThing.
 */
package com.velrobex.www.dkiotsdk.logiclayer.user

import android.app.Activity
import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.repository.AutomationRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.BillBoardRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.DKPeripheralRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.DeviceRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ElectricityGroupRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ElectricityStatisticRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.GroupRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.HistoryRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.ModbusDeviceRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.QuickLoginRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.RegionRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.SceneRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.UserRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.esg.ESGAutomationRepository
import com.velrobex.www.dkiotsdk.logiclayer.user.data.GenerateSubUserInviteCodeData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.ConfirmSubUserQrCodeModeResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.preference.PreferenceUtility
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.sdklayer.room.AppDatabase
import com.velrobex.www.dkiotsdk.sdklayer.user.User
import com.velrobex.www.dkiotsdk.sdklayer.user.coroutine.CoroutineAmplifyUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Has no fields of its own, so every call reads or writes state held in User, the repositories,
 * AppDatabase or PreferenceUtility.
 */
object UserController: IUserController {

    override fun initializeUser(callback: DKAWSListener<DKResult>) {
        User.initializeUser(callback)
    }

    /**
     * Loads the account information to check the session; success passes the result through
     * unchanged.
     */
    override fun userSigIn(callback: DKAWSListener<DKResult>) {
        User.getAccountInformation(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                callback.onSuccess(result)
            }
            override fun onFailed(result: DKResult) {
                // A failed check blanks the cached email, so getCachedEmail returns "" until a
                // later sign-in succeeds.
                setCacheEmail("")
                callback.onFailed(result)
            }
        })
    }

    override fun setPushNotification(
        deviceToken: String,
        isEnable: Boolean,
        appVersion: String,
        callback: DKAWSListener<DKResult>
    ) {
        User.setPushNotification(deviceToken, isEnable, appVersion, callback)
    }

    // Signs out any previous session first; sign-in proceeds whether or not that succeeds.
    override fun signInWithUserName(username: String, pwd: String, callback: DKAWSListener<DKResult>) {
        // Both branches below run the same sign-in, so the outcome of the sign-out never decides
        // whether sign-in happens.
        User.signOut(object : DKAWSListener<DKResult>{
            override fun onSuccess(result: DKResult) {

                User.signInWithUserName(username, pwd, object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        // The username is stored as the cached email, which assumes callers sign
                        // in with their email address.
                        setCacheEmail(username)
                        callback.onSuccess(result)
                    }
                    override fun onFailed(result: DKResult) {
                        // A failed attempt blanks the cache, so a stale email from an earlier
                        // account is not kept.
                        setCacheEmail("")
                        callback.onFailed(result)

                    }
                })

            }

            override fun onFailed(result: DKResult) {

                User.signInWithUserName(username, pwd, object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        setCacheEmail(username)
                        callback.onSuccess(result)
                    }
                    override fun onFailed(result: DKResult) {
                        setCacheEmail("")
                        callback.onFailed(result)

                    }
                })
            }

        })
    }

    override fun signInWithGoogle(activity: Activity,callback: DKAWSListener<DKResult>) {
        User.signInWithGoogle(activity,callback)
    }

    override fun signUp(username: String, password: String, firstName: String, lastName: String, locale: String, callback: DKAWSListener<DKResult>) {
        User.signUpWithUserName(username, password, firstName, lastName, locale, callback)
    }

    /**
     * Local data is wiped only after User.signOut reports success; if it fails, repositories, the
     * database and preferences stay as they were.
     */
    override fun signOut(callback: DKAWSListener<DKResult>) {
        User.signOut(object : DKAWSListener<DKResult>{
            override fun onSuccess(result: DKResult) {
                clearAllThing()
                callback.onSuccess(result)
            }

            override fun onFailed(result: DKResult) {
                callback.onFailed(result)
            }
        })
    }

    override fun forgotPassword(email: String, callback: DKAWSListener<DKResult>) {
        User.forgetPassword(email, callback)
    }

    override fun confirmForgotPassword(email: String, pwd: String, code: String, callback: DKAWSListener<DKResult>) {
        User.confirmPassword(email, pwd, code, callback)
    }

    override fun resendConfirmEmail(email: String, callback: DKAWSListener<DKResult>) {
        User.resentConfirmEmail(email,callback)
    }

    override fun fetchUserAttributes(callback: DKAWSListener<DKResult>) {
        User.fetchUserAttributes(callback)
    }

    override suspend fun isLogin():Boolean{
        return User.isLogin()
    }

    override fun generateSubUserInviteCode(callback: DKAWSListener<DKResult>) {
        // Converts the server response into a GenerateSubUserInviteCodeData, so callers never see
        // the raw HTTP response type.
        User.generateSubUserInviteCode(object : DKAWSListener<DKResult>{
            override fun onSuccess(result: DKResult) {
                val resultData = DKResult()
                // Assumes the success data is a ConfirmSubUserQrCodeModeResponse, because the cast
                // is unchecked.
                val response:ConfirmSubUserQrCodeModeResponse = result.data as ConfirmSubUserQrCodeModeResponse

                val generateSubUserInviteCodeData = GenerateSubUserInviteCodeData().apply {
                    // If response.results is null, both expiredInSecond and inviteCode end up
                    // null, and onSuccess is still called.
                    expiredInSecond = response.results?.expiredInSecond
                    inviteCode = response.results?.inviteCode
                }
                resultData.data = generateSubUserInviteCodeData

                callback.onSuccess(resultData)
            }

            override fun onFailed(result: DKResult) {
                callback.onFailed(result)
            }
        })
    }

    override fun joinFamilyWithInviteCode(inviteCode: String, callback: DKAWSListener<DKResult>) {
        User.joinFamilyWithInviteCode(inviteCode, object : DKAWSListener<DKResult>{
            override fun onSuccess(result: DKResult) {
                // Joining a family changes which data the user can reach, so the system is
                // restarted before the caller hears of success. The caller receives an empty
                // DKResult, not the server's result.
                IoTCoreSmartHome.restartSystem()
                val resultData = DKResult()
                callback.onSuccess(resultData)
            }
            override fun onFailed(result: DKResult) {
                callback.onFailed(result)
            }
        })
    }

    override fun addSubUser(email: String, callback: DKAWSListener<DKResult>) {
        // The single email is wrapped in a one-element list because User.addSubUser takes a list.
        User.addSubUser(arrayListOf(email), object :DKAWSListener<DKResult>{
            override fun onSuccess(result: DKResult) {
                callback.onSuccess(result)
            }
            override fun onFailed(result: DKResult) {
                callback.onFailed(result)
            }
        })
    }

    override fun removeSubUser(subUserId: String, callback: DKAWSListener<DKResult>) {
        User.removeSubUser(subUserId, object :DKAWSListener<DKResult>{
            override fun onSuccess(result: DKResult) {
                // The server's result is discarded, and callers get an empty DKResult on success.
                val resultData = DKResult()
                callback.onSuccess(resultData)
            }
            override fun onFailed(result: DKResult) {
                callback.onFailed(result)
            }
        })
    }

    override fun leaveSubUserGroup(callback: DKAWSListener<DKResult>) {
        User.leaveSubUserGroup(object : DKAWSListener<DKResult>{
            override fun onSuccess(result: DKResult) {
                // Leaving the group restarts the system for the same reason as joining a family.
                IoTCoreSmartHome.restartSystem()
                val resultData = DKResult()
                callback.onSuccess(resultData)
            }
            override fun onFailed(result: DKResult) {
                callback.onFailed(result)
            }
        })
    }

    override fun changeName(firstName: String, lastName: String, callback: DKAWSListener<DKResult>) {

        User.changeName(firstName, lastName, object :DKAWSListener<DKResult>{
            override fun onSuccess(result: DKResult) {
                // Reads the current user from UserRepository after the server accepts the change.
                val dkUser = UserRepository.getCurrentUser()
                // If no current user is cached, userId and email become the text "null" through
                // Kotlin's nullable toString, and isHost falls back to false.
                DKIoTClient.getMQTT().publishUserUpdate(dkUser?.userId.toString(), firstName, lastName, dkUser?.isHost ?: false, dkUser?.email.toString())
                callback.onSuccess(result)
            }
            override fun onFailed(result: DKResult) {
                callback.onFailed(result)
            }
        })
    }

    override fun changePasswordWithOldPassword(oldPassword: String, newPassword: String, callback: DKAWSListener<DKResult>) {
        User.changePasswordWithOldPassword(oldPassword,newPassword, object : DKAWSListener<DKResult>{
            override fun onSuccess(result: DKResult) {
                callback.onSuccess(result)
            }
            override fun onFailed(result: DKResult) {
                callback.onFailed(result)
            }
        })
    }

    override fun deleteUser(callback: DKAWSListener<DKResult>) {
        User.deleteUser(object : DKAWSListener<DKResult>{
            override fun onSuccess(result: DKResult) {
                // After a successful server-side delete, the caller's callback is handed to
                // signOut. The caller therefore gets the sign-out result, and local data is wiped
                // only if that sign-out succeeds.
                signOut(callback)
            }
            override fun onFailed(result: DKResult) {
                callback.onFailed(result)
            }
        })
    }

    override fun setKeepLoginStatus(isKeep: Boolean) {
        // This key and "keyEmail" are the two preferences that clearAllThing writes back after
        // clearing.
        PreferenceUtility.saveBooleanData("keyKeepLoginStatus", isKeep)
    }

    override fun isKeepLoginStatus(): Boolean {
        return PreferenceUtility.getBooleanData("keyKeepLoginStatus")
    }

    override fun setCacheEmail(email: String) {
        PreferenceUtility.saveData("keyEmail", email)
    }

    /**
     * Returns "" when nothing is stored, so callers never get null.
     */
    override fun getCachedEmail(): String = PreferenceUtility.getData("keyEmail") ?: ""

    /**
     * Resets all session-bound state, with the MQTT connection dropped before the repositories and
     * database are cleared. When isFromRestartSystem is true, it also starts the system again in
     * the background. For example, clearAllThing(true) clears everything, returns at once, and
     * then on the IO dispatcher refreshes the token, waits 1000 ms and calls startSystem.
     */
    fun clearAllThing(isFromRestartSystem: Boolean = false){
        MQTTManager.disconnect()
        QuickLoginRepository.release()
        AutomationRepository.clear()
        ESGAutomationRepository.clear()
        DeviceRepository.clear()
        ModbusDeviceRepository.clear()
        DKPeripheralRepository.clear()
        GroupRepository.clear()
        HistoryRepository.clear()
        BillBoardRepository.clear()
        ElectricityStatisticRepository.clear()
        ElectricityGroupRepository.clear()
        UserRepository.clear()
        RegionRepository.clear()
        SceneRepository.clear()

        AppDatabase.getInstance().clear()

        // Cached email and keep-login flag survive the preference wipe.
        val email = getCachedEmail()
        val isKeepLoginStatus = isKeepLoginStatus()
        // The clear removes every stored preference, so the two values read just above would be
        // lost if they were not written back right after.
        PreferenceUtility.clear()
        setCacheEmail(email)
        setKeepLoginStatus(isKeepLoginStatus)

        if(isFromRestartSystem) {
            // Uses a fresh CoroutineScope that no caller holds, so the restart cannot be cancelled
            // from outside. It also runs after clearAllThing has already returned.
            CoroutineScope(Dispatchers.IO).launch {
                // The token is refreshed before startSystem, so the restart runs with a fresh
                // token.
                CoroutineAmplifyUser.refreshToken()
                delay(1000)
                IoTCoreSmartHome.startSystem()
            }
        }
    }
}
