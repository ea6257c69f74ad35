/*
 * Lists quick-login outcomes; UserAuthFailed is the only value defined.
 */
package com.velrobex.www.dkiotsdk.logiclayer.user.data

enum class QuickLoginType {
    UserAuthFailed
}
