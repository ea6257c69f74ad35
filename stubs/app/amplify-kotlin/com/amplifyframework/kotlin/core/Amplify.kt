// Stand-in for Amplify's Kotlin facade (com.amplifyframework:core-kotlin): hands its suspend calls on to the callback API of com.amplifyframework.core.Amplify.
package com.amplifyframework.kotlin.core

import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import com.amplifyframework.core.Amplify as CoreAmplify

object Amplify {

    object Auth {

        /**
         * Suspends until the configured auth plugin answers. The session it gives is returned; the
         * AuthException it gives is thrown.
         */
        @Throws(AuthException::class)
        suspend fun fetchAuthSession(
            options: AuthFetchSessionOptions = AuthFetchSessionOptions.defaults()
        ): AuthSession = suspendCoroutine { continuation ->
            CoreAmplify.Auth.fetchAuthSession(
                options,
                { session -> continuation.resume(session) },
                { error -> continuation.resumeWithException(error) }
            )
        }
    }
}
