/*
 * Supplies the cloud domain, a service type and an mDNS support flag.
 */
package com.velrobex.www.dkiotsdk.config

interface IDKDMNSConfig {

    /**
     * iot cloud的Domain
     */
    val serverDomain: String
    val serviceType: String
    val isSupportMDNS: Boolean
}
