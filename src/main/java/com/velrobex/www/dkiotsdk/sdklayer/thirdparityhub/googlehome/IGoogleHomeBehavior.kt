package com.velrobex.www.dkiotsdk.sdklayer.thirdparityhub.googlehome

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * This interface define API about google home
 */
interface IGoogleHomeBehavior {
    /**
     * unbind google home server
     *
     * @param callback : http callback
     */
    fun unbind(callback: DKAWSListener<DKResult>)
}
