/*
 * Tracks the signed-in user and a map of users keyed by userId. checkUserAttributeFromQuickLogin
 * opens the MQTT connection, fills in the current user from the account attributes, stores that
 * user in the map and calls notifyAllDataChanged. getHostUser then searches the map for a host.
 */
package com.elbelio.TaiSEIA.iotcore.demo.repository

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSUser
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.logiclayer.repository.QuickLoginRepository
import com.velrobex.www.dkiotsdk.logiclayer.repository.UserRepository
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAccountInformationResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTT
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import java.util.concurrent.ConcurrentHashMap

object DemoUserRepository : Observable<DKAWSUser>(), IObserver<DKMQTTResponseData> {

    var currentUserListHashMap = ConcurrentHashMap<String, DKAWSUser>()
        private set

    private var currentUser: DKAWSUser? = DKAWSUser()

    /**
     * Recreates an empty user when the field is null, so callers only get null if a concurrent
     * write intervenes.
     */
    fun getCurrentUser(): DKAWSUser? {
        if (currentUser == null) {
            currentUser = DKAWSUser()
        }
        return currentUser
    }

    fun checkUserAttributeFromQuickLogin(
        hostCognitoId: String?,
        userCognitoId: String?,
        userAttributes: GetAccountInformationResponse.Results.UserAttributes?,
        identityProvider: String?
    ) {
        val isQA = QuickLoginRepository.isQAMode(userAttributes)
        // MQTT.connect is called before the user fields change, and only when a host ID is given.
        if (hostCognitoId != null) {
            MQTT.connect(hostCognitoId, userCognitoId, isQA)
        }

        if (currentUser?.userId != null && currentUser?.userId != userCognitoId) {
            currentUser = DKAWSUser()
        }
        getCurrentUser()?.userId = userCognitoId
        getCurrentUser()?.email = userAttributes?.email
        // The flag is true only when the attribute equals UserRepository.CONST_HOST. Missing
        // attributes give false unless that constant is itself null.
        getCurrentUser()?.isHost = userAttributes?.isHost == UserRepository.CONST_HOST
        getCurrentUser()?.firstName = userAttributes?.name
        getCurrentUser()?.lastName = userAttributes?.familyName
        getCurrentUser()?.isQAMode = isQA
        getCurrentUser()?.identityProvider = identityProvider
        // The map holds this same object. A later call with another userId starts a new user, so
        // each key keeps its own user.
        val user = getCurrentUser()
        if (user != null) {
            val userId = user.userId
            // A user whose userId is still null is never stored in the map.
            if (userId != null) {
                currentUserListHashMap[userId] = user
            }
        }
        notifyAllDataChanged()
    }

    /**
     * Returns the first host the map iteration reaches, or null if there is none.
     * ConcurrentHashMap gives no fixed order, so with several hosts the choice is arbitrary.
     */
    fun getHostUser(): DKAWSUser? {
        val allUsers = currentUserListHashMap.values
        for (user in allUsers) {
            if (user.isHost == true) {
                return user
            }
        }
        return null
    }

    override fun update(data: DKMQTTResponseData) {
        TODO("Not yet implemented")
    }

    override fun updateAll() {
        TODO("Not yet implemented")
    }

    override fun remove(id: String?) {
        super<IObserver>.remove(id)
    }
}
