/*
 * Holds one shared, mutable IDKDMNSConfig that stays null until a caller assigns it.
 */
package com.velrobex.www.dkiotsdk

import com.velrobex.www.dkiotsdk.config.IDKDMNSConfig

object DKMDNSConfig {

    var config:IDKDMNSConfig? = null
}
