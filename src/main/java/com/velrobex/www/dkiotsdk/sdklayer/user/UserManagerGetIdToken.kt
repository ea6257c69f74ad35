package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.sdklayer.user.coroutine.CoroutineAmplifyUser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes the waiting caller with the Amplify ID token.
internal suspend fun fetchIdToken(con: Continuation<String>) = run {
    // A continuation may be resumed only once. A second call throws.
    con.resume(CoroutineAmplifyUser.getIdToken())
}
