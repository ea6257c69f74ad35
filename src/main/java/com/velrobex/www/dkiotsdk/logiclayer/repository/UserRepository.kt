/*
 * Keeps an in-memory map of family-member users, keyed by user id, along with a current-user
 * record, and notifies observers when either changes. Data comes from three places: a JSON cache
 * in preferences, the full user list from the API, and MQTT events that update() routes to the
 * add, remove and update handlers. startCollectData loads the cache first and then asks the API,
 * whose result replaces the map, picks the current user by the signed-in cognito id and rewrites
 * the cache. Several paths reassign the map and current user inside IO coroutines, so observers
 * can be notified from a background thread.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSUser
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAccountInformationResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.ListSubUserResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTT
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.user.MQTTSubUserAddData
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.user.MQTTUserUpdateData
import com.velrobex.www.dkiotsdk.sdklayer.preference.PreferenceUtility
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.sdklayer.user.UserManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The repository registers itself as an MQTT observer in init, which runs the first time this
 * object is accessed, so MQTT events only arrive in update() after something has touched the
 * repository.
 */
object UserRepository : Observable<DKAWSUser>(), IObserver<DKMQTTResponseData> {
    /**
     * checkUserAttributeFromQuickLogin compares the account's isHost value with this; a value of 1
     * marks the user as host.
     */
    val CONST_HOST = 1
    /**
     * Set to true after the first successful getAllUsers response and never reset here; it is set
     * before that response's coroutine has finished applying the data.
     */
    var isAPIResponded: Boolean = false
    /**
     * Whole-map replacement happens when the cache or API results load; MQTT add, update and
     * remove events change it in place.
     */
    var currentUserListHashMap: ConcurrentHashMap<String, DKAWSUser> = ConcurrentHashMap()
        private set
    private var currentUser: DKAWSUser? = DKAWSUser()
    /**
     * After clear() sets the field to null, this recreates a blank user, so callers get an empty
     * record rather than null.
     */
    fun getCurrentUser(): DKAWSUser? {
        if (currentUser == null) {
            currentUser = DKAWSUser()
        }
        return currentUser
    }

    init {
        MQTTManager.registerObserverListener(this)
    }

    /**
     * The data needs to be updated while receiving the API response from Quick login
     */
    fun checkUserAttributeFromQuickLogin(
        hostCognitoId: String?,
        userCognitoId: String?,
        userAttributes: GetAccountInformationResponse.Results.UserAttributes?,
        identityProvider: String?
    ) {
        // The mode is computed once because it is both passed to MQTT.connect and stored on the
        // current user.
        val isQAMode = QuickLoginRepository.isQAMode(userAttributes)
        // The MQTT connection is only started when a host id is known; the user fields below are
        // filled in either way.
        hostCognitoId?.let {
            MQTT.connect(
                it,
                userCognitoId,
                isQAMode
            )
        }

        getCurrentUser()?.userId = userCognitoId
        getCurrentUser()?.email = userAttributes?.email

        val isHost = userAttributes?.isHost
        // A missing isHost counts as not host; for example, 1 gives true, while 0 or null gives
        // false.
        getCurrentUser()?.isHost = isHost != null && isHost == CONST_HOST
        getCurrentUser()?.firstName = userAttributes?.name
        getCurrentUser()?.lastName = userAttributes?.familyName
        getCurrentUser()?.isQAMode = isQAMode
        getCurrentUser()?.identityProvider = identityProvider
        notifyAllDataChanged()
    }

    fun startCollectData() {
        val userCache = checkCache()
        // Only when userCache is not null can you start calculating data.
        if (userCache != null) {
            currentUserListHashMap = userCache
            CoroutineScope(Dispatchers.IO).launch {
                // setCurrentUser ignores null, so if the signed-in id is not in the cache, the
                // previous current user is kept.
                setCurrentUser(currentUserListHashMap[UserManager.getUserCognitoID()])
                QuickLoginRepository.syncUserAttribute(currentUser)
                notifyAllDataChanged()
            }
        }
        // The API sync runs even when a cache exists; its result later overwrites whatever the
        // cache loaded.
        syncUserFromAPI()
    }

    /**
     * Synchronize latest data from local cache data
     */
    fun updateDataFromLocalData() {
        val userCache = checkCache()
        if (userCache != null) {
            currentUserListHashMap = userCache
            CoroutineScope(Dispatchers.IO).launch {
                setCurrentUser(currentUserListHashMap[UserManager.getUserCognitoID()])
                QuickLoginRepository.syncUserAttribute(currentUser)
                notifyAllDataChanged()
            }
        }
    }

    fun getLocalCacheForOfflineLogin(): ConcurrentHashMap<String, DKAWSUser>? {
        return checkCache()
    }

    /**
     * Returns the cached user list, or null when nothing is cached or the cache can't be parsed.
     */
    private fun checkCache(): ConcurrentHashMap<String, DKAWSUser>? {
        // This key is the same one saveCache writes to.
        val getDataFromPref = PreferenceUtility.getData("keyUserResponse")
        getDataFromPref.run {
            if (isNullOrEmpty()) {
                return null
            } else {
                return try {
                    Gson().fromJson(
                        getDataFromPref,
                        object : TypeToken<ConcurrentHashMap<String, DKAWSUser>>() {}.type
                    )
                } catch (ex: JsonSyntaxException) {
                    // Malformed JSON is treated the same as having no cache.
                    null
                }
            }
        }
    }

    fun clear() {
        currentUserListHashMap.clear()
        currentUser = null
        notifyAllDataChanged()
    }

    /**
     * Returns the first entry flagged as host; ConcurrentHashMap iteration order is not fixed, so
     * if several entries are hosts, any of them may be returned.
     */
    fun getHostUser(): DKAWSUser? {
        currentUserListHashMap.values.forEach {
            if (it.isHost == true) {
                return it
            }
        }
        return null
    }

    private fun syncUserFromAPI() {
        DKIoTClient.getUser().getAllUsers(object : DKAWSListener<DKResult> {
            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                val responseData = result.data as ListSubUserResponse
                // The new list is built in a separate map and swapped in whole, so readers never
                // see a half-filled list.
                val tmpCurrentUserListHashMap = ConcurrentHashMap<String, DKAWSUser>()
                responseData.results?.familyMemberList?.forEach {
                    // Members without a userId are skipped.
                    it?.userId?.let { _ ->
                        val tmpUser = DKAWSUser(
                            it.userId,
                            it.email,
                            it.isHost,
                            firstName = it.firstName,
                            lastName = it.lastName,
                            identityProvider = it.identityProvider
                        )
                        tmpCurrentUserListHashMap[it.userId ?: ""] = tmpUser
                    }
                }
                CoroutineScope(Dispatchers.IO).launch {
                    currentUserListHashMap = tmpCurrentUserListHashMap
                    setCurrentUser(currentUserListHashMap[UserManager.getUserCognitoID()])
                    QuickLoginRepository.syncUserAttribute(currentUser)
                    notifyAllDataChanged()
                    saveCache()
                }
                isAPIResponded = true
            }
        })
    }

    private fun addSubUser(dkMQTTResponseData: DKMQTTResponseData) {
        val data = Gson().fromJson(
            dkMQTTResponseData.response,
            MQTTSubUserAddData::class.java
        )

        val tmpUser = DKAWSUser(
            data.userId,
            data.email,
            data.isHost,
            firstName = data.firstName,
            lastName = data.lastName,
            identityProvider = data.identityProvider
        )
        // An add event for an existing id replaces that entry.
        currentUserListHashMap[data.userId] = tmpUser
        notifyAllDataChanged()
    }

    private fun updateUser(dkMQTTResponseData: DKMQTTResponseData) {
        val data = Gson().fromJson(
            dkMQTTResponseData.response, MQTTUserUpdateData::class.java
        )

        // identityProvider is not in the update event, so the stored entry's value is kept.
        val tmpUser = DKAWSUser(
            data.userId,
            data.email,
            data.isHost,
            firstName = data.firstName,
            lastName = data.lastName,
            identityProvider = currentUserListHashMap[data.userId]?.identityProvider
        )
        currentUserListHashMap[data.userId] = tmpUser
        CoroutineScope(Dispatchers.IO).launch {
            setCurrentUser(currentUserListHashMap[UserManager.getUserCognitoID()])
            QuickLoginRepository.syncUserAttribute(currentUser)
            notifyAllDataChanged()
        }
    }

    /**
     * A null argument leaves the current user unchanged.
     */
    fun setCurrentUser(dkAWSUser: DKAWSUser?) {
        dkAWSUser?.let {
            currentUser = it
        }
    }

    private fun removeSubUser(dkMQTTResponseData: DKMQTTResponseData) {
        val data = Gson().fromJson(
            dkMQTTResponseData.response,
            MQTTSubUserAddData::class.java
        )
        // The signed-in user's own entry is never removed by a remove event.
        if (data.userId != getCurrentUser()?.userId) {
            currentUserListHashMap.remove(data.userId)
            notifyAllDataChanged()
        }
    }

    override fun update(data: DKMQTTResponseData) {
        when (data.responseType) {
            MQTTResponseType.AddSubUser -> addSubUser(data)
            MQTTResponseType.RemoveSubUser -> removeSubUser(data)
            MQTTResponseType.UpdateUser -> updateUser(data)
            // Group membership changes restart the system instead of patching the map.
            MQTTResponseType.JoinSubUserGroup, MQTTResponseType.LeaveSubUserGroup -> {
                IoTCoreSmartHome.restartSystem()
            }
            else -> return
        }
    }

    override fun updateAll() {
    }

    fun saveCache() {
        // An empty map is not saved, so after clear() the earlier cache stays in preferences.
        if (currentUserListHashMap.isEmpty()) {
            return
        }
        // If the map changes while Gson serializes it, the ConcurrentModificationException is
        // caught and this save is skipped.
        try {
            val userRespStr = Gson().toJson(currentUserListHashMap)
            PreferenceUtility.saveData("keyUserResponse", userRespStr)
        } catch (_: ConcurrentModificationException) {

        }
    }

}
