package com.velrobex.www.dkiotsdk.config

interface IDKDMNSConfig {

    /**
     * iot cloud的Domain
     */
    fun getServerDomain(): String
    fun getServiceType(): String
    /**
     * Whether local control over mDNS is available.
     */
    fun isSupportMDNS(): Boolean
}
