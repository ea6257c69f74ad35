/*
 * Lists the kinds of device change a DeviceUpdateData can carry.
 */
package com.velrobex.www.dkiotsdk.sdklayer.device

enum class DeviceUpdateType {
    Add,
    Remove,
    Update,
    RegistrationUpdate,
    StatusUpdate,
    UpdateAllFormAPI,
    UpdateAllFormCache
}
