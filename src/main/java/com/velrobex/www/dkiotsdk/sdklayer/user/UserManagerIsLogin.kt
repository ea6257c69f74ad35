/*
 * Returns the login state straight from CoroutineAmplifyUser, adding nothing.
 */
package com.velrobex.www.dkiotsdk.sdklayer.user

import com.velrobex.www.dkiotsdk.sdklayer.user.coroutine.CoroutineAmplifyUser

internal suspend fun UserManager.fetchIsLogin(): Boolean = CoroutineAmplifyUser.isLogin()
