/*
 * String inputs that bleEncrypt packs into its buffer, all empty by default.
 */
package com.velrobex.www.dkiotsdk.jni.aes

class BLEEncryptData {
    var packetKey: String = ""
    var panId: String = ""
    var exPanId: String = ""
    var channel: String = ""
    var networkKey: String = ""
    var networkName: String = ""
}
