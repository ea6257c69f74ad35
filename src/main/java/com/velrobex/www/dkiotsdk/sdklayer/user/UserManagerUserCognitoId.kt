/*
 * Returns the user's Cognito ID from CoroutineAmplifyUser, or null when it has none.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.sdklayer.user.coroutine.CoroutineAmplifyUser

internal suspend fun UserManager.fetchUserCognitoId(): String? = CoroutineAmplifyUser.getUserCognitoID()
