/*
 * Answers suspend auth queries through Amplify's coroutine Auth API. Each call fetches the current
 * Cognito session again and reads one value from it, so no state is kept here. The token getters
 * and getUserCognitoID return an empty string rather than throwing when the identity ID result is
 * not SUCCESS, when the value is null or when an AuthException is raised. Callers must treat an
 * empty string as not available.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user.coroutine

import android.util.Log

import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.kotlin.core.Amplify

object CoroutineAmplifyUser: ICoroutineAmplifyBehavior {

    override suspend fun isLogin(): Boolean {
        try {
            // forceRefresh(false) lets a cached session answer, and any AuthException counts as
            // not logged in.
            val options =
                AuthFetchSessionOptions.builder()
                    .forceRefresh(false)
                    .build()
            val session = Amplify.Auth.fetchAuthSession(options) as AWSCognitoAuthSession
            return session.isSignedIn
        } catch (e: AuthException) {
            return false
        }
    }

    override suspend fun getIdToken(): String {
        return try {
            val session = Amplify.Auth.fetchAuthSession() as AWSCognitoAuthSession
            // A token is returned only when the identity ID result is SUCCESS; a null token set
            // then also yields an empty string.
            when (session.identityIdResult.type) {
                AuthSessionResult.Type.SUCCESS -> {
                    val session = session.userPoolTokensResult.value
                    session?.idToken ?: ""
                }
                else -> {
                    ""
                }
            }
        } catch (e: AuthException) {
            e.printStackTrace()
            ""
        }
    }


    override suspend fun getRefreshToken(): String {
        return try {
            val session = Amplify.Auth.fetchAuthSession() as AWSCognitoAuthSession
            // This uses the same SUCCESS gating as getIdToken and returns the refresh token
            // instead.
            when (session.identityIdResult.type) {
                AuthSessionResult.Type.SUCCESS -> {
                    val session = session.userPoolTokensResult.value
                    session?.refreshToken ?: ""
                }
                else -> {
                    ""
                }
            }
        } catch (e: AuthException) {
            e.printStackTrace()
            ""
        }
    }

    override suspend fun getAccessToken(): String {
        return try {
            val session = Amplify.Auth.fetchAuthSession() as AWSCognitoAuthSession
            // This uses the same gating again and returns the access token.
            when (session.identityIdResult.type) {
                AuthSessionResult.Type.SUCCESS -> {
                    val session = session.userPoolTokensResult.value
                    session?.accessToken ?: ""
                }
                else -> {
                    ""
                }
            }
        } catch (e: AuthException) {
            e.printStackTrace()
            ""
        }
    }

    override suspend fun getUserCognitoID(): String {
        return try {
            val session = Amplify.Auth.fetchAuthSession() as AWSCognitoAuthSession
            when (session.identityIdResult.type) {
                AuthSessionResult.Type.SUCCESS -> {
                    // This returns the identity ID value itself, or an empty string if it is null.
                    session.identityIdResult.value ?: ""
                }
                else -> {
                    ""
                }
            }
        } catch (e: AuthException) {
            e.printStackTrace()
            ""
        }
    }

    override suspend fun refreshToken() {
        Log.e("cacaca", "call refreshToken")
        // forceRefresh(true) makes Amplify fetch new tokens instead of reusing cached ones. The
        // session is discarded, and any AuthException goes to the caller.
        val options = AuthFetchSessionOptions.builder().forceRefresh(true).build();
        val session = Amplify.Auth.fetchAuthSession(options) as AWSCognitoAuthSession
    }

}
