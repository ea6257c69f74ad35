package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.sdklayer.user.coroutine.CoroutineAmplifyUser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes the waiting caller with the Amplify access token.
internal suspend fun fetchAccessToken(con: Continuation<String>) = run {
    // A continuation may be resumed only once. A second call throws.
    con.resume(CoroutineAmplifyUser.getAccessToken())
}
