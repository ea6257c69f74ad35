/*
 * Exposes the user-account operations of the IUserBehavior contract as a singleton that returns
 * every outcome through a DKAWSListener callback. Some operations call Amplify Auth directly and
 * translate its success and error lambdas into DKResult values. Others start a fresh IO-dispatcher
 * coroutine and hand off to a matching *Job function, so the public call returns at once. The
 * suspend getters bridge callback-style token fetchers into coroutines through suspendCoroutine.
 * No state is kept between calls, so operations can be invoked in any order.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import android.app.Activity
import aws.sdk.kotlin.services.cognitoidentityprovider.model.UsernameExistsException
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.auth.result.step.AuthSignUpStep
import com.amplifyframework.core.Amplify
import com.velrobex.www.dkiotsdk.DKIoTSDKLog
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.sdklayer.http.HTTPManager
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.velrobex.www.dkiotsdk.sdklayer.user.coroutine.CoroutineAmplifyUser
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UserManager:IUserBehavior {
    override fun initializeUser(callback: DKAWSListener<DKResult>) {
        // A new CoroutineScope is created per call and never cancelled, so the job runs to
        // completion even if the caller goes away; the same pattern is repeated by the other
        // launch-based methods below.
        CoroutineScope(Dispatchers.IO).launch {
            initializeUserJob(callback)
        }
    }
    override fun setPushNotification(
        deviceToken: String,
        isEnable: Boolean,
        appVersion: String,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            setPushNotificationJob(deviceToken, isEnable, appVersion, callback)
        }
    }

    override fun signUpWithUserName(
        username: String,
        password: String,
        firstName: String,
        lastName: String,
        locale: String,
        callback: DKAWSListener<DKResult>
    ) {
        // The username doubles as the email attribute, so callers must pass an email address as
        // the username.
        val attrList: MutableList<AuthUserAttribute> = mutableListOf()
        attrList.add(AuthUserAttribute(AuthUserAttributeKey.email(), username))
        attrList.add(AuthUserAttribute(AuthUserAttributeKey.name(), firstName))
        attrList.add(AuthUserAttribute(AuthUserAttributeKey.familyName(), lastName))
        attrList.add(AuthUserAttribute(AuthUserAttributeKey.locale(), locale))
        // Custom attribute keys carry the "custom:" prefix in the key string itself, and the value
        // is the literal text "true".
        attrList.add(AuthUserAttribute(AuthUserAttributeKey.custom("custom:is_new_app"), "true"))
        val options = AuthSignUpOptions.builder().userAttributes(attrList).build()
        // Only a result whose next step is CONFIRM_SIGN_UP_STEP counts as success; any other next
        // step reaches onFailed with an empty DKResult and no error message.
        Amplify.Auth.signUp(username, password, options,
            { result: AuthSignUpResult ->
                if (result.nextStep.signUpStep === AuthSignUpStep.CONFIRM_SIGN_UP_STEP) {
                    //success
                    callback.onSuccess(DKResult())

                } else {
                    //fail
                    callback.onFailed(DKResult())
                }
            },
            { errorMsg: AuthException ->
                val dkResult = DKResult()
                // The generic register-failure message is the default and is replaced only when
                // the wrapped cause is a Cognito UsernameExistsException, letting the app tell
                // "already registered" apart from other failures.
                dkResult.errorMsg = ErrorMsgConst.registerAccountFailed
                if (errorMsg.cause is UsernameExistsException) {
                    dkResult.errorMsg = ErrorMsgConst.registerUsernameExistsFailed
                }
                callback.onFailed(dkResult)
                errorMsg.printStackTrace()
            })
    }


    override fun signInWithUserName(
        username: String,
        pwd: String,
        callback: DKAWSListener<DKResult>
    ) {
        // Sign-out runs first, and the username, password and callback are handed to the listener
        // that receives the sign-out outcome, so any existing session is ended before the new
        // credentials are used.
        User.signOut(UserManagerSignInListener(username, pwd, callback))
    }

    override fun signOut(callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            signOutJob(callback)
        }
    }

    override fun forgetPassword(username: String, callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            forgetPasswordJob(username, callback)
        }
    }

    override fun confirmPassword(
        username: String,
        pwd: String,
        code: String,
        callback: DKAWSListener<DKResult>
    ) {
        // The verification code from the reset email and the new password are submitted together;
        // on error the exception message is forwarded through getErrorDKAuthResult.
        Amplify.Auth.confirmResetPassword(
            username, pwd, code,
            {
                callback.onSuccess(DKResult())
            },
            { errorMsg: AuthException ->
                callback.onFailed(getErrorDKAuthResult(errorMsg))
            })
    }

    override fun changePasswordWithOldPassword(
        oldPassword: String,
        newPassword: String,
        callback: DKAWSListener<DKResult>
    ) {
        Amplify.Auth.updatePassword(oldPassword, newPassword,
            {
                callback.onSuccess(DKResult())
            },
            { errorMsg: AuthException ->
                callback.onFailed(getErrorDKAuthResult(errorMsg))
            })
    }

    override fun changeName(
        firstName: String,
        lastName: String,
        callback: DKAWSListener<DKResult>
    ) {
        // Only the name and family name attributes are sent, so the other user attributes are left
        // as they are.
        val attrList: MutableList<AuthUserAttribute> = mutableListOf()
        attrList.add(
            AuthUserAttribute(AuthUserAttributeKey.name(), firstName)
        )
        attrList.add(
            AuthUserAttribute(AuthUserAttributeKey.familyName(), lastName)
        )
        Amplify.Auth.updateUserAttributes(attrList,
            {
                callback.onSuccess(DKResult())
            },
            { errorMsg: AuthException ->
                callback.onFailed(getErrorDKAuthResult(errorMsg))
            })
    }

    override fun resentConfirmEmail(username: String, callback: DKAWSListener<DKResult>) {
        Amplify.Auth.resendSignUpCode(username,
            {
                callback.onSuccess(DKResult())
            },
            { errorMsg: AuthException ->
                callback.onFailed(getErrorDKAuthResult(errorMsg))
            })
    }

    override fun getAllUsers(callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            getAllUsersJob(callback)
        }
    }

    override fun deleteUser(callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            deleteUserJob(callback)
        }
    }

    override fun inviteSubUser(
        subUserEmails: List<String>,
        callback: DKAWSListener<DKResult>
    ) {
        TODO("Not yet implemented")
    }

    override fun addSubUser(
        emails: ArrayList<String>,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Success is decided solely by result.isSuccess; a failure reaches the callback as an
            // empty DKResult with no error message.
            val result = HTTPManager.addSubUser(emails)
            if (result.isSuccess) {
                callback.onSuccess(DKResult())
            } else {
                callback.onFailed(DKResult())
            }
        }
    }

    override fun removeSubUser(
        subUserCognitoUserIdentity: String,
        callback: DKAWSListener<DKResult>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            removeSubUserJob(subUserCognitoUserIdentity, callback)
        }
    }

    override fun leaveSubUserGroup(callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            leaveSubUserGroupJob(callback)
        }
    }

    override fun generateSubUserInviteCode(callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            generateSubUserInviteCodeJob(callback)
        }
    }

    override fun joinFamilyWithInviteCode(inviteCode: String, callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            joinFamilyWithInviteCodeJob(inviteCode, callback)
        }
    }

    override fun fetchUserAttributes(callback: DKAWSListener<DKResult>) {
        // Attributes are keyed by their key string, for example "email" or "custom:is_new_app"; if
        // two attributes share a key, the later one overwrites the earlier.
        val ua = ConcurrentHashMap<String,String>()
        Amplify.Auth.fetchUserAttributes({ attributes ->
            for (attribute in attributes) {
                ua[attribute.key.keyString] = attribute.value
            }
            val result = DKResult().apply {
                data = ua
            }
            callback.onSuccess(result)
        },{
            callback.onFailed(DKResult())
        })
    }

    override fun getAccountInformation(callback: DKAWSListener<DKResult>) {
        CoroutineScope(Dispatchers.IO).launch {
            getAccountInformationJob(callback)
        }
    }

    override fun signInWithGoogle(activity: Activity, callback: DKAWSListener<DKResult>) {
        // Sign-in goes through the hosted web UI for the Google provider and needs a live Activity
        // to launch it; both outcomes return an empty DKResult.
        Amplify.Auth.signInWithSocialWebUI(
            AuthProvider.google(),
            activity,
            {
                callback.onSuccess(DKResult())
            },
            {
                callback.onFailed(DKResult())
            }
        )
    }

    suspend fun getAccessToken(): String {
        // The caller stays suspended until fetchAccessToken resumes this continuation; it must
        // resume exactly once, or the caller hangs or the continuation throws.
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                fetchAccessToken(continuation)
            }
        }
    }

    suspend fun getUserCognitoID(): String {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                // A null Cognito ID is turned into an empty string, so callers must treat "" as
                // "no signed-in user" rather than expect null.
                continuation.resume(fetchUserCognitoId() ?: "")
            }
        }
    }

    suspend fun getIdToken(): String {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                fetchIdToken(continuation)
            }
        }
    }

    suspend fun getRefreshToken(): String {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                // As with the Cognito ID, a missing refresh token comes back as "".
                continuation.resume(fetchRefreshToken() ?: "")
            }
        }
    }

    override suspend fun isLogin(): Boolean {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                // The login check runs on IO, and the Boolean it produces is passed straight
                // through as the result of this suspend call.
                continuation.resume(fetchIsLogin())
            }
        }
    }

    override suspend fun refreshToken() {
        // Unlike the getters, this delegates directly to the coroutine wrapper and suspends in the
        // caller's own context.
        CoroutineAmplifyUser.refreshToken()
    }

    fun testAmplifySession() {
        // Writes the session result or error to the SDK log only, with no callback and no return
        // value, which makes it useful just for diagnostics.
        Amplify.Auth.fetchAuthSession(
            { result ->
                DKIoTSDKLog.print("Auth session = $result")
            },
            { error ->
                DKIoTSDKLog.printError("Failed to fetch auth session$error")
            }
        )
    }

    private fun getErrorDKAuthResult(errorMsg: AuthException): DKResult {
        return DKResult().apply {
            // A null exception message becomes "", so errorMsg on the result is never null.
            this.errorMsg = errorMsg.message?:""
        }
    }
}
