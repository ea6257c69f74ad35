/*
 * Holds the SDK config that DKIoTClient.init sets; reading it before init throws.
 */
package com.velrobex.www.dkiotsdk

import com.velrobex.www.dkiotsdk.config.IDKConfig

object DKConfig {
    lateinit var config: IDKConfig
}
