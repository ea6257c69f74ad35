/*
 * Supplies AWS session credentials, read from SDKWebUIUserDataManager each time they are
 * requested.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mqtt.webcredential

import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicSessionCredentials
import com.velrobex.www.dkiotsdk.webui.SDKWebUIUserDataManager

class WebCredential : AWSCredentialsProvider {
    override fun getCredentials(): AWSCredentials {
        return BasicSessionCredentials(SDKWebUIUserDataManager.accessKeyId, SDKWebUIUserDataManager.secretAccessKey,
                SDKWebUIUserDataManager.sessionToken)
    }

    /**
     * Has no body, because getCredentials reads the manager's current values on every call.
     */
    override fun refresh() {

    }
}
