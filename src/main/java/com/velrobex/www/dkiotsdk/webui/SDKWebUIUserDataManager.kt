/*
 * Process-wide mutable holder for web UI login tokens and state; fields start null or false, and
 * the setter of isWebUILogin keeps that name for Java callers.
 */
package com.velrobex.www.dkiotsdk.webui

object SDKWebUIUserDataManager {
    var userIdToken: String? = null
    var cognitoId: String? = null
    var accessToken: String? = null
    var accessKeyId: String? = null
    var secretAccessKey: String? = null
    var sessionToken: String? = null
    @set:JvmName("isWebUILogin")
    var isWebUILogin: Boolean = false
}
