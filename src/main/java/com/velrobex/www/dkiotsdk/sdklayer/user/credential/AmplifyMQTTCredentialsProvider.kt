/*
 * Supplies AWS credentials for an MQTT client by turning the current Amplify auth session into
 * session credentials. getCredentials starts an asynchronous session fetch and blocks the calling
 * thread, with no timeout, until one of the two callbacks releases a one-count latch. It then
 * rethrows a fetch failure or returns whatever credentials the success callback stored. refresh
 * asks Amplify for a forced session refresh and returns without waiting for or using the result.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user.credential

import com.amazonaws.AmazonClientException
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicSessionCredentials
import com.amplifyframework.auth.AWSTemporaryCredentials
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.core.Amplify
import java.util.concurrent.CountDownLatch

class AmplifyMQTTCredentialsProvider : AWSCredentialsProvider {
    override fun getCredentials(): AWSCredentials? {
        // Written on the callback thread and read after await; the latch guarantees that writes
        // made before countDown are visible once await returns.
        var awsCredentials: AWSCredentials? = null
        var fetchError: Exception? = null

        // Use a CountDownLatch to handle asynchronous code as a synchronous operation
        val countDownLatch = CountDownLatch(1)

        // Fetch the Amplify authentication session
        Amplify.Auth.fetchAuthSession(
            { authSession ->
                val cognitoAuthSession: AWSCognitoAuthSession? = authSession as? AWSCognitoAuthSession

                (cognitoAuthSession?.awsCredentialsResult?.value as? AWSTemporaryCredentials)?.let { temporaryCredentials ->
                    val accessKey = temporaryCredentials.accessKeyId
                    val secretKey = temporaryCredentials.secretAccessKey
                    val sessionToken = temporaryCredentials.sessionToken

                    awsCredentials = BasicSessionCredentials(accessKey, secretKey, sessionToken)
                }

                // Counted down even when no credentials were found, otherwise await would block
                // forever.
                countDownLatch.countDown()
            },
            { error ->
                fetchError = error
                countDownLatch.countDown()
            }
        )

        // Wait for the authentication session to be fetched
        countDownLatch.await()

        // The failure from the error callback is wrapped so callers see it as an
        // AmazonClientException.
        fetchError?.let { throw AmazonClientException("Unable to fetch the auth session", it) }

        // Null when the session is not a Cognito session or holds no temporary credentials; that
        // case returns null rather than throwing.
        return awsCredentials
    }

    /**
     * Both callbacks are empty, so a refresh failure is dropped and the method returns before the
     * refresh completes.
     */
    override fun refresh() {
        Amplify.Auth.fetchAuthSession(
            AuthFetchSessionOptions.builder()
                .forceRefresh(true)
                .build(),
            {

            },
            {

            }
        )
    }
 }
