/*
 * Result of one control request; by default isSuccess is false, errorType is null and taskId is
 * -1.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

data class DKAWSControl (var isSuccess: Boolean = false,
                         var errorType: DKAWSControlErrorType? = null,
                         var thingName: String = "",
                         var taskId:Long = -1,
                         var timeStamp:Long = 0)
