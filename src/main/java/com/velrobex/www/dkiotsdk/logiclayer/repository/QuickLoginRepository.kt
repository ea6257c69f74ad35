/*
 * Fetches account information, keeps the response in one shared field, and hands its parts to the
 * user, app-info, device, peripheral, group and region repositories. On success, startCollectData
 * stores the response and then, on an IO coroutine, may refresh the token before updateData hands
 * out the data and the callback gets true. On failure, error codes 3 and 4 sign the user out, and
 * code 4 also notifies observers with a UserAuthFailed event. syncUserAttribute and isQAMode read
 * the stored response, and release clears it.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSUser
import com.velrobex.www.dkiotsdk.logiclayer.data.DKQuickLogin
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.logiclayer.user.UserController
import com.velrobex.www.dkiotsdk.logiclayer.user.data.QuickLoginType
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAccountInformationResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.sdklayer.user.UserManager
import com.google.gson.Gson
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object QuickLoginRepository : Observable<DKQuickLogin>() {
    /**
     * Shared state read by updateData and syncUserAttribute; it is null before the first
     * successful fetch and after release.
     */
    var getAccountInformationResponse: GetAccountInformationResponse? = null

    fun startCollectData(callback: ((Boolean, String) -> Unit)? = null) {
        DKIoTClient.getUser().getAccountInformation(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                getAccountInformationResponse = (result.data as GetAccountInformationResponse)

                // A new scope is made on each success, so the callback runs on an IO worker
                // thread, not on the listener's thread.
                val asyncJob = CoroutineScope(Dispatchers.IO)
                asyncJob.launch {
                    // Refresh the token first when the server asks for it
                    getAccountInformationResponse?.results?.needRefreshToken?.takeIf { it }?.run {
                        // A null or false flag makes takeIf return null, so the refresh is
                        // skipped.
                        UserManager.refreshToken()
                    }

                    updateData()
                    callback?.invoke(true, "")
                }
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                if (result.errorCode == 3) {
                    UserController.signOut(object : DKAWSListener<DKResult> {})
                }

                if (result.errorCode == 4) {
                    val login = DKQuickLogin()
                    UserController.signOut(object : DKAWSListener<DKResult> {})
                    login.msg = result.errorMsg
                    login.eventType = QuickLoginType.UserAuthFailed
                    notifyDataChanged(login)
                }
                // Every failure reports false with an empty message, after any sign-out or
                // notification above.
                callback?.invoke(false, "")
            }
        })
    }

    /**
     * With no stored response every argument is null, and each Gson call below turns null into the
     * JSON text "null".
     */
    internal fun updateData() {
        UserRepository.checkUserAttributeFromQuickLogin(
            hostCognitoId = getAccountInformationResponse?.results?.hostIdentityId,
            userCognitoId = getAccountInformationResponse?.results?.identityId,
            userAttributes = getAccountInformationResponse?.results?.userAttributes,
            identityProvider = getAccountInformationResponse?.results?.identityProvider
        )
        APPInfoRepository.updateAPPInfo(getAccountInformationResponse?.results?.appInfo)

        ModbusDeviceRepository.updateFromQuickLogin(getAccountInformationResponse?.results?.peripheralList)
        // The peripheral list is passed as an object, while these three lists are passed as JSON
        // strings.
        DKPeripheralRepository.updateFromQuickLogin(Gson().toJson(getAccountInformationResponse?.results?.thingNameList))
        GroupRepository.updateFromQuickLogin(Gson().toJson(getAccountInformationResponse?.results?.groupList))
        RegionRepository.updateFromQuickLogin(Gson().toJson(getAccountInformationResponse?.results?.regionList))
    }

    fun syncUserAttribute(currentUser: DKAWSUser?) {
        val userAttributes = getAccountInformationResponse?.results?.userAttributes
        currentUser?.isQAMode = isQAMode(userAttributes)

        // QA mode is always set, but the provider is only overwritten when a response is stored; a
        // missing provider becomes "".
        if (getAccountInformationResponse != null) {
            currentUser?.identityProvider = getAccountInformationResponse?.results?.identityProvider ?: ""
        }
    }

    /**
     * A null attribute becomes the string "null", so QA mode is off unless the value's text is
     * exactly "1".
     */
    fun isQAMode(userAttributes: GetAccountInformationResponse.Results.UserAttributes?): Boolean =
        userAttributes?.customEnableQaMode.toString().lowercase(Locale.getDefault()) == "1"

    fun release() {
        getAccountInformationResponse = null
    }
}
