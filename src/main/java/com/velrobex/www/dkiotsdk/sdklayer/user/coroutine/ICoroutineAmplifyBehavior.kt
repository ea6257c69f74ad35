/*
 * Declares the suspend auth queries that CoroutineAmplifyUser implements: a login check, three
 * tokens, the identity ID and a forced refresh.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user.coroutine

interface ICoroutineAmplifyBehavior {
    suspend fun isLogin(): Boolean
    suspend fun getIdToken(): String
    suspend fun getRefreshToken(): String
    suspend fun getAccessToken(): String
    suspend fun getUserCognitoID(): String
    suspend fun refreshToken()
}
