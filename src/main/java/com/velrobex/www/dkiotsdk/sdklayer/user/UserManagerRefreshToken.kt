/*
 * Returns the refresh token from CoroutineAmplifyUser, or null when it supplies none.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.sdklayer.user.coroutine.CoroutineAmplifyUser

internal suspend fun UserManager.fetchRefreshToken(): String? = CoroutineAmplifyUser.getRefreshToken()
