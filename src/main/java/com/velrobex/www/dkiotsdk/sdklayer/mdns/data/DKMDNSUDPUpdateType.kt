/*
 * Names the kinds of UDP update, each paired with a key name string, with Unknown as the default.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.data

enum class DKMDNSUDPUpdateType(val keyName: String) {
    Unknown("Unknown"),
    Registration("Registration"),
    Status("Status"),
    Remove("Remove"),
    PeripheralPairing("PeripheralPairing"),
    UpdateTime("UpdateTime"),
    /**
     * These last six entries carry the same key names as the entries of DKMDNSUDPUpdateSubType.
     */
    Device("device"),
    Peripheral("peripheral"),
    Room("room"),
    Scene("scene"),
    SceneGroup("sceneGroup"),
    Schedule("schedule")
}
