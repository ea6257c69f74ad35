package com.velrobex.www.dkiotsdk.logiclayer.data

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**@suppress*/
data class DKMDNSMQTT(var callback: DKAWSListener<DKResult>? = null,
                      var timeStamp: Long = 0)
