/*
 * Holds string identifiers for the Cognito, Google and SignInWithApple identity providers.
 */
package com.velrobex.www.dkiotsdk.logiclayer.const_

object IdentityProviderConst {
    // MARK: - IdentityProvider
    const val Cognito = "Cognito"
    const val Google = "Google"
    const val SignInWithApple = "SignInWithApple"
}
