/*
 * Starts an Amplify sign-out and calls onSuccess with an empty DKResult when it completes; this
 * code never calls onFailed.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.amplifyframework.core.Amplify
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

suspend fun signOutJob(callback: DKAWSListener<DKResult>) {
        Amplify.Auth.signOut {
            callback.onSuccess(DKResult())
        }
}
