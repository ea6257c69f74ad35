/*
 * Groups one LAN addressing setting: an address mode plus device IP, gateway IP and subnet mask,
 * each held as four separate Int sections.
 */
package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.command

data class DKLanIPCommand(
        var ipType: IPType? = null,
        var deviceIPSectionOne: Int = 0,
        var deviceIPSectionTwo: Int = 0,
        var deviceIPSectionThree: Int = 0,
        var deviceIPSectionFour: Int = 0,
        var gatewayIPSectionOne: Int = 0,
        var gatewayIPSectionTwo: Int = 0,
        var gatewayIPSectionThree: Int = 0,
        var gatewayIPSectionFour: Int = 0,
        var subnetMaskOne: Int = 0,
        var subnetMaskTwo: Int = 0,
        var subnetMaskThree: Int = 0,
        var subnetMaskFour: Int = 0
)
