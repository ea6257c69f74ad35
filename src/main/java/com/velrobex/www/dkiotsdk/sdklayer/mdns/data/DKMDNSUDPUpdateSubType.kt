/*
 * Names the object kinds an update can concern, each paired with a key name string.
 */
package com.velrobex.www.dkiotsdk.sdklayer.mdns.data

enum class DKMDNSUDPUpdateSubType(val keyName: String) {
    Unknown("Unknown"),
    Device("device"),
    Peripheral("peripheral"),
    Room("room"),
    Scene("scene"),
    SceneGroup("sceneGroup"),
    Schedule("schedule")
}
