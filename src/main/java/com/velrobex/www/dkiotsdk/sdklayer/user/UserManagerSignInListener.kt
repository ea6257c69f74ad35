/*
 * Holds the credentials and the caller's callback, and acts as the listener for an earlier step.
 * Both onSuccess and onFailed run the same Amplify.Auth.signIn, so the earlier outcome is dropped
 * and only the sign-in outcome reaches callback. A completed call that is not signed in gives
 * onFailed with an empty DKResult. An error gives onFailed with an errorMsg set.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import aws.sdk.kotlin.services.cognitoidentityprovider.model.UserNotConfirmedException

import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

// Signs in once the preceding sign-out has finished, whether it succeeded or failed.
class UserManagerSignInListener(
    private val username: String,
    private val pwd: String,
    private val callback: DKAWSListener<DKResult>
) : DKAWSListener<DKResult> {

    override fun onDataListEnd(result: DKResult) {
        super.onDataListEnd(result)
    }

    override fun onProgress(result: DKResult) {
        super.onProgress(result)
    }

    override fun onSuccess(signoutResult: DKResult) {
        super.onSuccess(signoutResult)
        Amplify.Auth.signIn(
            username, pwd,
            Consumer {
                // A result that is not signed in is reported as a failure, with no errorMsg set.
                if (it.isSignedIn) {
                    callback.onSuccess(DKResult())
                } else {
                    callback.onFailed(DKResult())
                }
            }
        ) {
            val result = DKResult()
            // This is the default message; only a cause of UserNotConfirmedException replaces it
            // with the not-confirmed message.
            result.errorMsg = ErrorMsgConst.loginUserNameOrPasswordFailed
            if (it.cause is UserNotConfirmedException) {
                result.errorMsg = ErrorMsgConst.loginUserNotConfirmedFailed
            }
            callback.onFailed(result)
        }
    }

    override fun onFailed(signoutResult: DKResult) {
        super.onFailed(signoutResult)
        // This is the same sign-in as onSuccess, so callers get exactly one sign-in outcome
        // whichever way the sign-out went.
        Amplify.Auth.signIn(
            username, pwd,
            Consumer {
                if (it.isSignedIn) {
                    callback.onSuccess(DKResult())
                } else {
                    callback.onFailed(DKResult())
                }
            }
        ) {
            val result = DKResult()
            result.errorMsg = ErrorMsgConst.loginUserNameOrPasswordFailed
            if (it.cause is UserNotConfirmedException) {
                result.errorMsg = ErrorMsgConst.loginUserNotConfirmedFailed
            }
            callback.onFailed(result)
        }
    }
}
