package com.velrobex.www.dkiotsdk.sdklayer.billboard

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Results come back only through the listener, asynchronously, never as a return value.
 */
interface IBillboardBehavior {
    /**
     * Get billboard list
     * @param type message type
     * @param callback result listener
     */
    fun getBillboardList(type: MessageType, callback: DKAWSListener<DKResult>)
}
