/*
 * Lists the two address modes that a LAN IP setting can name.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.command

enum class IPType {
    DHCP,
    StaticIP
}
