package com.velrobex.www.dkiotsdk.sdklayer.billboard

/**
 * Billboard message category
 *
 * @property value Category id sent in the GetBillboards request and matched against the stored
 * category column
 */
enum class MessageType(val value: Int) {
    MSG_ACTIVITY(1),
    MSG_PERSONAL(2),
    MSG_IMPORTANT(3)
}
